/*
 * Tests the vehicle list and the screens reached from it: paging, search by plate, status filters
 * through a popup, disabling and enabling behind a confirm dialog, editing from the detail screen,
 * registering a ship, and reloading after returning from the add screen or after a failed page.
 * Each test starts with open(), which logs in as zhangsan and stores the controller, screen and
 * list in fields for the helpers. Outcomes are checked both on screen and in the store's vehicles
 * records, found by vehiclesId or travel. The two status helpers share a name: the int form taps a
 * popup entry, and the String form reads a vehicle's stored status.
 */
package com.drariria.activity.carManage;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.drariria.R;
import com.drariria.ServiceTest;
import com.drariria.activity.commonorder.SelectTransport;
import com.drariria.model.carManage.CarManageBean;
import com.drariria.utils.SPUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import maxwin.view.XListView;

import static com.drariria.Screens.count;
import static com.drariria.Screens.loadMore;
import static com.drariria.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CarManageTest extends ServiceTest {

    /**
     * The controller is kept so a test can pause and resume the screen later, as when coming back
     * from the add screen.
     */
    private ActivityController<CarManageActivity> controller;
    private CarManageActivity screen;
    private XListView list;

    /** Waits for the answers on their way, then for the rows. */
    static void settle(XListView list, int rows) {
        // The count is compared exactly, so a settle with the wrong number waits for rows that
        // never come.
        await(() -> count(list) == rows);
    }

    private void open() throws Exception {
        login("zhangsan");
        controller = Robolectric.buildActivity(CarManageActivity.class).setup();
        screen = controller.get();
        list = screen.findViewById(R.id.lv_car_manage);
        settle(list, 10);
    }

    private void status(int id) {
        screen.findViewById(R.id.ly_car_manage_type).performClick();
        // The popup is taken as the application's latest popup window, so the click just before
        // must be the one that opened it.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    /** Opens the search field, types and presses Enter. */
    private EditText search(String travel) {
        screen.findViewById(R.id.lv_car_manage_num).performClick();
        EditText search = screen.findViewById(R.id.et_car_manage_num);
        // Robolectric reports the focused view only when told
        shadowOf(screen).setCurrentFocus(search);
        search.setText(travel);
        search.onEditorAction(EditorInfo.IME_NULL);
        return search;
    }

    private static void confirm() {
        // The confirm dialog is found as the latest dialog shown, so confirm() must come right
        // after the click that opens it.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
    }

    private static String status(String vehiclesId) {
        // Status is read as a string: open data has "1" for 正常, and a disabled vehicle has "2".
        return store().find("vehicles", "vehiclesId", vehiclesId).get("status").getAsString();
    }

    @Test
    public void listPagesSearchesAndFiltersByStatus() throws Exception {
        open();
        // 正常 (status 1) first: 11 of C1001's vehicles, 10 a page
        ViewGroup footer = (ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        footer.getChildAt(0).performClick();
        settle(list, 11);
        assertEquals("没有更多数据了！", ShadowToast.getTextOfLatestToast());

        EditText search = search("芜湖");
        settle(list, 1);
        // Searching 芜湖 leaves one ship, whose contact line shows only the label 联系人： with no name
        // after it.
        assertEquals("联系人：", ((TextView) row(list, 0).findViewById(R.id.tv_car_item_driver)).getText().toString());

        search.setText("");
        // Clearing the text and pressing Enter again restores the full first page of 10 before the
        // status is switched to the blacklist.
        search.onEditorAction(EditorInfo.IME_NULL);
        settle(list, 10);
        status(R.id.car_popup_black);
        settle(list, 1);
        // a blacklisted vehicle offers neither 禁用 nor 启用
        assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.car_item_Disable).getVisibility());
    }

    @Test
    public void aDisabledVehicleIsEnabledAgain() throws Exception {
        open();
        // Disabling V001 and confirming reloads the 正常 list: 11 − 1 = 10 rows, V001 stored as "2",
        // and the toast 禁用成功.
        row(list, 0).findViewById(R.id.car_item_Disable).performClick();
        confirm();
        settle(list, 10);
        assertEquals("2", status("V001"));
        assertEquals("禁用成功", ShadowToast.getTextOfLatestToast());

        status(R.id.un_car_popup_normal);
        // The un_car_popup_normal filter shows 2 vehicles with V001 first, its button now reading
        // 启用; enabling it leaves 1 row and restores status "1".
        settle(list, 2);
        TextView button = row(list, 0).findViewById(R.id.car_item_Disable);
        assertEquals("启用", button.getText().toString());
        button.performClick();
        confirm();
        settle(list, 1);
        assertEquals("1", status("V001"));
    }

    @Test
    public void editACarFromItsDetailAndTheDetailRedraws() throws Exception {
        open();
        row(list, 0).findViewById(R.id.car_item_details).performClick();
        // The detail is built from the intent the row's details button started; for this vehicle
        // the update button leads to CarInfoUpdateActivity.
        CarInfoActivity info = Robolectric.buildActivity(CarInfoActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        info.findViewById(R.id.car_info_update).performClick();
        Intent edit = shadowOf(info).getNextStartedActivity();
        assertEquals(CarInfoUpdateActivity.class.getName(), edit.getComponent().getClassName());

        CarInfoUpdateActivity update = Robolectric.buildActivity(CarInfoUpdateActivity.class, edit).setup().get();
        // The travel field cannot be edited when an existing vehicle is changed.
        assertFalse(update.findViewById(R.id.et_car_update_travel).isEnabled());
        ((EditText) update.findViewById(R.id.et_car_update_driver)).setText("张新");
        update.findViewById(R.id.btn_car_update).performClick();
        // The update screen starts its next activity only after the save is answered, so this wait
        // marks the saved driver in the store.
        await(() -> shadowOf(update).peekNextStartedActivity() != null);
        assertEquals("张新", store().find("vehicles", "vehiclesId", "V001").get("driver").getAsString());
        // Result code 5 carries the edited CarManageBean.Result under "result", which the detail
        // screen takes back below.
        assertEquals(5, shadowOf(update).getResultCode());
        Intent back = shadowOf(update).getResultIntent();
        assertEquals("张新", ((CarManageBean.Result) back.getSerializableExtra("result")).getDriver());

        // Handing that result back with code 5 redraws the detail's driver at once, with no wait
        // for the service.
        shadowOf(info).receiveResult(edit, 5, back);
        assertEquals("张新", ((TextView) info.findViewById(R.id.car_info_driver)).getText().toString());
        // The status screen the update started shows 修改成功 and the new driver.
        CarSturtsActivity done = Robolectric.buildActivity(CarSturtsActivity.class, shadowOf(update).getNextStartedActivity()).setup().get();
        assertEquals("修改成功", ((TextView) done.findViewById(R.id.car_sturts_typeText)).getText().toString());
        assertEquals("张新", ((TextView) done.findViewById(R.id.car_sturts_driver)).getText().toString());
    }

    @Test
    public void aShipOpensTheShipEditor() throws Exception {
        open();
        search("芜湖");
        settle(list, 1);
        row(list, 0).findViewById(R.id.car_item_details).performClick();
        CarInfoActivity info = Robolectric.buildActivity(CarInfoActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // The ship found by 芜湖 is V011; its detail heading and its editor use the ship labels.
        assertEquals("船舶详情", ((TextView) info.findViewById(R.id.car_info_head)).getText().toString());
        info.findViewById(R.id.car_info_update).performClick();
        Intent edit = shadowOf(info).getNextStartedActivity();
        assertEquals(ShipUpdateActivity.class.getName(), edit.getComponent().getClassName());
        ShipUpdateActivity update = Robolectric.buildActivity(ShipUpdateActivity.class, edit).setup().get();
        assertEquals("船号：", ((TextView) update.findViewById(R.id.tv_car_update_travel)).getText().toString());
        ((EditText) update.findViewById(R.id.et_car_update_approvalTonnage)).setText("1800");
        update.findViewById(R.id.btn_car_update).performClick();
        // Here the wait is on result code 5 rather than on a started activity, and the stored
        // approvalTonnage then reads 1800.
        await(() -> shadowOf(update).getResultCode() == 5);
        assertEquals("1800", store().find("vehicles", "vehiclesId", "V011").get("approvalTonnage").getAsString());
    }

    @Test
    public void registerAShip() throws Exception {
        open();
        screen.findViewById(R.id.car_manage_add).performClick();
        CarInfoUpdateActivity add = Robolectric.buildActivity(CarInfoUpdateActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        add.findViewById(R.id.ly_car_update_shipmentType).performClick();
        Intent pick = shadowOf(add).getNextStartedActivity();
        assertEquals(SelectTransport.class.getName(), pick.getComponent().getClassName());
        // Transport Z3 (轮船), returned with request code 105, switches the travel label to 船号：, so
        // the form is registering a ship.
        shadowOf(add).receiveResult(pick, 105, new Intent().putExtra("transportType", "Z3").putExtra("transportText", "轮船"));
        assertEquals("船号：", ((TextView) add.findViewById(R.id.tv_car_update_travel)).getText().toString());
        ((EditText) add.findViewById(R.id.et_car_update_travel)).setText("皖芜湖货1234");
        ((EditText) add.findViewById(R.id.et_car_update_approvalTonnage)).setText("2000");
        ((EditText) add.findViewById(R.id.et_car_update_driver)).setText("周航");
        ((EditText) add.findViewById(R.id.et_car_update_contactPhone)).setText("13511112222");
        ((EditText) add.findViewById(R.id.et_car_update_idCard)).setText("340200199001011234");
        // The first attempt uses a number the store already holds, and it is refused with a toast
        // naming it.
        add.findViewById(R.id.btn_car_update).performClick();
        // a number already registered is refused
        await(() -> "皖芜湖货1234已登记".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) add.findViewById(R.id.et_car_update_travel)).setText("皖芜湖货5678");
        add.findViewById(R.id.btn_car_update).performClick();
        // With a new number the save goes through: the vehicle is stored with type SHIP and status
        // "1", and the add screen finishes.
        await(() -> shadowOf(add).peekNextStartedActivity() != null);
        JsonObject saved = store().find("vehicles", "travel", "皖芜湖货5678");
        assertEquals("SHIP", saved.get("type").getAsString());
        assertEquals("1", saved.get("status").getAsString());
        CarSturtsActivity done = Robolectric.buildActivity(CarSturtsActivity.class, shadowOf(add).getNextStartedActivity()).setup().get();
        assertEquals("登记成功", ((TextView) done.findViewById(R.id.car_sturts_typeText)).getText().toString());
        assertEquals("船舶登记状态", ((TextView) done.findViewById(R.id.tv_header_title)).getText().toString());
        assertTrue(add.isFinishing());
    }

    @Test
    public void backFromTheAddScreenTheListStartsAgainAtPageOne() throws Exception {
        // ten more 正常 vehicles, so page 2 is full as well
        for (int i = 0; i < 10; i++) {
            // deepCopy keeps the stored V001 unchanged while each copy gets its own id and travel;
            // 11 + 10 = 21 正常 vehicles, so rows 11 to 20 fill page 2.
            JsonObject v = store().find("vehicles", "vehiclesId", "V001").deepCopy();
            v.addProperty("vehiclesId", "V10" + i);
            v.addProperty("travel", "皖C1000" + i);
            store().list("vehicles").add(v);
        }
        open();
        loadMore(list);
        settle(list, 20);
        screen.findViewById(R.id.car_manage_add).performClick();
        // Pausing and resuming stands in for leaving to the add screen and coming back; the list
        // reloads page 1, going from 20 to 10.
        controller.pause().resume();
        await(() -> true);
        assertEquals(10, count(list));
        // so does disabling a vehicle after page 2
        loadMore(list);
        settle(list, 20);
        row(list, 0).findViewById(R.id.car_item_Disable).performClick();
        confirm();
        await(() -> true);
        // Disabling a vehicle after page 2 also reloads only page 1, so the count falls from 20 to
        // 10 again.
        assertEquals(10, count(list));
    }

    @Test
    public void aLoadMoreThatFailsAddsNothingAndIsAskedAgain() throws Exception {
        open();
        String session = SPUtils.getString(context, "sessionId");
        // An expired sessionId saved through SPUtils makes the next page fail, so the count stays
        // at 10.
        SPUtils.put(context, "sessionId", "expired");
        loadMore(list);
        await(() -> true);
        assertEquals(10, count(list));
        SPUtils.put(context, "sessionId", session);
        loadMore(list);
        // With the saved session put back, the repeated loadMore asks for page 2 again and gets
        // the 11th vehicle.
        settle(list, 11);
    }

    @Test
    public void aTouchOnTheListWithNoFocusedView() throws Exception {
        open();
        // An ACTION_DOWN at (10, 10) arrives with no focused view, and the search entry
        // lv_car_manage_num stays visible.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lv_car_manage_num).getVisibility());
    }
}
