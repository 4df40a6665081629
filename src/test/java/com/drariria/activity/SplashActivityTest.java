/*
 * When the store's version number is raised to 1.1, the splash screen should show the update
 * dialog. Its positive button should then start a VIEW intent for the store's update address.
 */
package com.drariria.activity;

import android.content.Intent;
import android.widget.TextView;

import com.drariria.R;
import com.drariria.ScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends ScreenTest {

    @Test
    public void newerVersionInTheStoreBringsUpTheUpdateDialog() {
        // Editing the store before the activity is built means the splash version check already
        // sees the newer number.
        store().data.getAsJsonObject("version").addProperty("versionNo", "1.1");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("不是最新版本，请更新...", ((TextView) dialog().findViewById(R.id.message)).getText().toString());
        dialog().findViewById(R.id.positiveButton).performClick();
        Intent update = started(splash);
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals(store().data.getAsJsonObject("version").get("updateAddress").getAsString(), update.getDataString());
    }
}
