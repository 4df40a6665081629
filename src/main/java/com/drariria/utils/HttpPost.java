/*
 * Posts form-encoded requests with OkHttpUtils, adding fixed appkey, version, format and client
 * fields to the caller's method name and bindObject, and hands the response to a MyStringCallback.
 */
package com.drariria.utils;

import android.content.Context;
import android.util.Log;

import com.drariria.callback.MyStringCallback;
import com.zhy.http.okhttp.OkHttpUtils;

public class HttpPost {

    /**
     * Use this overload when the request needs a session; sessionId is sent as its own form field.
     */
    public static void loadData(Context mContext, String url, String method, String bindObject, String sessionId, MyStringCallback mycallback) {
        Log.e("test", bindObject);
        // The response reaches mycallback; nothing is returned here.
        OkHttpUtils.post()
                .url(url)
                .addParams("appkey", "crm_mobile")
                .addParams("method", method)
                .addParams("version", "1.0")
                .addParams("format", "json")
                .addParams("client", "Android")
                .addParams("sessionId", sessionId)
                .addParams("bindObject", bindObject)
                .build()
                .execute(mycallback);
    }

    /**
     * Same request as above minus the sessionId field.
     */
    public static void loadData(Context mContext, String url, String method, String bindObject, MyStringCallback mycallback) {
        Log.e("test", bindObject);
        OkHttpUtils.post()
                .url(url)
                .addParams("appkey", "crm_mobile")
                .addParams("method", method)
                .addParams("version", "1.0")
                .addParams("format", "json")
                .addParams("client", "Android")
                .addParams("bindObject", bindObject)
                .build()
                .execute(mycallback);
    }

}
