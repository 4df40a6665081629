/*
 * Base response handler for the app's HTTP calls built on the okhttp-utils StringCallback: before
 * a request it shows a loading dialog when enabled, afterwards it always dismisses it, on network
 * failure it toasts, and on each reply it checks the JSON "status" field. Subclasses override
 * onResponse, call super first for this shared status handling, then parse the same string
 * themselves.
 */
package com.drariria.callback;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.drariria.utils.CommenUtils;
import com.drariria.activity.logging.LoggingActivity;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MyStringCallback extends StringCallback{

    private Context context;
    private Dialog dialog;
    private Activity activity;
    /**
     * Public and read only in onBefore; passing false stops the dialog from showing, while onAfter
     * still dismisses it.
     */
    public boolean dialog_show =true;

    public MyStringCallback(Context context){
        this.context = context;
        // The dialog is built when the callback is created, so the context must be able to host a
        // dialog.
        dialog = com.drariria.utils.Dialog.createLoadingDialog(context, "正在加载！");
    }
    public MyStringCallback(Context context, boolean dialog_show){
        this.context = context;
        this.dialog_show = dialog_show;
        dialog = com.drariria.utils.Dialog.createLoadingDialog(context, "正在加载！");
    }

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        Log.e("Cat", "res======"+response);
        return super.parseNetworkResponse(response, id);
    }

    @Override
    public void onBefore(Request request, int id) {
        if (dialog != null && dialog_show == true){
            dialog.show();//弹出加载框
        }

    }

    @Override
    public void onAfter(int id) {

        if (dialog != null){
            dialog.dismiss();
        }
    }

    @Override
    public void onError(Call call, Exception e, int id) {

        CommenUtils.showSingleToast(context,"网络请求失败");
        e.printStackTrace();
    }

    @Override
    public void inProgress(float progress, long total, int id) {

    }

    @Override
    public void onResponse(String response, int id) {
        //status为0时提示描述信息，为2时提示并跳转到登录界面
        Log.e("test", response.toString());
        // Precondition: the context must be an Activity, or this cast throws before any parsing.
        activity = (Activity) context;
        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");
            // Uses contains rather than equals, so a status such as "10" also takes this branch;
            // it is checked before "2", so "20" only toasts.
            if (status.contains("0")){
                String description = jsonObject.getString("description");
                CommenUtils.showSingleToast(context,description);
            }else if (status.contains("2")){
                CommenUtils.showSingleToast(context, jsonObject.getString("description"));
                Intent intent = new Intent(context, LoggingActivity.class);
                context.startActivity(intent);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
