/*
 * Robolectric tests of the MyOrder screen, logged in as zhangsan and run against the test store.
 * They cover the order of the list and its paging, the filters in the drawer, the button and
 * detail link on each row, and replies that carry no list. Every test calls open() first, which
 * builds the activity and waits for the first 8 rows. The helpers orderNos, filter and date then
 * read or drive that shared activity and list. Drawer selections stay in place between filter
 * calls, so most blocks start by clicking btn_reset.
 */
package com.drariria.activity.ordercontrol;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.drariria.R;
import com.drariria.ServiceTest;
import com.drariria.activity.advance.AdvanceActivity;
import com.drariria.activity.deliverydeal.CreateDeliveryActivity;
import com.drariria.activity.deliverydeal.DeliveryToMeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.drariria.Screens.count;
import static com.drariria.Screens.list;
import static com.drariria.Screens.loadMore;
import static com.drariria.Screens.row;
import static com.drariria.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** 我的订单: the list (newest first, paged), its filter drawer and each row's action. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderTest extends ServiceTest {

    /**
     * Set by open(). Each test calls open() before any helper, so the helpers can rely on these
     * fields being non-null.
     */
    private MyOrder my;
    private ListView list;

    /**
     * Logs in and builds the activity through setup(), which runs it up to resumed. It then waits
     * for 8 rows, so no assertion runs against an empty list while the first load is in flight.
     */
    private void open() {
        login("zhangsan");
        my = Robolectric.buildActivity(MyOrder.class).setup().get();
        list = my.findViewById(R.id.xlistview_select_product);
        await(() -> count(list) == 8);
    }

    /**
     * Collects the orderNo text of rows 0 to count(list)-1 in display order. Tests compare its
     * toString form, for example "[DD0009, DD0001]".
     */
    private List<String> orderNos() {
        List<String> nos = new ArrayList<>();
        for (int i = 0; i < count(list); i++) {
            nos.add(text(row(list, i), R.id.orderNo));
        }
        return nos;
    }

    /** Taps filters in the drawer, confirms, waits for the list to have that many rows. */
    private List<String> filter(int expected, int... clicks) {
        // Clicks run in argument order. Passing btn_reset first, as the second filter call in
        // filtersNarrowTheList does, clears the previous selection before the new one is tapped.
        for (int id : clicks) {
            my.findViewById(id).performClick();
        }
        my.findViewById(R.id.btn_confirm).performClick();
        // The only wait condition is the row count. expected must therefore equal the number of
        // rows the filtered reply produces, or the condition is never met.
        await(() -> count(list) == expected);
        return orderNos();
    }

    private void date(int labelId, int day) {
        my.findViewById(labelId).performClick();
        // getLatestDialog returns the dialog shown most recently, so the label click must come
        // before this line.
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so the 10 passed here is the eleventh month. Only the
        // day changes between calls.
        d.updateDate(2026, 10, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drains the main looper so the chosen date has reached the screen before the next click.
        shadowOf(my.getMainLooper()).idle();
    }

    @Test
    public void listIsNewestFirstAndLoadsTheNextPage() {
        open();
        // The first page holds eight orders. DD0005 and DD0006 are not among them and arrive only
        // with the next page.
        assertEquals("[DD0010, DD0009, DD0008, DD0007, DD0004, DD0003, DD0002, DD0001]", orderNos().toString());
        View first = row(list, 0);
        assertEquals("P.O 42.5 散装水泥", text(first, R.id.materialName));
        assertEquals("正常", text(first, R.id.orderStateCode));
        assertEquals("配送", text(first, R.id.btn_orderType));
        // The footer is the adapter's last item, one past the counted rows. Clicking its first
        // child loads more, taking the count from 8 to 10.
        ViewGroup footer = (ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        footer.getChildAt(0).performClick();
        await(() -> count(list) == 10);
        // Index 9 is the last of the 10 rows, so DD0006 closes the appended page.
        assertEquals("DD0006", text(row(list, 9), R.id.orderNo));
    }

    @Test
    public void filtersNarrowTheList() {
        open();
        // tv_enable together with tv_ziti leaves two orders. These taps stay selected until the
        // next call clicks btn_reset ahead of tv_dongjie.
        assertEquals("[DD0009, DD0001]", filter(2, R.id.tv_enable, R.id.tv_ziti).toString());
        assertEquals("[DD0008, DD0003]", filter(2, R.id.btn_reset, R.id.tv_dongjie).toString());

        // Reset first so that only the typed 合同号 narrows the list. DD0004 gives one row.
        my.findViewById(R.id.btn_reset).performClick();
        my.findViewById(R.id.hetonghao_relativelayout).performClick();
        ((EditText) my.findViewById(R.id.hetonghao_edittext)).setText("DD0004");
        assertEquals("[DD0004]", filter(1).toString());
        ((EditText) my.findViewById(R.id.hetonghao_edittext)).setText("");
        my.findViewById(R.id.rl_heitonghao_bottom).performClick();
        ((EditText) my.findViewById(R.id.et_heitonghao_bottom)).setText("HT2026001");
        assertEquals("[DD0010, DD0006]", filter(2).toString());
        ((EditText) my.findViewById(R.id.et_heitonghao_bottom)).setText(""); // as closing the drawer does

        my.findViewById(R.id.btn_reset).performClick();
        my.findViewById(R.id.select_client_reltiveLayout).performClick();
        // The client picker opens as a popup window. Its ListView sits inside the latest popup's
        // content view and fills only after the reply, hence the wait for 4 clients.
        ListView clients = list(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        await(() -> count(clients) == 4);
        // Picking a client puts its name in shoukuangongcheng and, after confirming, narrows the
        // orders to DD0007.
        row(clients, "华建建材东区分公司").findViewById(R.id.select_Client_linearlayout).performClick();
        assertEquals("华建建材东区分公司", text(my, R.id.shoukuangongcheng));
        assertEquals("[DD0007]", filter(1).toString());

        my.findViewById(R.id.btn_reset).performClick();
        // The start is day 15 and the end day 20 of the same month. The confirmed filter lists
        // DD0005 before DD0006.
        date(R.id.rl_start, 15);
        date(R.id.rl_end, 20);
        assertEquals("[DD0005, DD0006]", filter(2).toString());

        my.findViewById(R.id.btn_reset).performClick();
        my.findViewById(R.id.jh_factory_relativelayout).performClick();
        my.findViewById(R.id.jh_factory_relativelayout).performClick();
        GridView grid = my.findViewById(R.id.myorder_gridview);
        assertEquals(3, grid.getCount());
        // getChildAt needs laid-out children, so the looper is idled before the third grid child
        // is clicked.
        shadowOf(my.getMainLooper()).idle();
        // Position 2 is the third of the 3 factories. Confirming with it leaves only DD0009.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        assertEquals("[DD0009]", filter(1).toString());
    }

    @Test
    public void rowActionsFollowTypeAndState() {
        open();
        // Each case holds an order number, the expected button label and the activity that button
        // starts. The 预付款 case sends no orderNo extra, so null is expected there.
        String[][] cases = {{"DD0009", "创提货单", CreateDeliveryActivity.class.getName()},
                {"DD0010", "送货给我", DeliveryToMeActivity.class.getName()},
                {"DD0003", "预付款", AdvanceActivity.class.getName()}};
        for (String[] c : cases) {
            View button = row(list, c[0]).findViewById(R.id.btn_songhuo);
            assertEquals(c[1], ((TextView) button).getText().toString());
            button.performClick();
            Intent next = shadowOf(my).getNextStartedActivity();
            assertEquals(c[2], next.getComponent().getClassName());
            assertEquals(c[1].equals("预付款") ? null : c[0], next.getStringExtra("orderNo"));
        }
        // DD0004's row hides its action button entirely.
        assertEquals(View.GONE, row(list, "DD0004").findViewById(R.id.btn_songhuo).getVisibility());

        // DD0008's button opens a call dialog instead of a screen. The dialog's OK starts
        // ACTION_DIAL with the number it shows.
        row(list, "DD0008").findViewById(R.id.btn_songhuo).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("4008001234", ((TextView) dialog.findViewById(R.id.main_phone)).getText().toString());
        dialog.findViewById(R.id.main_btn_ok).performClick();
        Intent dial = shadowOf(my).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());

        row(list, "DD0001").findViewById(R.id.order_particulars_linearLayout).performClick();
        // The row body starts the detail for a result. It passes the number under the key OrderNo,
        // not under orderNo as the buttons do.
        assertEquals("DD0001", shadowOf(my).getNextStartedActivityForResult().intent.getStringExtra("OrderNo"));
    }

    @Test
    public void answersWithoutAListKeepTheRowsShown() throws Exception {
        open();
        store().reset(); // the session has expired
        // With the session gone, the load-more reply carries no list. The toast marks its arrival,
        // and the 8 rows already shown must survive it.
        loadMore(list);
        await(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // Confirming the drawer sends another list request in the same expired session. That reply
        // must also leave the 8 rows.
        my.findViewById(R.id.btn_confirm).performClick();
        await(() -> true);
        assertEquals(8, count(list));
        // A ListView creates child views only once measured and laid out. Without this step
        // getChildAt would find no row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920); // the rows on screen
        list.getChildAt(1).findViewById(R.id.order_particulars_linearLayout).performClick();
        // This hands back the result the detail screen sends on back press, code 101 with
        // orderAmount, which OrderParticularsTest checks. The list writes it into DD0010's
        // surplusAmount.
        shadowOf(my).receiveResult(shadowOf(my).getNextStartedActivityForResult().intent, 101,
                new Intent().putExtra("orderAmount", "40"));
        assertEquals("40", text(row(list, "DD0010"), R.id.surplusAmount));

        my.findViewById(R.id.select_client_reltiveLayout).performClick();
        await(() -> true);
        // The client request also fails in the expired session. The test expects count to give -1
        // for the popup's content.
        assertEquals(-1, count(list(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())));
    }

    @Test
    public void touchOnTheDrawerWithNothingFocusedIsNotConsumed() {
        open();
        // Nothing holds focus right after open(), which is the case this test covers.
        assertNull(my.getCurrentFocus());
        View drawer = my.findViewById(R.id.myorder_drawer_layout);
        long t = SystemClock.uptimeMillis();
        // A DOWN event at (10,10) goes straight to the drawer's touch listener. It must return
        // false, meaning the listener does not consume the touch.
        assertFalse(shadowOf(drawer).getOnTouchListener().onTouch(drawer, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0)));
    }
}
