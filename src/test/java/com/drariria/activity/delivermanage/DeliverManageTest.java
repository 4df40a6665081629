/*
 * Exercises the delivery management screen and the detail screens it opens, against the store and
 * login inherited from ScreenTest. The list screen shows one fragment per filter result, so shown
 * finds the visible one. manage logs in and waits for the first page, and open builds a detail
 * screen from an id extra and waits for its key field. pick plays the picker: it builds the picker
 * from the launched intent and feeds its result back to the caller. The change and close tests
 * then read the store for both the record and its order's usable amount.
 */
package com.drariria.activity.delivermanage;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;

import com.drariria.R;
import com.drariria.ScreenTest;
import com.drariria.activity.commonorder.SelectShipping;
import com.drariria.activity.deliverydeal.ShippingAddressActivity;
import com.drariria.fragments.Fragment_PS;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.drariria.Screens.count;
import static com.drariria.Screens.list;
import static com.drariria.Screens.row;
import static com.drariria.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 我的发货单: deliveries and demand plans, their filters, and the screens that view, change or close them. */
@RunWith(RobolectricTestRunner.class)
public class DeliverManageTest extends ScreenTest {

    /** The list of the fragment on show (a filter adds a new one and hides the old). */
    private static ListView shown(DeliverManage m) {
        // Walks down from the newest fragment, since a filter adds its fragment last; it needs at
        // least one fragment that isn't hidden, as the loop has no lower bound.
        List<Fragment> fs = m.getSupportFragmentManager().getFragments();
        for (int i = fs.size() - 1; ; i--) {
            if (!fs.get(i).isHidden()) {
                return list(fs.get(i).getView());
            }
        }
    }

    private DeliverManage manage() {
        // Every list test starts from the same four rows, so a filter's effect can be counted
        // against that.
        login("zhangsan");
        DeliverManage m = Robolectric.buildActivity(DeliverManage.class).setup().get();
        await(() -> count(shown(m)) == 4);
        return m;
    }

    private <T extends android.app.Activity> T open(Class<T> cls, String key, String id, int viewId, String shows) {
        T a = Robolectric.buildActivity(cls, new Intent(context, cls).putExtra(key, id)).setup().get();
        // Waiting for the expected text means the detail request has answered; without it,
        // assertions would read an empty screen.
        await(() -> shows.equals(text(a, viewId)));
        return a;
    }

