/*
 * Shows short toasts through one shared Toast instance.
 */
package com.drariria.utils;

import android.content.Context;
import android.widget.Toast;

public class CommenUtils {

    /**
     * Shared across calls, so a later call updates this Toast's text and reshows it; it is built
     * with the application context, so no Activity is held.
     */
    private static Toast toast;

    // 只显示一个Toast，新的文字替换旧的
    public static void showSingleToast(Context context, String text) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        toast.show();
    }
}
