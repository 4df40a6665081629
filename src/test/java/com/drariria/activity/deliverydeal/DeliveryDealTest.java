/*
 * Exercises the delivery handling screen and the two create screens it leads to, for a pick-up
 * delivery and a demand plan, against the inherited store and login. The list tests filter by
 * type, customer and factory, and check what each row's buttons do, including row views the
 * adapter reuses for another order. The create tests fill in an amount, a time ten days ahead, and
 * a vehicle or address from a picker, then submit. They then read the result screen, the clipboard
 * and the store. pick builds whichever picker the clicked view launched and hands its result back
 * to the caller.
 */
package com.drariria.activity.deliverydeal;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drariria.R;
import com.drariria.ScreenTest;
import com.drariria.activity.commonorder.SelectShipping;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static com.drariria.Screens.count;
import static com.drariria.Screens.rows;
import static com.drariria.Screens.list;
import static com.drariria.Screens.row;
import static com.drariria.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 办理发货: the orders to deliver, a pick-up delivery (创提货单) and a demand plan (送货给我). */
@RunWith(RobolectricTestRunner.class)
public class DeliveryDealTest extends ScreenTest {

    /**
     * The current time plus 10 × 86,400,000 ms, in the field's own format, so the chosen time is
     * ten days in the future whenever the test runs.
     */
    private static final String LATER = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() + 10 * 86400000L));

    private <T extends Activity> T open(Class<T> cls, String orderNo) {
        login("zhangsan");
        T a = Robolectric.buildActivity(cls, new Intent(context, cls).putExtra("orderNo", orderNo)).setup().get();
        // Waiting for the order number means the order detail has loaded.
        await(() -> orderNo.equals(text(a, R.id.tv_orderno)));
        return a;
    }

    /** Starts the picker the view opens for a result, lets pick act on it and hands its result back. */
    private static Activity pick(Activity from, int viewId, java.util.function.Consumer<Activity> pick) throws Exception {
        from.findViewById(viewId).performClick();
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        // The launch also sits in the plain started queue; draining it keeps later started checks
        // from seeing the picker.
        shadowOf(from).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<Activity> cls = (Class<Activity>) Class.forName(started.intent.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(cls, started.intent).setup().get();
        await(() -> count(list(picker)) > 0);
        pick.accept(picker);
        shadowOf(from).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return picker;
    }

    static void pickVehicle(Activity from, int viewId, String travel) throws Exception {
        Activity picker = pick(from, viewId, p -> row(list(p), travel).findViewById(R.id.linearlayout_shiping).performClick());
        // Guards that the view really opened the vehicle picker.
        assertEquals(SelectShipping.class, picker.getClass());
    }

    static void pickAddress(Activity from, int viewId, int index) throws Exception {
        // Positions run one ahead of the index, so index 1 clicks position 2.
        pick(from, viewId, p -> list(p).performItemClick(null, index + 1, 0));
    }

    /**
     * Gives the position of the row showing the order number, or -1 when no row shows it.
     */
    private static int index(ListView list, String orderNo) {
        for (int i = 0; i < count(list); i++) {
            if (orderNo.equals(text(row(list, i), R.id.tv_orderno))) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void ordersNarrowToPickUpAndEachRowOffersItsStep() {
        login("zhangsan");
        // Blanking DD0010's order type prepares the last check of this test, a row with no type.
        store().find("orders", "orderNo", "DD0010").addProperty("orderType", "");
        DeliveryDealActivity deal = Robolectric.buildActivity(DeliveryDealActivity.class).setup().get();
        ListView list = list(deal);
        await(() -> count(list) == 10);
        deal.findViewById(R.id.cb_take).performClick();
        deal.findViewById(R.id.bt_confirm).performClick();
        // Six of the ten orders are pick-up orders.
        await(() -> count(list) == 6);

        View enable = row(list, "DD0001");
        assertEquals("创提货单", text(enable, R.id.bt_sendtome));
        enable.findViewById(R.id.bt_sendtome).performClick();
        Intent next = started(deal);
        assertEquals(CreateDeliveryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("DD0001", next.getStringExtra("orderNo"));

        // a row view once bound to an over-frozen order (预付款) and reused for another frozen one calls the service line
        View reused = row(list, index(list, "DD0003"));
        assertEquals("预付款", text(reused, R.id.bt_contact));
        // Asks the adapter for DD0008's view while handing it DD0003's view to recycle, so any
        // label left over from the earlier binding would show here.
        reused = rows(list).getView(index(list, "DD0008"), reused, list);
        assertEquals("联系客服", text(reused, R.id.bt_contact));
        reused.findViewById(R.id.bt_contact).performClick();
        assertEquals("4008001234", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.main_phone)).getText().toString());
        // The service line only shows a dialog with the number; it starts no screen.
        assertNull(shadowOf(deal).getNextStartedActivity());

        // after 重置 the next filter no longer asks for pick-up orders only
        deal.findViewById(R.id.bt_reset).performClick();
        deal.findViewById(R.id.hetonghao_relativelayout).performClick();
        deal.findViewById(R.id.bt_confirm).performClick();
        await(() -> true);
        // All ten rows come back, which shows the pick-up-only choice was cleared.
        assertEquals(10, count(list));

        // a row view once bound to a pick-up order and reused for one without order type starts nothing
        View typeless = rows(list).getView(index(list, "DD0010"), row(list, index(list, "DD0001")), list);
        typeless.findViewById(R.id.bt_sendtome).performClick();
        assertNull(shadowOf(deal).getNextStartedActivity());
    }

    @Test
    public void deliveryBoxAfterResetAndAFactoryOfAPickedCustomerFilter() throws Exception {
        login("zhangsan");
        store().list("relations").remove(0);
        DeliveryDealActivity deal = Robolectric.buildActivity(DeliveryDealActivity.class).setup().get();
        ListView list = list(deal);
        await(() -> count(list) == 10);
        deal.findViewById(R.id.bt_reset).performClick();
        deal.findViewById(R.id.cb_delivery).performClick();
        deal.findViewById(R.id.bt_confirm).performClick();
        await(() -> true);
        // Reset, then the delivery box alone, leaves four of the ten orders.
        assertEquals(4, count(list));

        // the grid of the picked customer (C1002: 芜湖海螺水泥厂 only) picks its own factory
        pick(deal, R.id.rl_choose_client, p -> list(p).performItemClick(null, 2, 0));
        await(() -> true);
        android.widget.GridView grid = deal.findViewById(R.id.gridview);
        assertEquals("芜湖海螺水泥厂", text(grid.getChildAt(0), R.id.tv));
        // Clicking the only grid cell picks that factory; together with the customer it narrows
        // the list to DD0007.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        deal.findViewById(R.id.bt_confirm).performClick();
        await(() -> true);
        assertEquals(1, count(list));
        assertEquals("DD0007", text(row(list, 0), R.id.tv_orderno));
    }

    @Test
    public void pickUpDeliveryTakesItsAmountOffTheOrderAndCopiesTheSms() throws Exception {
        CreateDeliveryActivity create = open(CreateDeliveryActivity.class, "DD0001");
        assertEquals("80吨", text(create, R.id.tv_surplusAmount));
        assertEquals("15吨", text(create, R.id.tv_settlementnumber));
        ((EditText) create.findViewById(R.id.et_count)).setText("10");
        ((TextView) create.findViewById(R.id.tv_time)).setText(LATER);
        pickVehicle(create, R.id.ll_car, "皖B12305");
        assertEquals("陈杰", text(create, R.id.et_driver));
        create.findViewById(R.id.bt_createorder).performClick();

        DemandPlanDetailResultActivity result = next(create, DemandPlanDetailResultActivity.class);
        // The result fills in once the service answers, so the test waits for a TH-prefixed number
        // before reading it.
        await(() -> text(result, R.id.tv_orderno).startsWith("TH"));
        String no = text(result, R.id.tv_orderno);
        assertEquals("10吨", text(result, R.id.tv_deliveryamount));
        // The copied text is built from the plate, the factory, the new number, the product and
        // the amount.
        assertEquals("皖B12305:你在芜湖海螺水泥厂的电子提货委托单号为" + no + "，品种P.O 42.5 袋装水泥,数量为10吨，请及时到厂提货。",
                ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        JsonObject order = store().find("orders", "orderNo", "DD0001");
        assertEquals("70", order.get("surplusAmount").getAsString());
        // Worked numbers: 80 left minus the 10 delivered gives 70, for both the surplus and the
        // usable amount.
        assertEquals("70", order.get("canUsedAmount").getAsString());
        assertEquals("0", store().find("deliveries", "deliveryNo", no).get("deliverStatus").getAsString());
    }

    @Test
    public void amountOverTheOrdersSurplusIsRefused() throws Exception {
        CreateDeliveryActivity create = open(CreateDeliveryActivity.class, "DD0001");
        ((EditText) create.findViewById(R.id.et_count)).setText("90");
        ((TextView) create.findViewById(R.id.tv_time)).setText(LATER);
        pickVehicle(create, R.id.ll_car, "皖B12305");
        create.findViewById(R.id.bt_createorder).performClick();
        // 90 is more than the 80 left, so the screen refuses with a toast, and the store keeps
        // four deliveries and 80 usable.
        awaitToast("数量不能大于订单可用余量80吨");
        assertEquals(4, store().list("deliveries").size());
        assertEquals("80", store().find("orders", "orderNo", "DD0001").get("canUsedAmount").getAsString());
    }

    @Test
    public void wholeBagAmountsStayAsTyped() {
        EditText fifty = open(CreateDeliveryActivity.class, "DD0001").findViewById(R.id.et_count);
        fifty.setText("1.15");
        assertEquals("1.15", fifty.getText().toString());
        EditText forty = open(CreateDeliveryActivity.class, "DD0004").findViewById(R.id.et_count);
        forty.setText("1.16");
        assertEquals("1.16", forty.getText().toString());
        // Typing key by key goes through the field's input handling one character at a time, and
        // the value still comes out as typed.
        assertEquals("1.12", typed(forty, "1.12"));

        // A bag weight on DD0005 brings the demand-plan screen under the same check.
        store().find("orders", "orderNo", "DD0005").addProperty("bagWeight", "40");
        EditText me = open(DeliveryToMeActivity.class, "DD0005").findViewById(R.id.et_count);
        me.setText("1.16");
        assertEquals("1.16", me.getText().toString());
        assertEquals("1.12", typed(me, "1.12"));
    }

    /** Types the text key by key into the emptied field and returns what it then shows. */
    private static String typed(EditText field, String keys) {
        // Emptying the field first means each append adds exactly one character.
        field.setText("");
        for (char c : keys.toCharArray()) {
            field.append(String.valueOf(c));
        }
        return field.getText().toString();
    }

    @Test
    public void demandPlanToAPickedAddressGoesToTheOrdersSendTo() throws Exception {
        DeliveryToMeActivity me = open(DeliveryToMeActivity.class, "DD0002");
        ((EditText) me.findViewById(R.id.et_count)).setText("20");
        ((TextView) me.findViewById(R.id.tv_time)).setText(LATER);
        pickAddress(me, R.id.ll_address, 1);
        // The second address fills the contact from its own record.
        assertEquals("钱七", text(me, R.id.et_contact));
        me.findViewById(R.id.bt_createorder).performClick();

        PlanSuccessActivity success = next(me, PlanSuccessActivity.class);
        await(() -> text(success, R.id.tv_orderno).startsWith("XQ"));
        assertEquals("20吨", text(success, R.id.tv_deliveryamount));
        assertEquals("安徽省芜湖市弋江区中山南路12号工地", text(success, R.id.tv_platenumber));
        JsonObject plan = store().find("demandPlans", "planNo", text(success, R.id.tv_orderno));
        // The new plan is sent to the logged-in customer C1001 and waits to be allotted.
        assertEquals("C1001", plan.get("sendTo").getAsString());
        assertEquals("WAIT_ALLOT", plan.get("planStatus").getAsString());
        assertEquals("110", store().find("orders", "orderNo", "DD0002").get("canUsedAmount").getAsString());
        // The create screen closes itself once the plan is made.
        assertTrue(me.isFinishing());
    }
}
