/*
 * Shows a short toast with an integer extra from each received broadcast; ACTION_UPDATEUI gives
 * senders a shared action string.
 */
package com.drariria.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class myReceiver extends BroadcastReceiver {

    ///在此定义Action的字符串标识，方便调用
    public static final String ACTION_UPDATEUI = "action.updateUI";


    @Override
    public void onReceive(Context context, Intent intent) {

        // When the extra is missing the default 0 is shown.
        int data = intent.getIntExtra("", 0);//获取Extra信息
        String text = String.valueOf(data);
        //将获取的数据显示
        Toast.makeText(context, "myReceiver receive" + text, Toast.LENGTH_SHORT).show();
    }
}
