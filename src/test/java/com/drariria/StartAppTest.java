/*
 * Each screen is built from the intent its predecessor started, through next, which also asserts
 * the expected class, so the run stops at the first screen that goes somewhere else. The test
 * fills in the credentials from the user and password system properties and clicks the login
 * button. It then waits for the home menu and compares the shown customer name with the store's
 * record for the user's customer number.
 */
package com.drariria;

import android.app.Activity;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.drariria.activity.LogoSplashActivity;
import com.drariria.activity.MainActivity;
import com.drariria.activity.SplashActivity;
import com.drariria.activity.logging.LoggingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The start command (README): runs the app from its launcher screen against the stand-in service
 * and prints what each screen shows, up to the home screen of a seed user
 * (-Duser=.. -Dpassword=.., default zhangsan). Also the test of the way in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest extends ScreenTest {

    @Test
    public void start() {
        LogoSplashActivity logo = Robolectric.buildActivity(LogoSplashActivity.class).setup().get();
        print(logo);
        SplashActivity splash = next(logo, SplashActivity.class);
        print(splash);
        LoggingActivity login = next(splash, LoggingActivity.class);
        print(login);
        assertTrue(texts(login).contains("登录"));

        String user = System.getProperty("user", "zhangsan");
        ((EditText) login.findViewById(R.id.MyUserName)).setText(user);
        ((EditText) login.findViewById(R.id.MyPassWord)).setText(System.getProperty("password", "Zhang123456"));
        System.out.println("   -> 登录 " + user);
        login.findViewById(R.id.Logging).performClick();
        MainActivity main = next(login, MainActivity.class);
        GridView menu = main.findViewById(R.id.gridview_frist);
        // The menu grid gets its adapter only once the home data has arrived, so this wait also
        // keeps print from running too early.
        await(() -> menu.getAdapter() != null);
        print(main);
        assertEquals(store().find("customers", "customerNo", store().find("users", "username", user)
                .get("customerNo").getAsString()).get("customerName").getAsString(),
                ((TextView) main.findViewById(R.id.tv_customername)).getText().toString());
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + texts(activity));
    }
}
