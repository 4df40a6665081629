/*
 * Writes error-level log messages under one fixed tag.
 */
package com.drariria.utils;

import android.util.Log;

public class MyLog {

    private static final String TAG = "drariria";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
