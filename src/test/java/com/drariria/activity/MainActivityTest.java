/*
 * Every test except the last takes its screen from main(). main logs the seed user in at the
 * service, builds MainActivity directly instead of going through login, and waits for the menu
 * grid's adapter so the home data is in before anything is pressed. Dialogs are read through
 * dialog(), which waits for the top one to show. Started activities are read from the shadow's
 * record of intents.
 */
package com.drariria.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.drariria.R;
import com.drariria.ScreenTest;
import com.drariria.activity.logging.LoggingActivity;
import com.drariria.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen: settings tab, customer service tab, banner page, push tags, an expired session. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ScreenTest {

    private MainActivity main() {
        login("zhangsan");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> ((android.widget.GridView) main.findViewById(R.id.gridview_frist)).getAdapter() != null);
        return main;
    }

    @Test
    public void settingsTabShowsPhoneAndVersionClearsCacheAndExits() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.ll_settings).performClick();
        // The settings views exist only once the tab is shown, so the wait is for the phone view
        // to be found.
        await(() -> main.findViewById(R.id.myPhone) != null);
        assertEquals("13800001234", ((TextView) main.findViewById(R.id.myPhone)).getText().toString());
        assertEquals("v1.0", ((TextView) main.findViewById(R.id.tv_versionNo)).getText().toString());
        main.findViewById(R.id.version_update_layout).performClick();
        assertEquals("已是最新版本！", toast());

        // A file placed in the cache directory gives the clear-cache dialog something to report
        // and lets the test check that it is deleted.
        File junk = new File(main.getCacheDir(), "junk");
        assertTrue(junk.createNewFile());
        main.findViewById(R.id.cache_layout).performClick();
        // dialog() is called again at each step, and each call waits for the latest dialog to be
        // showing.
        assertTrue(((TextView) dialog().findViewById(R.id.message)).getText().toString().startsWith("共有垃圾"));
        dialog().findViewById(R.id.positiveButton).performClick();
        assertFalse(junk.exists());
        assertEquals("清除缓存成功", toast());

        main.findViewById(R.id.btn_secure_exit).performClick();
        assertEquals("确定退出？", ((TextView) dialog().findViewById(R.id.message)).getText().toString());
        dialog().findViewById(R.id.positiveButton).performClick();
        // Confirming exit finishes the activity rather than starting another one.
        assertTrue(main.isFinishing());
    }

    @Test
    public void customerServiceTabDialsTheServicePhone() {
        MainActivity main = main();
        main.findViewById(R.id.ll_kefu).performClick();
        // The customer-service dialog is an AlertDialog, so it is taken from ShadowAlertDialog
        // instead of through dialog().
        AlertDialog call = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("联系客服", shadowOf(call).getTitle().toString());
        assertEquals("李晓梅", ((TextView) call.findViewById(R.id.main_name)).getText().toString());
        call.findViewById(R.id.main_btn_ok).performClick();
        // Pressing OK starts a dial intent carrying the service phone as a tel: URI.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());
    }

    @Test
    public void bannerOpensItsPageAndPushTagsAreSet() {
        MainActivity main = main();
        // The banner's first child is its ViewPager. Clicking the first page should open the
        // in-app web view with that banner's link.
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.convenientBanner)).getChildAt(0);
        pager.getChildAt(0).performClick();
        MianWebView web = next(main, MianWebView.class);
        assertEquals(store().list("banners").get(0).getAsJsonObject().get("linkUrl").getAsString(),
                shadowOf((WebView) web.findViewById(R.id.wb_main)).getLastLoadedUrl());
        // The push tags are checked through the log line the activity writes under its class tag.
        assertTrue(ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(l -> l.msg.equals("推送标签设置成功[zhangsan, C1001]")));
    }

    @Test
    public void unknownSessionShowsTheDescriptionAndOpensLogin() {
        login("zhangsan");
        // Overwriting the session id after login makes the service see an unknown session. The
        // home screen should then send the user to login with a toast.
        SPUtils.put(context, "sessionId", "expired");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // started() waits for pending requests to finish and then takes the next started intent.
        Intent intent = started(main);
        assertEquals(LoggingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("登录已失效，请重新登录", toast());
    }
}
