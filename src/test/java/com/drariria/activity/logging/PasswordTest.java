/*
 * Walks the login-password flows end to end: a wrong password, a first login that binds a phone
 * and sets a new password, resetting a forgotten password by SMS code, and changing the password
 * from settings. Shared helpers build a fresh login screen for each attempt, fill fields, and pass
 * the code check. The flow tests follow the chain of started screens with next, checking toasts
 * and the user records in the store. Three more tests pin down the send-code button: one countdown
 * for two quick taps, nothing started when the send is refused, and a wrong code refused.
 */
package com.drariria.activity.logging;

import android.webkit.WebView;
import android.widget.EditText;

import com.drariria.R;
import com.drariria.ScreenTest;
import com.drariria.activity.MainActivity;
import com.drariria.activity.MianWebView;
import com.drariria.activity.settings.AlterPassword;
import com.drariria.server.Store;
import com.drariria.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.drariria.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login and login passwords: a wrong password, first login, forgotten password, changing the password. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest extends ScreenTest {

    /**
     * Each call builds a new login screen, so one test can log in several times with different
     * passwords. The screen is returned for checks on its toast or its next started screen.
     */
    private LoggingActivity logIn(String username, String password) {
        LoggingActivity login = Robolectric.buildActivity(LoggingActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.MyUserName)).setText(username);
        ((EditText) login.findViewById(R.id.MyPassWord)).setText(password);
        login.findViewById(R.id.Logging).performClick();
        return login;
    }

    private static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** ZHMM_VerifyCode: sends the code, types the one the SMS stand-in got, checks it. */
    private static void verify(ZHMM_VerifyCode verify) {
        verify.findViewById(R.id.VerificationgCodeTJS).performClick();
        // The countdown shows only after the send goes through, so the code has been issued before
        // lastCode reads it.
        await(() -> verify.findViewById(R.id.TimeDaoJiShi).isShown());
        type(verify, R.id.VerifyCode, lastCode());
        verify.findViewById(R.id.next_btn_verfigCode_first).performClick();
    }

    /**
     * Types the same password into both fields so that the match check passes.
     */
    private static void newPassword(SettingPassword set, String password) {
        type(set, R.id.logging_password, password);
        type(set, R.id.affirm_password, password);
        set.findViewById(R.id.next_btn_verfigCode).performClick();
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServiceDescription() {
        LoggingActivity login = logIn("zhangsan", "Zhang000000");
        awaitToast("密码错误");
        // A refused login starts no screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void firstLoginBindsThePhoneAndSetsThePasswordThenLogsInNormally() {
        // The newuser account is sent to FirstLogging instead of MainActivity.
        FirstLogging first = next(logIn("newuser", "Init12345678"), FirstLogging.class);
        type(first, R.id.phonenumber, "13600001111");
        first.findViewById(R.id.next_btn).performClick();
        ZHMM_VerifyCode verify = next(first, ZHMM_VerifyCode.class);
        // The verify screen masks the newly entered phone number down to its last four digits.
        assertTrue(texts(verify).contains("绑定手机号 | 请使用手机号 | (*******1111) | 进行身份验证"));
        verify(verify);
        SettingPassword set = next(verify, SettingPassword.class);
        set.findViewById(R.id.tv_protocol).performClick();
        MianWebView agreement = next(set, MianWebView.class);
        // The agreement page loads with the new user's customer number in its query.
        assertEquals("https:/app.example:8083/mall/agreement/initAgreement.do?customerNo=C2001", shadowOf((WebView) agreement.findViewById(R.id.wb_main)).getLastLoadedUrl());
        newPassword(set, "Newuser12345");
        // Dismissing the dialog with its negative button still finishes the password screen.
        dialog().findViewById(R.id.negativeButton).performClick();
        assertTrue(set.isFinishing());
        // MainActivity hands this on to the gesture login
        assertEquals("Newuser12345", SPUtils.getString(context, "PassWrod"));

        // Afterwards the service record is expected to be enabled and to hold the bound phone
        // number.
        assertEquals("ENABLE", Store.str(store().find("users", "username", "newuser"), "status"));
        assertEquals("13600001111", Store.str(store().find("users", "username", "newuser"), "mobile"));
        next(logIn("newuser", "Newuser12345"), MainActivity.class);
    }

    @Test
    public void forgottenPasswordIsResetWithACodeToTheBoundPhone() {
        ForgetPassword forget = Robolectric.buildActivity(ForgetPassword.class).setup().get();
        // The user name goes into the phonenumber field; the verify screen then shows the phone
        // bound to that account, masked.
        type(forget, R.id.phonenumber, "zhangsan");
        forget.findViewById(R.id.next_btn).performClick();
        ZHMM_VerifyCode verify = next(forget, ZHMM_VerifyCode.class);
        assertTrue(texts(verify).contains("忘记密码 | 请使用手机号 | (*******1234)"));
        verify(verify);
        SettingPassword set = next(verify, SettingPassword.class);
        newPassword(set, "Forgot123456");
        awaitToast("登录密码修改成功");
        next(logIn("zhangsan", "Forgot123456"), MainActivity.class);
    }

    @Test
    public void changedPasswordNeedsTheOldOneAndIsUsedAtTheNextLogin() {
        login("zhangsan");
        AlterPassword alter = Robolectric.buildActivity(AlterPassword.class).setup().get();
        type(alter, R.id.et_import_cs_passweod, "Wrong1234567");
        alter.findViewById(R.id.btn_next).performClick();
        // A wrong old password is refused with a toast, and no next screen starts.
        awaitToast("密码错误");
        assertNull(shadowOf(alter).getNextStartedActivity());

        type(alter, R.id.et_import_cs_passweod, "Zhang123456");
        alter.findViewById(R.id.btn_next).performClick();
        SettingPassword set = next(alter, SettingPassword.class);
        newPassword(set, "Changed12345");
        awaitToast("登录密码修改成功");
        assertEquals("Changed12345", SPUtils.getString(context, "PassWrod"));
        // After the change, the old password is refused.
        logIn("zhangsan", "Zhang123456");
        awaitToast("密码错误");
        next(logIn("zhangsan", "Changed12345"), MainActivity.class);
    }

    @Test
    public void twoQuickSendsCountDownOnce() throws InterruptedException {
        login("zhangsan");
        ZHMM_VerifyCode verify = Robolectric.buildActivity(ZHMM_VerifyCode.class,
                new android.content.Intent().putExtra("type", "settingPayPasswrod")).setup().get();
        verify.findViewById(R.id.VerificationgCodeTJS).performClick();
        verify.findViewById(R.id.VerificationgCodeTJS).performClick();
        await(() -> verify.findViewById(R.id.TimeDaoJiShi).isShown());
        // The wait lets the countdown tick in real time; the assertion expects it to show 119s,
        // exactly one step down.
        Thread.sleep(1500);
        await(() -> true);
        assertEquals("重新发送(119s)", text(verify, R.id.TimeDaoJiShi));
    }

    @Test
    public void refusedSendLeavesResendOpen() {
        // Blanking the user's mobile number makes the service refuse the send.
        store().find("users", "username", "zhangsan").addProperty("mobile", "");
        login("zhangsan");
        ZHMM_VerifyCode verify = Robolectric.buildActivity(ZHMM_VerifyCode.class,
                new android.content.Intent().putExtra("type", "settingPayPasswrod")).setup().get();
        verify.findViewById(R.id.VerificationgCodeTJS).performClick();
        awaitToast("请输入正确的手机号码");
        // After a refused send the button stays clickable and no countdown shows, so the user can
        // send again.
        assertTrue(verify.findViewById(R.id.VerificationgCodeTJS).isClickable());
        assertFalse(verify.findViewById(R.id.TimeDaoJiShi).isShown());
    }

    @Test
    public void wrongCodeIsRefused() {
        login("zhangsan");
        ZHMM_VerifyCode verify = Robolectric.buildActivity(ZHMM_VerifyCode.class,
                new android.content.Intent().putExtra("type", "settingPayPasswrod")).setup().get();
        verify.findViewById(R.id.VerificationgCodeTJS).performClick();
        await(() -> verify.findViewById(R.id.TimeDaoJiShi).isShown());
        // Picks a code that cannot match the one sent: 111111 when the sent code is 000000,
        // otherwise 000000.
        type(verify, R.id.VerifyCode, lastCode().equals("000000") ? "111111" : "000000");
        verify.findViewById(R.id.next_btn_verfigCode_first).performClick();
        awaitToast("验证码错误");
        assertNull(shadowOf(verify).getNextStartedActivity());
    }
}