    /** Hands the picker's choice back: SelectShipping's row by plate, ShippingAddressActivity's by position. */
    private static void pick(android.app.Activity from, int viewId, String travel, int address) throws Exception {
        from.findViewById(viewId).performClick();
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        // Both pickers are launched with request code 2; receiveResult below ties the result to
        // this launch by its intent.
        assertEquals(2, started.requestCode);
        // The same launch also sits in the plain started queue; draining it here keeps later
        // started checks from seeing the picker.
        shadowOf(from).getNextStartedActivity();
        android.app.Activity p = travel == null ? Robolectric.buildActivity(ShippingAddressActivity.class, started.intent).setup().get()
                : Robolectric.buildActivity(SelectShipping.class, started.intent).setup().get();
        await(() -> count(list(p)) > 0);
        if (travel == null) {
            // Address positions run one ahead of the index, so address 0 is clicked at position 1.
            list(p).performItemClick(null, address + 1, 0);
        } else {
            row(list(p), travel).findViewById(R.id.linearlayout_shiping).performClick();
        }
        // Copies the picker's result code and intent into the caller's result handling, as the
        // framework would after the picker finishes.
        shadowOf(from).receiveResult(started.intent, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
    }

    @Test
    public void deliveriesNarrowByStatusAndOpenByTheirState() {
        DeliverManage m = manage();
        m.findViewById(R.id.rl_choose).performClick();
        m.findViewById(R.id.tv_weifengpei).performClick();
        // One status plus confirm leaves a single delivery of the four.
        m.findViewById(R.id.btn_deliverManager_confirm).performClick();
        await(() -> count(shown(m)) == 1);
        row(shown(m), 0).findViewById(R.id.ll_deliver_protuculs).performClick();
        // The open delivery DL0001 leads to the editable detail, while the read-only detail is
        // built straight from an id below.
        Intent open = started(m);
        assertEquals(CarryFromInfoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("DL0001", open.getStringExtra("deliverId"));

        CarryFromInfoNotActivity under = open(CarryFromInfoNotActivity.class, "deliverId", "DL0002", R.id.carry_from_not_deliveryNo, "TH0002");
        assertEquals("已进厂", text(under, R.id.carry_from_deliverStatusTxt));
        assertEquals("王磊", text(under, R.id.carry_from_not_driver));

        // a detail without a status code still shows
        store().find("deliveries", "deliveryId", "DL0002").remove("deliverStatus");
        under = open(CarryFromInfoNotActivity.class, "deliverId", "DL0002", R.id.carry_from_not_deliveryNo, "TH0002");
        assertEquals("王磊", text(under, R.id.carry_from_not_driver));
    }

    private static void pickDate(DeliverManage m, int viewId, int year, int month, int day) {
        m.findViewById(viewId).performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based, so the picks are 2000-01-01 and 2000-01-02, as the end label
        // shows.
        d.updateDate(year, month, day);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> !d.isShowing());
    }

    @Test
    public void resetDropsPickedDatesAndARotationKeepsThePlanPageAlone() {
        DeliverManage m = manage();
        pickDate(m, R.id.rl_start, 2000, 0, 1);
        pickDate(m, R.id.rl_end, 2000, 0, 2);
        assertEquals("2000-01-02", text(m, R.id.tv_time_end));
        // After reset only the status choice decides the rows, giving the same single delivery as
        // the status test.
        m.findViewById(R.id.btn_deliverManager_reset).performClick();
        m.findViewById(R.id.tv_weifengpei).performClick();
        m.findViewById(R.id.btn_deliverManager_confirm).performClick();
        await(() -> true);
        assertEquals(1, count(shown(m)));

        // A fresh screen is used, so the rotation starts from the plan page with no filter
        // fragment added.
        ActivityController<DeliverManage> c = Robolectric.buildActivity(DeliverManage.class).setup();
        c.get().findViewById(R.id.btn_ps).performClick();
        await(() -> count(shown(c.get())) == 4);
        // After recreation exactly one fragment may be visible, and it must be the plan fragment
        // rather than the delivery list restored over it.
        c.recreate();
        await(() -> true);
        List<Fragment> shownNow = new java.util.ArrayList<>();
        for (Fragment f : c.get().getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                shownNow.add(f);
            }
        }
        assertEquals(1, shownNow.size());
        assertEquals(Fragment_PS.class, shownNow.get(0).getClass());
    }

    @Test
    public void demandPlansNarrowByPlanNoAndOpenByTheirState() {
        DeliverManage m = manage();
        m.findViewById(R.id.btn_ps).performClick();
        await(() -> count(shown(m)) == 4);
        // The open plan XQ0001 opens the editable plan screen; filtering by number then leaves
        // XQ0002, which opens the allotted-plan screen.
        row(shown(m), "XQ0001").findViewById(R.id.rl_particulars).performClick();
        assertEquals(DemandPlanActivity.class.getName(), started(m).getComponent().getClassName());
        m.findViewById(R.id.rl_choose).performClick();
        m.findViewById(R.id.hetonghao_relativelayout_right_bottom).performClick();
        ((EditText) m.findViewById(R.id.edittext_deliverManager_right_bottom)).setText("XQ0002");
        m.findViewById(R.id.btn_deliverManager_confirm_right).performClick();
        await(() -> count(shown(m)) == 1);
        row(shown(m), 0).findViewById(R.id.rl_particulars).performClick();
        Intent allotted = started(m);
        assertEquals(DemandPlanNotActivity.class.getName(), allotted.getComponent().getClassName());

        DemandPlanNotActivity plan = Robolectric.buildActivity(DemandPlanNotActivity.class, allotted).setup().get();
        await(() -> "已分配".equals(text(plan, R.id.demand_plan_not_planStatus)));
        plan.findViewById(R.id.ly_demand_plan).performClick();
        DistriButionMessage cars = next(plan, DistriButionMessage.class);
        await(() -> count(list(cars)) == 2);
        assertEquals("YD0001", text(cars, R.id.tv_transOrderNo));
        // The driver row joins name and phone as name(phone).
        assertEquals("张伟(13900001001)", text(row(list(cars), 0), R.id.DriverAndPhone));
    }

