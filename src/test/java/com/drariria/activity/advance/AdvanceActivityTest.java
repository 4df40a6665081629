/*
 * Runs the advance-payment flow against the service: picking a card, a factory and a sub-account,
 * paying with the keypad password, and reading the stored payment and the detail screen. open logs
 * the user in and then sets a known pay password in the store, so pay can type it. Pickers are
 * driven by hand: the test builds the activity from the intent that was started for a result, taps
 * a row, and passes the picker's result code and intent back through receiveResult. Afterwards the
 * store is read to check what the service recorded.
 */
package com.drariria.activity.advance;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drariria.R;
import com.drariria.ServiceTest;
import com.drariria.activity.commonorder.MySelect_SD;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.drariria.Screens.count;
import static com.drariria.Screens.dialogText;
import static com.drariria.Screens.list;
import static com.drariria.Screens.row;
import static com.drariria.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdvanceActivityTest extends ServiceTest {

    private AdvanceActivity open(String username) {
        login(username);
        // The password is set after login, so the service checks the keypad input against this
        // value.
        store().find("users", "username", username).addProperty("payPassword", "135790");
        return Robolectric.buildActivity(AdvanceActivity.class).setup().get();
    }

    /** Types the amount into the amount field, which then holds the focus. */
    private static void type(AdvanceActivity advance, String amount) {
        TextView money = advance.findViewById(R.id.money_edt);
        // setText alone does not give the field focus, so focus is set through the shadow first.
        shadowOf(advance).setCurrentFocus(money);
        money.setText(amount);
    }

    /** Types the digits on the popup keypad and presses OK. */
    private static void pay(String digits) {
        View pad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The ids are ordered by digit, so keys[d - '0'] is the key for digit d; for example, '7'
        // maps to index 7.
        int[] keys = {R.id.linearlayout_number_zero, R.id.linearlayout_number_one, R.id.linearlayout_number_two,
                R.id.linearlayout_number_three, R.id.linearlayout_number_form, R.id.linearlayout_number_five,
                R.id.linearlayout_number_six, R.id.linearlayout_number_seven, R.id.linearlayout_number_eight,
                R.id.linearlayout_number_nine};
        for (char d : digits.toCharArray()) {
            pad.findViewById(keys[d - '0']).performClick();
        }
        pad.findViewById(R.id.linearlayout_number_OK).performClick();
    }

    /** Opens the picker the layout starts, taps the row showing the text (its view rowId) and hands the result back. */
    private static void pick(AdvanceActivity advance, int layoutId, String shown, int rowId) throws Exception {
        advance.findViewById(layoutId).performClick();
        // Robolectric does not launch the picker itself, so its class is read from the recorded
        // intent and built here.
        Intent intent = shadowOf(advance).getNextStartedActivityForResult().intent;
        @SuppressWarnings("unchecked")
        Class<Activity> cls = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(cls, intent).setup().get();
        // The rows come from the service, so the wait lasts until one of them shows the text.
        await(() -> row(list(picker), shown) != null);
        row(list(picker), shown).findViewById(rowId).performClick();
        // Tapping a row must finish the picker; otherwise there would be no result to hand back.
        assertTrue(picker.isFinishing());
        // receiveResult delivers the picker's code and intent to the advance screen, as the system
        // would on return.
        shadowOf(advance).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void advancePaymentIsRecordedAndItsDetailShown() throws Exception {
        AdvanceActivity advance = open("zhangsan");
        // Waiting for the customer name makes sure the first answer has arrived before the default
        // card and factory are checked.
        await(() -> "华建建材有限公司".equals(text(advance, R.id.Address)));
        assertEquals("中国工商银行(尾号3333)", text(advance, R.id.YinHanKa));
        assertEquals("芜湖海螺水泥厂", text(advance, R.id.ShouKuanGongCheng));
        pick(advance, R.id.YinHanKa_Layout, "中国建设银行", R.id.ly_bank);
        assertEquals("中国建设银行(尾号0123)", text(advance, R.id.YinHanKa));
        pick(advance, R.id.ShouKuanGongCheng_Layout, "江南水泥厂", R.id.select_factory_linearlayout);
        assertEquals("江南水泥厂", text(advance, R.id.ShouKuanGongCheng));
        // 1200.5 is typed and the store later holds 1200.50, so the amount is sent with two
        // decimals.
        type(advance, "1200.5");
        advance.findViewById(R.id.UsableMoney_btn).performClick();
        pay("135790");
        // A started activity signals that the payment went through; after this the stored record
        // is checked.
        await(() -> shadowOf(advance).peekNextStartedActivity() != null);

        Intent next = shadowOf(advance).getNextStartedActivity();
        // The payment is looked up by the payDetailId handed to the next screen, which ties that
        // screen to the stored record.
        JsonObject p = store().find("payments", "payDetailId", next.getStringExtra("payDetailId"));
        assertEquals("1200.50", p.get("paySum").getAsString());
        assertEquals("B002", p.get("cardId").getAsString());
        assertEquals("F02", p.get("factoryNo").getAsString());
        assertTrue(advance.isFinishing());

        // The detail screen is built from the same intent the advance screen started.
        AdvanceDetailActivity detail = Robolectric.buildActivity(AdvanceDetailActivity.class, next).setup().get();
        await(() -> "￥1200.50".equals(text(detail, R.id.tv_paysum)));
        assertEquals("当前状态：银行处理中", text(detail, R.id.tv_statusdesc));
        assertEquals("尾号(0123)", text(detail, R.id.tv_cardcode));
    }

    @Test
    public void wrongPayPasswordIsRefusedAndCleared() {
        AdvanceActivity advance = open("zhangsan");
        await(() -> !text(advance, R.id.Address).isEmpty());
        type(advance, "100");
        advance.findViewById(R.id.UsableMoney_btn).performClick();
        // Counting payments before paying lets the test show that a wrong password stores nothing.
        int before = store().list("payments").size();
        pay("111111");
        await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // After the refusal, the password shown in the popup is emptied.
        assertEquals("", text(popup.getContentView(), R.id.pay_password_tv_popup));
        assertEquals(before, store().list("payments").size());
    }

    @Test
    public void accountPickBlocksUnauthorisedAndCreditLinkedSubsAndLoadsThePickedOne() {
        AdvanceActivity advance = open("zhangsan");
        advance.findViewById(R.id.FuKuanZhi_Layout).performClick();
        Intent pick = shadowOf(advance).getNextStartedActivityForResult().intent;
        MySelect_SD select = Robolectric.buildActivity(MySelect_SD.class, pick).setup().get();
        ListView list = select.findViewById(R.id.listview_myselect_sd);
        // Four sub-accounts are expected. Rows 2 and 3 should be refused for different reasons,
        // and row 1 should be accepted.
        await(() -> count(list) == 4);

        row(list, 2).findViewById(R.id.select_Client_linearlayout).performClick();
        // The missing-authorisation dialog is checked at once, while the credit-link refusal is
        // awaited.
        assertTrue(dialogText().contains("该分户未进行绑卡授权"));
        row(list, 3).findViewById(R.id.select_Client_linearlayout).performClick();
        await(() -> dialogText().contains("信贷关联关系"));
        row(list, 1).findViewById(R.id.select_Client_linearlayout).performClick();
        await(select::isFinishing);
        // The picker returns code 101 for an accepted row.
        assertEquals(101, shadowOf(select).getResultCode());

        // The result goes back with the same request intent. The screen then loads the picked
        // sub-account's usable balance and name.
        shadowOf(advance).receiveResult(pick, 101, shadowOf(select).getResultIntent());
        await(() -> "30000.00".equals(text(advance, R.id.UsableMoney)));
        assertEquals("华建建材东区分公司", text(advance, R.id.Address));
    }

    @Test
    public void customerWithoutBoundCardIsSentAway() {
        AdvanceActivity advance = open("newuser");
        // A user without a bound card gets a dialog, and confirming it closes the screen.
        await(() -> dialogText().contains("您还没有绑定成功的银行卡"));
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertTrue(advance.isFinishing());
    }

    @Test
    public void creditCheckedPickReturnsTheTappedRowThoughOthersAreDrawn() {
        AdvanceActivity advance = open("zhangsan");
        advance.findViewById(R.id.FuKuanZhi_Layout).performClick();
        MySelect_SD select = Robolectric.buildActivity(MySelect_SD.class,
                shadowOf(advance).getNextStartedActivityForResult().intent).setup().get();
        ListView list = select.findViewById(R.id.listview_myselect_sd);
        await(() -> count(list) == 4);
        row(list, 1).findViewById(R.id.select_Client_linearlayout).performClick();
        // Row 0 is drawn while the check is pending, yet the result must still be row 1, the
        // tapped row, not the last row drawn.
        row(list, 0); // the list scrolls while the credit check is on its way
        await(select::isFinishing);
        // The extras number and name carry the tapped row's customer number and name.
        assertEquals("C1002", shadowOf(select).getResultIntent().getStringExtra("number"));
        assertEquals("华建建材东区分公司", shadowOf(select).getResultIntent().getStringExtra("name"));
    }
}
