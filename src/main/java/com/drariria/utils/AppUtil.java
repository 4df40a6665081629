/*
 * Reads the display metrics from the context's resources and returns them as {width, height}.
 */
package com.drariria.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class AppUtil {

    // 屏幕宽高（像素）
    public static int[] getScreenDispaly(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }
}
