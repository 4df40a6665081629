/*
 * Covers the contract screens: the paged contract list with its filter drawer, the items of one
 * contract, placing an order on an item, and the customer picker. Helpers log in and open the
 * list, open the first contract's items, and open the order form for one item, each built from the
 * intent the previous screen started. Picker results are fed back with receiveResult. Placed
 * orders are looked up in the store by the order number the result screen shows. Further tests
 * probe an expired session during load more, a recycled row, and the drawer with no focused view.
 */
package com.drariria.activity.mycontract;

import android.content.Intent;
import android.view.MotionEvent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.drariria.R;
import com.drariria.ServiceTest;
import com.drariria.activity.commonorder.SelectShipping;
import com.drariria.activity.deliverydeal.CreateDeliveryActivity;
import com.drariria.utils.SPUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import maxwin.view.XListView;

import static com.drariria.Screens.count;
import static com.drariria.Screens.dialogText;
import static com.drariria.Screens.loadMore;
import static com.drariria.Screens.row;
import static com.drariria.Screens.rows;
import static com.drariria.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContractTest extends ServiceTest {

    /**
     * Logs in, opens the contract list and waits for its first page of ten contracts.
     */
    private ContractActivity contracts() {
        login("zhangsan");
        ContractActivity screen = Robolectric.buildActivity(ContractActivity.class).setup().get();
        await(() -> count(screen.findViewById(R.id.contract_lv)) == 10);
        return screen;
    }

    /** Opens the filter drawer; Robolectric draws nothing, so the slide is finished at once. */
    private static void drawer(ContractActivity screen) {
        // The tap goes through the screen's own click handler; openDrawer with animation off then
        // ends the slide.
        screen.findViewById(R.id.rl_choose).performClick();
        ((DrawerLayout) screen.findViewById(R.id.dl_contract)).openDrawer(GravityCompat.END, false);
    }

    /** The items of HT2026001, reached from the contract list. */
    private ContractInfoActivity items() {
        ContractActivity screen = contracts();
        row(screen.findViewById(R.id.contract_lv), 0).findViewById(R.id.ly_contract_item).performClick();
        ContractInfoActivity info = Robolectric.buildActivity(ContractInfoActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        // The first contract has three items.
        await(() -> count(info.findViewById(R.id.contract_info_list)) == 3);
        return info;
    }

    /**
     * Taps the order button on the given item row and builds the order form from the intent that
     * tap started.
     */
    private ContractOrderActivity order(ContractInfoActivity info, int item) {
        row(info.findViewById(R.id.contract_info_list), item).findViewById(R.id.contract_info_btn).performClick();
        return Robolectric.buildActivity(ContractOrderActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
    }

    @Test
    public void contractsPageAndTheDrawerFiltersThem() {
        ContractActivity screen = contracts();
        XListView list = screen.findViewById(R.id.contract_lv);
        ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0).performClick();
        await(() -> count(list) == 11);
        // HT2026003 has run out: it tells why instead of opening
        row(list, 2).findViewById(R.id.ly_contract_item).performClick();
        assertTrue(dialogText().contains("合同已过期(2026-06-30)，不能下单"));
        assertNull(shadowOf(screen).getNextStartedActivity());

        drawer(screen);
        // Tapping the number filter and then marking its field as focused gives the drawer a
        // focused view, which the next test leaves out.
        screen.findViewById(R.id.lv_contract_filfer_num).performClick();
        // Robolectric reports the focused view only when told
        shadowOf(screen).setCurrentFocus(screen.findViewById(R.id.et_contract_filfer_num));
        screen.findViewById(R.id.rl_contract_SignCompany).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        SignCompanyActivity sign = Robolectric.buildActivity(SignCompanyActivity.class, pick).setup().get();
        XListView companies = sign.findViewById(R.id.lv_sign_company);
        await(() -> count(companies) == 3);
        companies.performItemClick(null, 2, 2);
        // Picking the third company returns result code 1, which is then fed back to the list
        // screen by hand.
        assertEquals(1, shadowOf(sign).getResultCode());
        shadowOf(screen).receiveResult(pick, 1, shadowOf(sign).getResultIntent());
        assertEquals("江南水泥集团有限公司", text(screen.getWindow().getDecorView(), R.id.tv_contract_SignCompany));
        screen.findViewById(R.id.contract_filter_deter).performClick();
        // Confirming the filter narrows the list to five contracts and keeps the screen open.
        await(() -> count(list) == 5);
        assertFalse(screen.isFinishing());

        // a filter nothing matches empties the list
        ((EditText) screen.findViewById(R.id.et_contract_filfer_num)).setText("HT2099");
        drawer(screen);
        screen.findViewById(R.id.contract_filter_deter).performClick();
        await(() -> count(list) == 0);
    }

    @Test
    public void theDrawerWithNoFocusedView() {
        ContractActivity screen = contracts();
        DrawerLayout layout = screen.findViewById(R.id.dl_contract);
        // A touch near the top edge, in the middle of the layout, goes through the drawer's touch
        // handling before any drawer is open.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, layout.getWidth() / 2f, 5, 0));
        // back and confirm close the open drawer and stay
        drawer(screen);
        screen.onBackPressed();
        drawer(screen);
        screen.findViewById(R.id.contract_filter_deter).performClick();
        await(() -> true);
        // The screen must not finish, even though Robolectric reports no focused view here.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aLoadMoreThatFailsAddsNothingAndIsAskedAgain() {
        ContractActivity screen = contracts();
        XListView list = screen.findViewById(R.id.contract_lv);
        // The real session id is saved so that it can be restored after the failing request.
        String session = SPUtils.getString(context, "sessionId");
        SPUtils.put(context, "sessionId", "expired");
        loadMore(list);
        await(() -> true);
        // A load more with an expired session adds no rows.
        assertEquals(10, count(list));
        SPUtils.put(context, "sessionId", session);
        loadMore(list);
        // The repeated load more now brings in the eleventh contract.
        await(() -> count(list) == 11);
    }

    @Test
    public void aRecycledRowShowsNoTypeOfTheContractBefore() {
        // The second contract's type text is blanked so that the reused view has to clear it.
        store().list("contracts").get(1).getAsJsonObject().addProperty("contractTypeTxt", "");
        XListView list = contracts().findViewById(R.id.contract_lv);
        // Row 0's view is passed as the convertView for position 1, the way ListView reuses rows
        // while scrolling.
        View recycled = rows(list).getView(1, row(list, 0), list);
        assertEquals("HT2026002", text(recycled, R.id.contract_contractNo));
        // The reused view shows an empty type, not the type of the first contract it held before.
        assertEquals("", text(recycled, R.id.contract_contractTypeTxt));
    }

    @Test
    public void orderFromAContractItemAndGoOnToThePickUp() {
        ContractInfoActivity info = items();
        // item 30 has nothing left
        row(info.findViewById(R.id.contract_info_list), 2).findViewById(R.id.contract_info_btn).performClick();
        assertTrue(dialogText().contains("该明细剩余量为0，不能下单"));

        ContractOrderActivity form = order(info, 0);
        EditText amount = form.findViewById(R.id.ed_contract_order);
        // 50 kg bags: 16.13 t is no whole number of bags
        amount.setText("16.13");
        form.findViewById(R.id.Contract_order_btn).performClick();
        // 16.13 t would be 322.6 bags of 50 kg; 16.15 t is exactly 323 bags and passes.
        assertEquals("请输入包装的整数倍！", ShadowToast.getTextOfLatestToast());
        amount.setText("16.15");
        // The total updates as soon as the amount is typed, before the order button is pressed.
        assertEquals("5256.82", text(form.getWindow().getDecorView(), R.id.contract_order_count));
        form.findViewById(R.id.Contract_order_btn).performClick();
        await(() -> shadowOf(form).peekNextStartedActivity() != null);

        JsonObject item = store().list("contractItems").get(0).getAsJsonObject();
        // After the 16.15 t order, the item's remaining amount in the store is expected to be
        // 103.85.
        assertEquals("103.85", item.get("surplusAmount").getAsString());
        Intent next = shadowOf(form).getNextStartedActivity();
        ContractOrderInfoActivity done = Robolectric.buildActivity(ContractOrderInfoActivity.class, next).setup().get();
        String orderNo = text(done.getWindow().getDecorView(), R.id.contract_order_info_orderNo);
        // The order number shown on the result screen is the key for finding the order in the
        // store.
        JsonObject order = store().find("orders", "orderNo", orderNo);
        assertEquals("HT2026001", order.get("contractNo").getAsString());
        assertEquals("16.15", order.get("orderAmount").getAsString());
        assertEquals("正常", text(done.getWindow().getDecorView(), R.id.contract_order_orderStatusTxt));
        TextView button = done.findViewById(R.id.contract_order_info_btn);
        // A normal order offers to create a pickup, and the button passes the order number on to
        // CreateDeliveryActivity.
        assertEquals("创提货单", button.getText().toString());
        button.performClick();
        Intent pickUp = shadowOf(done).getNextStartedActivity();
        assertEquals(CreateDeliveryActivity.class.getName(), pickUp.getComponent().getClassName());
        assertEquals(orderNo, pickUp.getStringExtra("orderNo"));
    }

    @Test
    public void anItemGoingByWaterNeedsAShip() {
        ContractOrderActivity form = order(items(), 1);
        // The second item shows the ship row, so a ship number is required before ordering.
        assertEquals(View.VISIBLE, form.findViewById(R.id.ly_contract_order_type).getVisibility());
        ((EditText) form.findViewById(R.id.ed_contract_order)).setText("10");
        form.findViewById(R.id.Contract_order_btn).performClick();
        assertEquals("请选择船号！", ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.tv_contract_order_type).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        assertEquals(SelectShipping.class.getName(), pick.getComponent().getClassName());
        // The ship picker's answer is fed back with result code 106 and the ship number under
        // changhao.
        shadowOf(form).receiveResult(pick, 106, new Intent().putExtra("changhao", "皖芜湖货1234"));
        form.findViewById(R.id.Contract_order_btn).performClick();
        await(() -> shadowOf(form).peekNextStartedActivity() != null);
        ContractOrderInfoActivity done = Robolectric.buildActivity(ContractOrderInfoActivity.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        JsonObject order = store().find("orders", "orderNo", text(done.getWindow().getDecorView(), R.id.contract_order_info_orderNo));
        // The ship number is saved as the order's travel field, and the result button then offers
        // delivery instead of a pickup.
        assertEquals("皖芜湖货1234", order.get("travel").getAsString());
        assertEquals("送货给我", text(done.getWindow().getDecorView(), R.id.contract_order_info_btn));
    }

    @Test
    public void customerPickerChecksTheCreditAssociation() {
        login("zhangsan");
        Intent intent = new Intent(context, ContractSendActivity.class).putExtra("type", "-1");
        ContractSendActivity picker = Robolectric.buildActivity(ContractSendActivity.class, intent).setup().get();
        XListView list = picker.findViewById(R.id.lv_contract_send);
        await(() -> count(list) == 4);
        // C1004 is tied to the main customer by credit: it stays
        list.performItemClick(null, 4, 4);
        // A credit-linked customer is refused with a toast, and the picker stays open.
        await(() -> "此分户和主户存在信贷关联关系".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(picker.isFinishing());
        list.performItemClick(null, 2, 2);
        await(picker::isFinishing);
        // A customer without that tie closes the picker with result code 2 and passes its number
        // back under no.
        assertEquals(2, shadowOf(picker).getResultCode());
        assertEquals("C1002", shadowOf(picker).getResultIntent().getStringExtra("no"));
    }
}
