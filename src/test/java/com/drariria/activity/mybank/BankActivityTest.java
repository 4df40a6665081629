/*
 * Exercises the bank card screens against the service store: the paged card list, the card detail
 * with its unbind and delete actions, adding a card with an SMS code, and resubmitting a card that
 * failed. Helpers open a detail by card id and wait for it to load. Others fill the add form, read
 * back the code the store recorded, and submit a code. Store lookups afterwards check whether a
 * card was removed, left unchanged or saved with the expected status.
 */
package com.drariria.activity.mybank;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.drariria.R;
import com.drariria.ServiceTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.drariria.Screens.count;
import static com.drariria.Screens.dialogText;
import static com.drariria.Screens.loadMore;
import static com.drariria.Screens.row;
import static com.drariria.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BankActivityTest extends ServiceTest {

    /**
     * Opens the detail for a card id and waits until its state text is filled, the sign that the
     * detail has loaded.
     */
    private BankInfoActivity info(String cardId) {
        BankInfoActivity info = Robolectric.buildActivity(BankInfoActivity.class,
                new Intent(context, BankInfoActivity.class).putExtra("cardId", cardId)).setup().get();
        await(() -> !text(info, R.id.tv_bank_info_state).isEmpty());
        return info;
    }

    /** Fills the form and asks for the SMS code; returns the code sent. */
    private String fill(BankAddActivity add, String cardCode, String idCard) {
        ((EditText) add.findViewById(R.id.et_bank_add_cardHolder)).setText("张三");
        ((EditText) add.findViewById(R.id.et_bank_add_idCard)).setText(idCard);
        ((EditText) add.findViewById(R.id.et_bank_add_cardCode)).setText(cardCode);
        ((EditText) add.findViewById(R.id.et_bank_add_mobile)).setText("13800001234");
        add.findViewById(R.id.bt_bank_add_code).performClick();
        // Waits for the code button to turn disabled, then takes the vfCode of the last record in
        // vfCodes as the code just sent.
        await(() -> !add.findViewById(R.id.bt_bank_add_code).isEnabled());
        return store().list("vfCodes").get(store().list("vfCodes").size() - 1).getAsJsonObject().get("vfCode").getAsString();
    }

    private static void submit(BankAddActivity add, String code) {
        ((EditText) add.findViewById(R.id.et_bank_add_vfCode)).setText(code);
        add.findViewById(R.id.bt_bank_add_submit).performClick();
    }

    @Test
    public void cardListPagesAndOpensTheCardDetail() {
        login("zhangsan");
        ActivityController<BankActivity> screen = Robolectric.buildActivity(BankActivity.class).setup();
        BankActivity bank = screen.get();
        ListView list = bank.findViewById(R.id.lv_back);
        // The first page holds ten cards, and the eleventh arrives with load more.
        await(() -> count(list) == 10);
        assertEquals("3333", text(row(list, 0), R.id.bank_cardCode));
        assertEquals("绑定失败", text(row(list, 3), R.id.bank_status));
        loadMore(list);
        await(() -> count(list) == 11);

        row(list, 1).findViewById(R.id.ly_bank).performClick();
        Intent next = shadowOf(bank).getNextStartedActivity();
        // The card id travels in the started intent and is used to build the detail screen.
        BankInfoActivity info = info(next.getStringExtra("cardId"));
        assertEquals("中国建设银行", text(info, R.id.bank_info_bankName));
        // The detail masks all but the last four digits of the card number.
        assertEquals("**** **** **** 0123", text(info, R.id.bank_info_cardCode));
        assertEquals(View.VISIBLE, info.findViewById(R.id.ly_bank_info_success).getVisibility());
        // back from the detail the list starts again at page 1
        screen.pause().resume();
        await(() -> true);
        assertEquals(10, count(list));
    }

    @Test
    public void cardListStaysWhenAReloadComesWithoutAList() throws Exception {
        login("zhangsan");
        ActivityController<BankActivity> screen = Robolectric.buildActivity(BankActivity.class).setup();
        ListView list = screen.get().findViewById(R.id.lv_back);
        await(() -> count(list) == 10);
        // the service forgets the session, so the reload on resume gets an answer without a list
        store().reset();
        screen.pause().resume();
        await(() -> true);
        // The list keeps its ten rows instead of being emptied by the reload.
        assertEquals(10, count(list));
    }

    @Test
    public void boundCardIsUnboundAndFailedCardDeleted() {
        login("zhangsan");
        BankInfoActivity bound = info("B001");
        bound.findViewById(R.id.bank_info_unlock).performClick();
        // Unbinding asks for confirmation; confirming finishes the screen and removes the card
        // from the store.
        assertTrue(dialogText().contains("确定解绑？"));
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        await(bound::isFinishing);
        assertNull(store().find("bankCards", "cardId", "B001"));

        BankInfoActivity failed = info("B004");
        // A failed card shows the fail layout with its stored reason and offers delete instead of
        // unbind.
        assertEquals(View.VISIBLE, failed.findViewById(R.id.ly_bank_info_fail).getVisibility());
        assertEquals("预留手机号与银行登记不一致", text(failed, R.id.tv_bank_info_reason));
        failed.findViewById(R.id.bank_info_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        await(failed::isFinishing);
        assertNull(store().find("bankCards", "cardId", "B004"));
    }

    @Test
    public void newCardIsSavedWithTheSmsCodeAndAWrongCodeIsRefused() {
        login("zhangsan");
        BankActivity bank = Robolectric.buildActivity(BankActivity.class).setup().get();
        bank.findViewById(R.id.bank_add).performClick();
        Intent next = shadowOf(bank).getNextStartedActivity();
        BankAddActivity add = Robolectric.buildActivity(BankAddActivity.class, next).setup().get();
        assertEquals("华建建材有限公司", text(add, R.id.tv_bank_add_customerName));
        // Counting the cards first lets the test show that a refused code adds nothing.
        int cards = store().list("bankCards").size();

        String code = fill(add, "6222029998887776", "340202198001011237");
        // A wrong code is refused with a toast, and the store keeps the same number of cards.
        submit(add, "000000x");
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(cards, store().list("bankCards").size());

        submit(add, code);
        await(add::isFinishing);
        JsonObject card = store().find("bankCards", "cardCode", "6222029998887776");
        // The new card is stored with status 1, the same status the resubmitted card reaches
        // below.
        assertEquals("1", card.get("status").getAsString());
        assertEquals("ICBC", card.get("bankShortCode").getAsString());
    }

    @Test
    public void failedCardIsResubmittedFromItsDetail() {
        login("zhangsan");
        BankInfoActivity failed = info("B004");
        failed.findViewById(R.id.bank_info_again).performClick();
        Intent next = shadowOf(failed).getNextStartedActivity();
        BankAddActivity add = Robolectric.buildActivity(BankAddActivity.class, next).setup().get();
        // The form opened from a failed card comes prefilled; the card number is awaited because
        // it arrives after the screen is built.
        await(() -> "6228481234567890123".equals(text(add, R.id.et_bank_add_cardCode)));
        // the seed's ID number has a wrong check digit: the card fails again, with the reason
        submit(add, fill(add, "6228481234567890123", text(add, R.id.et_bank_add_idCard)));
        await(add::isFinishing);
        // The same card record now holds the new failure reason.
        assertEquals("身份证号与持卡人信息不符", store().find("bankCards", "cardId", "B004").get("reason").getAsString());

        // A new form built from the same intent, this time with a correct ID number, binds the
        // card.
        BankAddActivity again = Robolectric.buildActivity(BankAddActivity.class, next).setup().get();
        submit(again, fill(again, "6228481234567890123", "340202198001011237"));
        await(again::isFinishing);
        assertEquals("1", store().find("bankCards", "cardId", "B004").get("status").getAsString());
    }
}
