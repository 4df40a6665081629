/*
 * Tests of the OrderParticulars detail screen, opened as 我的订单 opens it with OrderNo and lable
 * extras. They drive the quantity edit, disabling and enabling, the credit check, creating a
 * delivery and going back, all against the test store. open() waits until the state label shows
 * the expected text. save() types a quantity and confirms the dialog. result() takes the
 * Disable_Order screen the detail started and builds it. state() and direct store lookups check
 * what the server side recorded, not only what the screen shows.
 */
package com.drariria.activity.ordercontrol;

import android.content.Intent;
import android.widget.EditText;

import com.drariria.R;
import com.drariria.ServiceTest;
import com.drariria.activity.deliverydeal.CreateDeliveryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.drariria.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 订单详情: change the quantity, disable / enable, credit check, create a delivery, back to the list. */
@RunWith(RobolectricTestRunner.class)
public class OrderParticularsTest extends ServiceTest {

    /**
     * The controller is kept so a test can pause and resume the detail after opening it.
     */
    private ActivityController<OrderParticulars> controller;
    private OrderParticulars detail;

    private void open(String orderNo, String state) {
        login("zhangsan");
        controller = Robolectric.buildActivity(OrderParticulars.class,
                new Intent().putExtra("OrderNo", orderNo).putExtra("lable", "myOrder")).setup();
        detail = controller.get();
        // The state label is filled from the server reply, not from the intent, so open() waits on
        // it.
        await(() -> state.equals(text(detail, R.id.orderStatusDesc_tv)));
    }

    private static String state(String orderNo) {
        // Reads the stored orderStateCode, for example ENABLE or DISABLE.
        return store().find("orders", "orderNo", orderNo).get("orderStateCode").getAsString();
    }

    /** Types the quantity, 保存, 确定 in the dialog. */
    private void save(String tons) {
        ((EditText) detail.findViewById(R.id.et_ds_count)).setText(tons);
        // rl_choose is 保存. It opens a confirm dialog whose positiveButton is 确定.
        detail.findViewById(R.id.rl_choose).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
    }

    /** Waits for the Disable_Order screen the detail opens, starts it. */
    private Disable_Order result() {
        // peek leaves the intent queued, so getNextStartedActivity can still take it on the next
        // line.
        await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(Disable_Order.class, shadowOf(detail).getNextStartedActivity()).setup().get();
    }

    @Test
    public void smallerQuantityOfAnOverFrozenOrderMakesItNormal() {
        open("DD0003", "超额冻结");
        assertEquals("737500.00 元", text(detail, R.id.order_AllMoney));
        // DD0003 starts as 超额冻结 with 737500.00 元 in total. Lowering the amount to 1000 makes the
        // store hold ENABLE and the screen show 1000 as surplus.
        save("1000");
        await(() -> "正常".equals(text(detail, R.id.orderStatusDesc_tv)));
        assertEquals("1000", text(detail, R.id.surplusAmount_tv));
        assertEquals("ENABLE", state("DD0003"));
        assertEquals("1000", store().find("orders", "orderNo", "DD0003").get("orderAmount").getAsString());
    }

    @Test
    public void refusedQuantitiesLeaveTheOrderAsItWas() {
        open("DD0001", "正常");
        // 0 and 30.01 are refused with no wait in between. 10 passes those checks, but its toast
        // about the 20 t already issued arrives later, hence the await. The stored amount stays
        // 100 throughout.
        save("0");
        assertEquals("订单总量不能为0", ShadowToast.getTextOfLatestToast());
        save("30.01");
        assertEquals("此商品为50kg包装类，请输入5的倍数", ShadowToast.getTextOfLatestToast());
        save("10");
        await(() -> "订单总量不能小于已签发量20吨".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("100", store().find("orders", "orderNo", "DD0001").get("orderAmount").getAsString());
    }

    @Test
    public void disabledOrderIsEnabledAgain() {
        open("DD0001", "正常");
        detail.findViewById(R.id.btn_disable).performClick();
        Disable_Order done = result();
        assertEquals("订单已停用", text(done, R.id.order_text));
        assertEquals("DISABLE", state("DD0001"));

        // After pause and resume, the button reads 启用 once the screen reflects the DISABLE state.
        controller.pause().resume();
        await(() -> "启用".equals(text(detail, R.id.btn_disable)));
        detail.findViewById(R.id.btn_disable).performClick();
        assertEquals("订单已启用", text(result(), R.id.order_text));
        assertEquals("ENABLE", state("DD0001"));

        // The result screen's rl_choose leads back to MyOrder.
        done.findViewById(R.id.rl_choose).performClick();
        assertEquals(MyOrder.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void creditCheckAfterAPrepaymentReleasesTheOrder() {
        open("DD0003", "超额冻结");
        // Gives customer C1001 a balance of 900000.00 before the check. The credit check then
        // moves DD0003 to ENABLE.
        store().find("customers", "customerNo", "C1001").addProperty("balance", "900000.00");
        detail.findViewById(R.id.btn_credit).performClick();
        Disable_Order done = result();
        assertEquals("信用检查完成！", text(done, R.id.order_text));
        assertEquals("正常", text(done, R.id.tv_disable));
        assertEquals("ENABLE", state("DD0003"));
    }

    @Test
    public void normalOrderLeadsToTheDeliveryAndBackReportsTheSurplus() {
        open("DD0001", "正常");
        detail.findViewById(R.id.btn_create_manifest).performClick();
        await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(CreateDeliveryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("DD0001", next.getStringExtra("orderNo"));

        // A second open() replaces detail with DD0002's screen. Back then finishes with result
        // code 101 and surplus 130 as orderAmount, which MyOrder reads as a result.
        open("DD0002", "正常");
        detail.onBackPressed();
        assertEquals(101, shadowOf(detail).getResultCode());
        assertEquals("130", shadowOf(detail).getResultIntent().getStringExtra("orderAmount"));
    }

    @Test
    public void bagMultipleWithABinaryRemainderIsSaved() {
        open("DD0001", "正常");
        // 32.30 t is a whole 646 bags of 50 kg, while 30.01 was refused. As a double, 32.30 has no
        // exact binary value, so the bag check must not reject it over a tiny remainder. The store
        // keeps it as 32.3.
        save("32.30");
        await(() -> true);
        assertEquals("32.3", store().find("orders", "orderNo", "DD0001").get("orderAmount").getAsString());
    }
}