    @Test
    public void openDeliveryIsChangedThenClosedAndIsNoLongerOpen() throws Exception {
        login("zhangsan");
        CarryFromInfoActivity carry = open(CarryFromInfoActivity.class, "deliverId", "DL0001", R.id.carry_from_deliveryNo, "TH0001");
        // Picking the vehicle by plate fills the driver too, as the store check below shows.
        pick(carry, R.id.ly_carry_from_plateNumber, "皖B12305", 0);
        ((EditText) carry.findViewById(R.id.carry_from_deliveryAmount)).setText("12");
        carry.findViewById(R.id.carry_from_save).performClick();
        Demand_AlterOrDisable altered = next(carry, Demand_AlterOrDisable.class);
        assertEquals("提货单修改成功", text(altered, R.id.tv_order_text));
        assertEquals("皖B12305", text(altered, R.id.detailedAddress));
        JsonObject d = store().find("deliveries", "deliveryId", "DL0001");
        assertEquals("12", d.get("deliveryAmount").getAsString());
        assertEquals("陈杰", d.get("driver").getAsString());
        // Worked numbers: setting the delivery to 12 leaves the order's usable amount at 78, and
        // closing gives the 12 back, making 90.
        assertEquals("78", store().find("orders", "orderNo", "DD0001").get("canUsedAmount").getAsString());

        CarryFromInfoActivity again = open(CarryFromInfoActivity.class, "deliverId", "DL0001", R.id.carry_from_deliveryAmount, "12");
        again.findViewById(R.id.carry_from_close).performClick();
        dialog().findViewById(R.id.positiveButton).performClick();
        assertEquals("提货单已关闭", text(next(again, Demand_AlterOrDisable.class), R.id.tv_order_text));
        // d was read before closing, so this sees status 3 only because the store changes its
        // records in place.
        assertEquals("3", d.get("deliverStatus").getAsString());
        assertEquals("90", store().find("orders", "orderNo", "DD0001").get("canUsedAmount").getAsString());

        DeliverManage after = manage();
        // A closed delivery shows 关闭 and now opens the read-only detail instead of the editable
        // one.
        assertEquals("关闭", text(row(shown(after), "TH0001"), R.id.tv_jincang_zt));
        row(shown(after), "TH0001").findViewById(R.id.ll_deliver_protuculs).performClick();
        assertEquals(CarryFromInfoNotActivity.class.getName(), started(after).getComponent().getClassName());
    }

    @Test
    public void openDemandPlanIsChangedThenClosed() throws Exception {
        login("zhangsan");
        DemandPlanActivity plan = open(DemandPlanActivity.class, "demandPlanId", "XP0001", R.id.demand_plan_planNo, "XQ0001");
        // Passing null selects the address picker, and index 1 is clicked at position 2.
        pick(plan, R.id.ly_demand_plan_address, null, 1);
        ((EditText) plan.findViewById(R.id.demand_plan_demandAmount)).setText("25");
        plan.findViewById(R.id.demand_plan_save).performClick();
        DemandPlan_Disable changed = next(plan, DemandPlan_Disable.class);
        assertEquals("需求计划修改成功", text(changed, R.id.tv_order_text));
        assertEquals("安徽省芜湖市弋江区中山南路12号工地", text(changed, R.id.detailedAddress));
        JsonObject p = store().find("demandPlans", "demandPlanId", "XP0001");
        assertEquals("25", p.get("demandAmount").getAsString());
        assertEquals("钱七", p.get("linkUser").getAsString());
        // A plan amount of 25 leaves the order at 125, and closing the plan gives the 25 back,
        // making 150.
        assertEquals("125", store().find("orders", "orderNo", "DD0002").get("canUsedAmount").getAsString());

        DemandPlanActivity again = open(DemandPlanActivity.class, "demandPlanId", "XP0001", R.id.demand_plan_demandAmount, "25");
        again.findViewById(R.id.demand_plan_close).performClick();
        dialog().findViewById(R.id.positiveButton).performClick();
        assertEquals("需求计划已关闭", text(next(again, DemandPlan_Disable.class), R.id.tv_order_text));
        assertEquals("CLOSED", p.get("planStatus").getAsString());
        assertEquals("150", store().find("orders", "orderNo", "DD0002").get("canUsedAmount").getAsString());
    }
}
