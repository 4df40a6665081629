/*
 * Robolectric tests of account flows that need SMS codes: setting a pay password and changing the
 * bound phone. They also cover the resend countdown and the rows of the settings screen reached
 * from the home screen. verify() opens ZHMM_VerifyCode for a type extra, asks for a code, waits
 * for the countdown view, types lastCode() and presses next. The caller then takes the screen
 * started next with next(). Results are checked in the users record and, for the phone, in SPUtils
 * as well.
 */
package com.drariria.activity.settings;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.drariria.R;
import com.drariria.ScreenTest;
import com.drariria.activity.MainActivity;
import com.drariria.activity.logging.ZHMM_VerifyCode;
import com.drariria.activity.mycontract.MySettings;
import com.drariria.server.Store;
import com.drariria.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.drariria.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pay password, bound phone, and the settings screen of the home screen's settings icon. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest extends ScreenTest {

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private ZHMM_VerifyCode verify(String type) {
        // The type extra picks the flow. The values used are settingPayPasswrod and
        // settingNewPhone, spelled as they stand.
        ZHMM_VerifyCode verify = Robolectric.buildActivity(ZHMM_VerifyCode.class, new Intent().putExtra("type", type)).setup().get();
        verify.findViewById(R.id.VerificationgCodeTJS).performClick();
        // The countdown view appearing marks the send as answered, so the code is typed only after
        // it shows.
        await(() -> verify.findViewById(R.id.TimeDaoJiShi).isShown());
        type(verify, R.id.VerifyCode, lastCode());
        verify.findViewById(R.id.next_btn_verfigCode_first).performClick();
        return verify;
    }

    @Test
    public void payPasswordIsSetAfterACodeToTheBoundPhone() {
        login("zhangsan");
        ZHMM_VerifyCode verify = verify("settingPayPasswrod");
        // The header masks the bound phone down to its last four digits, 1234.
        assertTrue(texts(verify).contains("设置支付密码 | 请使用手机号 | (*******1234)"));
        SettingsPayPasswrod set = next(verify, SettingsPayPasswrod.class);
        type(set, R.id.logging_password, "123456");
        type(set, R.id.affirm_password, "123456");
        set.findViewById(R.id.next_btn_verfigCode).performClick();
        awaitToast("设置支付密码成功");
        // Checked in zhangsan's users record, not only through the toast.
        assertEquals("123456", Store.str(store().find("users", "username", "zhangsan"), "payPassword"));
    }

    @Test
    public void boundPhoneIsChangedAfterCodesToTheOldAndTheNewPhone() {
        login("zhangsan");
        // Changing the phone takes two codes. The first goes to the old phone through verify(),
        // the second to the new number on SettingNewPhoneNext. Success ends on MainActivity.
        SettingNewPhone phone = next(verify("settingNewPhone"), SettingNewPhone.class);
        type(phone, R.id.ed_phone, "13511112222");
        phone.findViewById(R.id.btn_next).performClick();
        SettingNewPhoneNext next = next(phone, SettingNewPhoneNext.class);
        assertTrue(texts(next).contains("验证新手机号 | 请使用新手机号 | (*******2222)"));
        next.findViewById(R.id.VerificationgCodeTJS).performClick();
        await(() -> next.findViewById(R.id.TimeDaoJiShi).isShown());
        type(next, R.id.VerifyCode, lastCode());
        next.findViewById(R.id.next_btn_verfigCode_first).performClick();
        next(next, MainActivity.class);
        assertEquals("修改成功", toast());
        // The new number is written both to local preferences under mobile and to the user record.
        assertEquals("13511112222", SPUtils.getString(context, "mobile"));
        assertEquals("13511112222", Store.str(store().find("users", "username", "zhangsan"), "mobile"));
    }

    @Test
    public void twoQuickSendsToTheNewPhoneCountDownOnce() throws InterruptedException {
        login("zhangsan");
        SettingNewPhoneNext next = Robolectric.buildActivity(SettingNewPhoneNext.class,
                new Intent().putExtra("mobile", "13511112222")).setup().get();
        next.findViewById(R.id.VerificationgCodeTJS).performClick();
        // Two sends in a row must start a single countdown. After the 1.5 s sleep the label must
        // read 重新发送(119s), one second down.
        next.findViewById(R.id.VerificationgCodeTJS).performClick();
        await(() -> next.findViewById(R.id.TimeDaoJiShi).isShown());
        Thread.sleep(1500);
        await(() -> true);
        assertEquals("重新发送(119s)", text(next, R.id.TimeDaoJiShi));
    }

    @Test
    public void homeSettingsRowsOpenTheirScreens() {
        login("zhangsan");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The settings icon sits in MainActivity's first fragment, so it is found through that
        // fragment's view.
        main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.iv_settings).performClick();
        MySettings settings = next(main, MySettings.class);
        settings.findViewById(R.id.band_phone_layout).performClick();
        // Each row opens a screen with its own header. The bound-phone row asks for the original
        // phone.
        assertTrue(texts(next(settings, ZHMM_VerifyCode.class)).contains("修改绑定手机号 | 请使用原始手机号 | (*******1234)"));
        settings.findViewById(R.id.setting_pay_layout).performClick();
        assertTrue(texts(next(settings, ZHMM_VerifyCode.class)).contains("设置支付密码 | 请使用手机号 | (*******1234)"));
        settings.findViewById(R.id.xg_passwored_layout).performClick();
        assertTrue(texts(next(settings, AlterPassword.class)).contains("修改登录密码"));
    }
}
