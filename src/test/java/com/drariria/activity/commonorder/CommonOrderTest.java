/*
 * Each test builds the order form through open(), which waits for the default unit price of 330.00
 * 元/吨 before it returns. pick runs a real picker activity, taps the row by its text and copies the
 * picker's result code and intent back into the form between pause and resume, so the form sees a
 * true return from another screen. create types the tonnage, submits, waits for the result screen
 * to start and builds it from that intent. Stored orders are then checked field by field in the
 * store. Session expiry and starting offline are covered on the picker screens themselves.
 */
package com.drariria.activity.commonorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.drariria.R;
import com.drariria.ServiceTest;
import com.drariria.activity.advance.AdvanceActivity;
import com.drariria.activity.advance.SelectFactory;
import com.drariria.activity.deliverydeal.CreateDeliveryActivity;
import com.drariria.activity.logging.LoggingActivity;
import com.drariria.utils.SPUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.drariria.Screens.count;
import static com.drariria.Screens.list;
import static com.drariria.Screens.row;
import static com.drariria.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 常规订单: defaults, the pickers, the total, creating the order and the result screen's next step. */
@RunWith(RobolectricTestRunner.class)
public class CommonOrderTest extends ServiceTest {

    /**
     * pick uses the controller to pause and resume the form around each returned result.
     */
    private ActivityController<CommonOrder> controller;

    private CommonOrder open() {
        login("zhangsan");
        controller = Robolectric.buildActivity(CommonOrder.class).setup();
        CommonOrder order = controller.get();
        // Waiting for the unit price shows that the defaults and their price have arrived before
        // any test reads the form.
        await(() -> "330.00 元/吨".equals(text(order, R.id.danjia_money_tv)));
        return order;
    }

    /** Creates the order with that many tons; returns the result screen. */
    private MyCreateOrder create(CommonOrder order, String tons) {
        ((EditText) order.findViewById(R.id.et_ds_count)).setText(tons);
        order.findViewById(R.id.createOrder_btn).performClick();
        // The result screen starts only after the service answers; peekNextStartedActivity leaves
        // the intent in place for the getNextStartedActivity below.
        await(() -> shadowOf(order).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(MyCreateOrder.class, shadowOf(order).getNextStartedActivity()).setup().get();
    }

    /** Opens the picker of that row, taps the list row showing text (on its clickable view), hands the result back and resumes. */
    private void pick(CommonOrder order, int rowId, String text, int clickId) {
        order.findViewById(rowId).performClick();
        ShadowActivity.IntentForResult started = shadowOf(order).getNextStartedActivityForResult();
        @SuppressWarnings("unchecked")
        Class<Activity> type = (Class<Activity>) (Class<?>) classOf(started.intent);
        Activity picker = Robolectric.buildActivity(type, started.intent).setup().get();
        ListView list = list(picker);
        // Pickers load their rows after setup, so the row lookup waits for at least one.
        await(() -> count(list) > 0);
        row(list, text).findViewById(clickId).performClick();
        // Pausing before receiveResult and resuming after matches a real return from another
        // activity, which the quantity check test relies on after two returns.
        controller.pause();
        shadowOf(order).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        controller.resume();
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A component that names no class fails the test as an error instead of forcing a
            // checked exception on every caller.
            throw new AssertionError(e);
        }
    }

