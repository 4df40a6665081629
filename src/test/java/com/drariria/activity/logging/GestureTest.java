/*
 * Drives the gesture-lock screens under Robolectric, writing the login state and the gesture
 * settings into SPUtils storage where a test needs them before the screen is built. Patterns are
 * handed to draw as strings of point numbers. Each test then checks the texts, toasts, stored
 * values or next started screen that follow. The tests cover unlocking at login, the cap on wrong
 * tries, the rules for setting a pattern, the on/off switch with its reset path, and the intro
 * shown when no pattern is stored.
 */
package com.drariria.activity.logging;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drariria.R;
import com.drariria.ScreenTest;
import com.drariria.activity.MainActivity;
import com.drariria.activity.settings.AlterPassword;
import com.drariria.activity.settings.OpenGesture;
import com.drariria.activity.settings.SettingsGesturePassword;
import com.drariria.utils.SPUtils;
import com.drariria.view.gerture.GestureLockView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Gesture lock: unlock login, setting it (with its rules), switching it on and off, resetting it. */
@RunWith(RobolectricTestRunner.class)
public class GestureTest extends ScreenTest {

    /**
     * Logs in, then writes the user name, login password, pattern and on/off flag under the keys
     * the gesture screens read; open and disable are the two flag values these tests use.
     */
    private void gestureOn(String pattern, String open) {
        login("zhangsan");
        SPUtils.put(context, "UserNameID", "zhangsan");
        SPUtils.put(context, "UserPassword", "Zhang123456");
        SPUtils.put(context, "GesTurePasswrod", pattern);
        SPUtils.put(context, "OpenOrDisGesture", open);
    }

    @Test
    public void gestureUnlockLogsIn() {
        gestureOn("14789", "open");
        LoggingActivity login = Robolectric.buildActivity(LoggingActivity.class).setup().get();
        // With the flag set to open, the login screen goes on to GestureDebocking instead of
        // asking for a password.
        GestureDebocking unlock = next(login, GestureDebocking.class);
        GestureLockView lock = unlock.findViewById(R.id.gesture_container);
        draw(lock, "1236");
        // One wrong pattern leaves four tries, so five are allowed in all.
        assertEquals("输入错误，还可以输入4次", ((TextView) unlock.findViewById(R.id.tv_gestureCuoWu)).getText().toString());
        draw(lock, "14789");
        assertEquals("验证成功", toast());
        next(unlock, MainActivity.class);
    }

    @Test
    public void fiveWrongGesturesLockTheInput() {
        gestureOn("14789", "open");
        GestureDebocking unlock = next(Robolectric.buildActivity(LoggingActivity.class).setup().get(), GestureDebocking.class);
        GestureLockView lock = unlock.findViewById(R.id.gesture_container);
        // Five wrong patterns use up every try; after that even the stored pattern gets no success
        // toast.
        for (int i = 0; i < 5; i++) {
            draw(lock, "1236");
        }
        draw(lock, "14789");
        assertNull(toast());
    }

    @Test
    public void settingNeedsFourPointsTwiceTheSame() {
        login("zhangsan");
        SettingsGesture set = Robolectric.buildActivity(SettingsGesture.class).setup().get();
        GestureLockView lock = set.findViewById(R.id.gesture_container);
        // Three points are refused as too short; the first pattern of four or more points is then
        // kept and a second, equal one is asked for.
        draw(lock, "123");
        assertEquals("输入的手势密码长度不够4点", toast());
        draw(lock, "1235");
        assertEquals("请输入和第一次相同的手势", toast());
        // A different second pattern is refused, but the first one stays kept: drawing 1235 again
        // matches it and brings up the confirm dialog.
        draw(lock, "1236");
        assertEquals("密码输入不一致，请重新输入", toast());
        draw(lock, "1235");
        dialog().findViewById(R.id.positiveButton).performClick();
        assertEquals("1235", SPUtils.getString(context, "GesTurePasswrod"));
        assertEquals("open", SPUtils.getString(context, "OpenOrDisGesture"));
        // The login password is also expected under UserPassword, beside the saved pattern and the
        // flag.
        assertEquals("Zhang123456", SPUtils.getString(context, "UserPassword"));
        assertTrue(set.isFinishing());
    }

    @Test
    public void switchTurnsOnAtTheFirstTapAndResetAsksForThePassword() {
        gestureOn("14789", "disable");
        OpenGesture open = Robolectric.buildActivity(OpenGesture.class).setup().get();
        // Each tap flips the stored flag, from disable to open and then back to disable; the third
        // tap turns it on again and shows the reset entry.
        open.findViewById(R.id.OpenGestureOrDisGesture).performClick();
        assertEquals("open", SPUtils.getString(context, "OpenOrDisGesture"));
        open.findViewById(R.id.OpenGestureOrDisGesture).performClick();
        assertEquals("disable", SPUtils.getString(context, "OpenOrDisGesture"));
        open.findViewById(R.id.OpenGestureOrDisGesture).performClick();
        assertEquals(View.VISIBLE, open.findViewById(R.id.cx_gesture_tv).getVisibility());

        open.findViewById(R.id.cx_gesture_tv).performClick();
        // Resetting the pattern first asks for the login password on AlterPassword; the right one
        // leads on to SettingsGesture.
        AlterPassword check = next(open, AlterPassword.class);
        assertTrue(texts(check).contains("验证登录密码"));
        ((EditText) check.findViewById(R.id.et_import_cs_passweod)).setText("Zhang123456");
        check.findViewById(R.id.btn_next).performClick();
        next(check, SettingsGesture.class);
    }

    @Test
    public void withoutGestureTheIntroLeadsToSetting() {
        login("zhangsan");
        // No pattern is stored here, so OpenGesture passes straight on to the intro screen.
        OpenGesture open = Robolectric.buildActivity(OpenGesture.class).setup().get();
        SettingsGesturePassword intro = next(open, SettingsGesturePassword.class);
        intro.findViewById(R.id.promptly_settings).performClick();
        Intent intent = shadowOf(intro).getNextStartedActivity();
        assertEquals(SettingsGesture.class.getName(), intent.getComponent().getClassName());
    }
}
