/*
 * Reads and writes values in the app's private preferences file. put stores a Boolean as a boolean
 * and any other value as its string form. The getters return an empty string or false when a key
 * is absent.
 */
package com.drariria.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept between starts, in the preferences file "config".
 */
public class SPUtils {

    private static final String FILE_NAME = "config";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        // commit writes synchronously, so a value put here can be read as soon as the call
        // returns.
        editor.commit();
    }

    public static String getString(Context context, String key) {
        return sp(context).getString(key, "");
    }

    public static boolean getBoolean(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }
}