    @Test
    public void orderFromTheDefaultsIsNormalAndLeadsToTheDelivery() {
        CommonOrder order = open();
        assertEquals("华建建材有限公司", text(order, R.id.soudaf_tv));
        assertEquals("芜湖海螺水泥厂", text(order, R.id.gc_tv));
        assertEquals("P.O 42.5 袋装水泥", text(order, R.id.cp_xz_tv));
        assertEquals("汽车", text(order, R.id.qc_ys_tv));

        // 10 t × 330.00 = 3300.00; the order is 正常 and stored as ENABLE with amount 10 and price
        // 330.00.
        MyCreateOrder result = create(order, "10");
        assertEquals("3300.00", text(result, R.id.tv_moneyAll));
        assertEquals("正常", text(result, R.id.tv_orderStatusTxt));
        String orderNo = text(result, R.id.tv_orderNo);
        JsonObject stored = store().find("orders", "orderNo", orderNo);
        assertEquals("ENABLE", stored.get("orderStateCode").getAsString());
        assertEquals("10", stored.get("orderAmount").getAsString());
        assertEquals("330.00", stored.get("contractPrice").getAsString());

        // For a normal order btn_advance leads to the delivery screen and passes along the new
        // order number.
        result.findViewById(R.id.btn_advance).performClick();
        await(() -> shadowOf(result).peekNextStartedActivity() != null);
        Intent next = shadowOf(result).getNextStartedActivity();
        assertEquals(CreateDeliveryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(orderNo, next.getStringExtra("orderNo"));
    }

    @Test
    public void orderBeyondBalanceAndCreditIsFrozenAndOffersPrepayment() {
        // 9999 t is more than balance and credit cover, so the order is stored as OVER_FROZEN and
        // shows the prepayment tip.
        MyCreateOrder result = create(open(), "9999");
        assertEquals("超额冻结", text(result, R.id.tv_orderStatusTxt));
        assertEquals("可用余额不足，请预付款", text(result, R.id.tv_tipMsg));
        assertEquals(View.VISIBLE, result.findViewById(R.id.btn_advance).getVisibility());
        // Here the click starts AdvanceActivity with no wait, unlike the delivery step of a normal
        // order.
        result.findViewById(R.id.btn_advance).performClick();
        assertEquals(AdvanceActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        JsonObject stored = store().find("orders", "orderNo", text(result, R.id.tv_orderNo));
        assertEquals("OVER_FROZEN", stored.get("orderStateCode").getAsString());
    }

    @Test
    public void pickedPartiesFactoryProductAndShipGoIntoTheOrder() {
        CommonOrder order = open();
        pick(order, R.id.sdf_linearlayout, "华建建材西区分公司", R.id.select_Client_linearlayout);
        // The same client picker fills two rows: 西区 becomes the send-to party and 东区 the payer.
        pick(order, R.id.sp_fk_linearlayout, "华建建材东区分公司", R.id.select_Client_linearlayout);
        assertEquals("华建建材西区分公司", text(order, R.id.songdaf_tv));
        assertEquals("华建建材东区分公司", text(order, R.id.sp_fk_fang_tv));
        pick(order, R.id.jhgg_linearlayout, "江南水泥厂", R.id.select_factory_linearlayout);
        // Each factory or product pick reloads the price: 335.00 for 江南水泥厂, then 305.00 for the
        // bulk product.
        await(() -> "335.00 元/吨".equals(text(order, R.id.danjia_money_tv)));
        pick(order, R.id.pz_linearlayout, "P.O 42.5 散装水泥", R.id.linearlayout_product);
        await(() -> "305.00 元/吨".equals(text(order, R.id.danjia_money_tv)));
        pick(order, R.id.ysfs_linearlayout, "轮船", R.id.linearlayout_product);
        // Choosing 轮船 reveals the ship row, which must be filled before the order can name a ship.
        assertEquals(View.VISIBLE, order.findViewById(R.id.ysh_linearlayout).getVisibility());
        pick(order, R.id.ysh_linearlayout, "皖芜湖货1234", R.id.linearlayout_shiping);

        MyCreateOrder result = create(order, "12.5");
        // 12.5 t × 305.00 = 3812.50; the stored order carries the picked C1003, C1002, F02,
        // M42502, Z3 and ship, with type ZCR2.
        assertEquals("3812.50", text(result, R.id.tv_moneyAll));
        assertEquals("送货给我", text(result, R.id.btn_advance));
        JsonObject stored = store().find("orders", "orderNo", text(result, R.id.tv_orderNo));
        for (String[] f : new String[][]{{"soldToNo", "C1001"}, {"sendToNo", "C1003"}, {"payerNo", "C1002"},
                {"factoryNo", "F02"}, {"materialNo", "M42502"}, {"shippingType", "Z3"}, {"travel", "皖芜湖货1234"},
                {"orderType", "ZCR2"}, {"orderAmount", "12.5"}}) {
            // f[0] serves as the assertion message, so a failure names the field that differs.
            assertEquals(f[0], f[1], stored.get(f[0]).getAsString());
        }
    }

    @Test
    public void serviceRefusesAnOrderThatIsNotAWholeNumberOfBags() {
        CommonOrder order = open();
        ((EditText) order.findViewById(R.id.et_ds_count)).setText("10.01");
        order.findViewById(R.id.createOrder_btn).performClick();
        // 10.01 t = 10010 kg, which is 200.2 bags of 50 kg, so the service refuses it with the bag
        // toast.
        await(() -> "此商品为50kg包装类，数量须为50kg的整数倍".equals(ShadowToast.getTextOfLatestToast()));
        // The order list stays at 11 entries, so the refused request stored nothing.
        assertEquals(11, store().list("orders").size());
    }

    @Test
    public void bagMultiplesWithBinaryRemaindersAreAccepted() {
        CommonOrder order = open();
        EditText tons = order.findViewById(R.id.et_ds_count);
        pick(order, R.id.pz_linearlayout, "P.C 32.5 袋装水泥", R.id.linearlayout_product);
        await(() -> "280.00 元/吨".equals(text(order, R.id.danjia_money_tv)));
        tons.setText("1.12");
        assertEquals("1.12", tons.getText().toString());
        // With P.C 32.5 at 280.00 the entry 1.12 is kept, and 1.12 × 280.00 = 313.60.
        assertEquals("313.60", text(order, R.id.all_money_tv));
        tons.setText("");
        // Typing one key at a time also keeps 1.12, so each step along the way (1, 1., 1.1) is
        // accepted.
        for (char key : "1.12".toCharArray()) {
            tons.append(String.valueOf(key));
        }
        assertEquals("1.12", tons.getText().toString());
        pick(order, R.id.pz_linearlayout, "P.O 42.5 袋装水泥", R.id.linearlayout_product);
        await(() -> "330.00 元/吨".equals(text(order, R.id.danjia_money_tv)));
        // 1.15 t = 1150 kg = 23 bags, kept even though 1.15 has no exact double value; 1.15 ×
        // 330.00 = 379.50.
        tons.setText("1.15");
        assertEquals("1.15", tons.getText().toString());
        assertEquals("379.50", text(order, R.id.all_money_tv));
    }

    @Test
    public void eachReturnKeepsOneQuantityCheck() {
        CommonOrder order = open();
        pick(order, R.id.pz_linearlayout, "P.O 42.5 袋装水泥", R.id.linearlayout_product);
        pick(order, R.id.ysfs_linearlayout, "汽车", R.id.linearlayout_product);
        // Toasts are cleared so the count covers only the entry below; after two returns, 1.23
        // gives just one toast and is cut to 1.2, which is 1200 kg or 24 bags.
        ShadowToast.reset();
        ((EditText) order.findViewById(R.id.et_ds_count)).setText("1.23");
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("1.2", text(order, R.id.et_ds_count));
    }

    @Test
    public void emptyPriceOfAFactoryLeavesNoTotal() {
        CommonOrder order = open();
        for (JsonElement e : store().list("prices")) {
            if ("F02".equals(e.getAsJsonObject().get("factoryNo").getAsString())) {
                // F02's price is blanked before its factory is picked, so the price text is only "
                // 元/吨" and 10 t comes to 0.00.
                e.getAsJsonObject().addProperty("price", "");
            }
        }
        pick(order, R.id.jhgg_linearlayout, "江南水泥厂", R.id.select_factory_linearlayout);
        await(() -> " 元/吨".equals(text(order, R.id.danjia_money_tv)));
        ((EditText) order.findViewById(R.id.et_ds_count)).setText("10");
        assertEquals("0.00", text(order, R.id.all_money_tv));
    }

    @Test
    public void expiredSessionLeavesPickersAndSoldToPickStanding() throws Exception {
        CommonOrder order = open();
        // With an expired session, the product picker opened directly for C1001 shows the expiry
        // toast, gets no rows (-1) and starts the login screen.
        SPUtils.put(context, "sessionId", "expired");
        SelectProduct products = Robolectric.buildActivity(SelectProduct.class,
                new Intent().putExtra("soldToNumber", "C1001")).setup().get();
        await(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(-1, count(list(products)));
        assertEquals(LoggingActivity.class.getName(), shadowOf(products).getNextStartedActivity().getComponent().getClassName());

        // After the service forgets the session, the sold-to result with request code 101 and type
        // 1 still sets the sold-to name on the form.
        store().reset();
        order.findViewById(R.id.soudf_linearlayout).performClick();
        shadowOf(order).receiveResult(shadowOf(order).getNextStartedActivityForResult().intent, 101,
                new Intent().putExtra("type", 1).putExtra("name", "华建建材东区分公司").putExtra("number", "C1002"));
        await(() -> true);
        assertEquals("华建建材东区分公司", text(order, R.id.soudaf_tv));
    }

    @Test
    public void loadMoreOfAShipListOpenedOfflineLoadsTheFirstPage() {
        login("zhangsan");
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // A null active network makes the ship picker open with no rows (-1), after which the
        // saved network is put back.
        shadowOf(cm).setActiveNetworkInfo(null);
        SelectShipping ships = Robolectric.buildActivity(SelectShipping.class).setup().get();
        ListView list = list(ships);
        assertEquals(-1, count(list));
        shadowOf(cm).setActiveNetworkInfo(network);
        long t = SystemClock.uptimeMillis();
        // DOWN at y 500, then MOVE and UP at y 300, drags the list up 200 px; that pull-up loads
        // the first page of 8 ships.
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 500}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}}) {
            list.onTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0)); // pulls up
        }
        await(() -> count(list) == 8);
        assertEquals("皖B12301", text(row(list, 0), R.id.ch_tv));
    }
}
