/*
 * Makes an activity's status bar translucent by adding a window flag, only on API 19 (KitKat) and
 * newer.
 */
package com.drariria.utils;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

public class StatusBarUtils {

    // 透明状态栏
    public static void setTmBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
