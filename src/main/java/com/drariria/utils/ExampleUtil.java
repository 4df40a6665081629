/*
 * Checks push tag or alias text, and whether the device has a connected active network.
 */
package com.drariria.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ExampleUtil {

    // 推送的tag和alias：字母、数字、下划线、汉字和@!#$&*+=.|，最长40位
    public static boolean isValidTagAndAlias(String s) {
        return s != null && s.matches("^[\\u4E00-\\u9FA50-9a-zA-Z_@!#$&*+=.|]{1,40}$");
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both give false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
