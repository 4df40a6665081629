/*
 * Launch screen that sets up the shared HTTP client, waits one second and then checks the server
 * for a newer app version. A worker thread sleeps, then posts message 0 to a handler that runs the
 * version request on the main thread. The reply sets updateAddress and versionNo, which initData
 * compares as decimal numbers with the installed versionName. A newer server version opens a modal
 * dialog that can only lead to the update address or close the app; otherwise the login screen
 * starts. Network or status errors show a dialog whose buttons both close the activity. Back is
 * swallowed throughout.
 */
package com.drariria.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.drariria.R;
import com.drariria.activity.logging.LoggingActivity;
import com.drariria.base.BaseActivity;
import com.drariria.callback.MyStringCallback;
import com.drariria.utils.HTTPSUtils;
import com.drariria.utils.HttpPost;
import com.drariria.utils.MyDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.text.DecimalFormat;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity {
    /**
     * Static flag that is true between onResume and onPause, so other classes can check whether
     * this screen is showing.
     */
    public static boolean isForeground = false;
    private ProgressBar progressBar;
    /**
     * Download source used by myDownLoadFile.
     */
    private String URL = "http://mob.service-host.example/app.apk";
    /**
     * Created in sleepPage and filled and shown in mDialog.
     */
    public AlertDialog dialog;
    private String updateAddress;//升级地址

    /**
     * Stays empty until a successful reply. While empty, the compared server version is 0.0.
     */
    private String versionNo = "";//服务器最新版本号

    /**
     * Consumes the first Back press (repeat count 0), so Back cannot dismiss the update dialog.
     * All other keys pass through.
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            } else {
                return false;
            }
        }
    };
    /**
     * Created with the activity on the main thread, so message 0 from the worker thread starts the
     * version request on the UI thread, where its dialogs can be shown.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    MyVersionHttpRequest();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The client must be installed before any request is made, which is why this runs before
        // the delayed version check.
        okHttpInit();
        sleepPage();
    }

    private void okHttpInit() {
        HTTPSUtils httpsUtils = new HTTPSUtils(this);//创建HTTPSUtils对象
        OkHttpClient instance = httpsUtils.getInstance();
        // Replaces OkHttpUtils' default client with the one built by HTTPSUtils, so later
        // OkHttpUtils calls use it.
        OkHttpUtils.initClient(instance);
    }


    private void sleepPage() {
        dialog = new AlertDialog.Builder(SplashActivity.this).create();
        // Sleeps on a worker thread so the main thread is not blocked. If the thread is
        // interrupted, message 0 is never sent and the splash screen stays up.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    handler.sendEmptyMessage(0);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
        // JPush onResume here is paired with onPause below, matching the isForeground flag.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
        JPushInterface.onPause(this);
    }


    /**
     * 请求版本信息
     */

    private void MyVersionHttpRequest() {
        // No session exists yet at launch, so an empty session id is sent.
        String url = "https:/app1.service-host.example:8083/xPhone/service";
        String method = "crm.mobile.common.versionUpdate";
        String json = "{}";
        final String Sid = "";//当前sessionid
        HttpPost.loadData(SplashActivity.this, url, method, json, Sid, new MyStringCallback(this, false) {
            @Override
            public void onResponse(String response, int id) {
                Log.e("Cat", response);
                if (response != null) {
                    initData(response);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                setLog_E("call======" + call);
                setLog_E("e======" + e);
                new MyDialog(SplashActivity.this).showDiglog("网络异常,请检查网络连接!", new MyDialog.myDialogBtn() {
                    @Override
                    public void btnOK() {
                        finish();
                    }

                    @Override
                    public void btnCancel() {
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Status "1" stores the update address and version. Any other status shows a dialog and
     * returns before comparing. If parsing throws, versionNo stays "" and the comparison runs
     * against 0.0.
     */
    private void initData(String response) {
        setLog_E(response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");
            if ("1".equals(status)) {
                String result = jsonObject.getString("result");
                JSONObject jsonObject_result = new JSONObject(result);
                updateAddress = jsonObject_result.getString("updateAddress");
                versionNo = jsonObject_result.getString("versionNo");
            } else {

                new MyDialog(SplashActivity.this).showDiglog("数据异常,请稍后重试!", new MyDialog.myDialogBtn() {
                    @Override
                    public void btnOK() {
                        finish();
                    }

                    @Override
                    public void btnCancel() {
                        finish();
                    }
                });
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //先判断程序本地版本号是否和服务器上的一致，若不一致，则更新
        PackageManager pm = getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String versionName = "" + pi.versionName;
        Log.e("Cat", "versionName===" + pi.versionName);//获取当前程序本地的版本号
        Log.e("Cat", "versionCode" + pi.versionCode);//获取当前程序本地的版本号
        // versionName must be plain decimal text. For example, installed "1.2" against server
        // "1.3" gives 1.3 > 1.2, so the update dialog opens.
        Double db_versionName = Double.parseDouble(versionName);
        Double db_versionNo = 0.0;
        if (!TextUtils.isEmpty(versionNo)) {
            db_versionNo = Double.parseDouble("" + versionNo);
        }
        setLog_E("db_versionName=====" + db_versionName);
        setLog_E("db_versionNo===" + db_versionNo);
        // The test is strictly greater, so equal versions go straight to login.
        if (db_versionNo > db_versionName) {//服务器版本较新，提示更新
            mDialog();
        } else {
            Intent intent = new Intent(SplashActivity.this, LoggingActivity.class);
            startActivity(intent);
            // finish removes the splash screen from the back stack, so Back on the login screen
            // does not return here.
            finish();
        }
    }

    private void mDialog() {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(SplashActivity.this).inflate(R.layout.delete_dialog, null);

        TextView tv_message = (TextView) layout.findViewById(R.id.message);
        LinearLayout layout1 = (LinearLayout) layout.findViewById(R.id.ll_btn_dialog);
        // show() comes before setContentView because the AlertDialog installs its own layout when
        // first shown, which would replace content set earlier.
        dialog.show();
        dialog.getWindow().setContentView(layout);
        // With outside taps and Back both blocked, the user must press one of the two buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(keylistener);
        tv_message.setText("不是最新版本，请更新...");
        Button btnCancel = (Button) layout.findViewById(R.id.negativeButton);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        Button btnOK = (Button) layout.findViewById(R.id.positiveButton);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the address is empty, OK does nothing and the dialog stays open.
                if (!TextUtils.isEmpty(updateAddress)) {
                    Intent intent = new Intent();
                    // ACTION_VIEW on the address lets the system choose which app opens it, and
                    // then the splash screen closes.
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(updateAddress);
                    intent.setData(content_url);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    /**
     * 网络请求下载文件
     */
    private void myDownLoadFile(final TextView textView) {

        // Downloads URL into the external storage root as "huaxin.apk", then hands the file to
        // openFile and closes the screen. Errors are ignored.
        OkHttpUtils.get()
                .url(URL)
                .build()
                .execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath(), "huaxin.apk")
                {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(File response, int id) {
                        Log.e("Cat", "response=====" + response);
                        openFile(response);
                        finish();
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        setLog_E("progress=======" + progress);
                        DecimalFormat df = new DecimalFormat("######0.00");
                        // total is in bytes and is divided by 1E06 with two decimals, so 5242880
                        // shows as "5.24". progress is a 0 to 1 fraction scaled for the bar, so
                        // 0.37 becomes 37.
                        textView.setText("文件大小" + df.format(total * 1.0 / 1E06) + "M,正在下载...");
                        progressBar.setProgress((int) (progress * 100));
                        setLog_E(total);
                    }
                });
    }

    private void openFile(File file) {
        Log.e("OpenFile", file.getName());
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);

        Uri data = Uri.fromFile(file);
        String type = "application/vnd.android.package-archive";
        intent.setDataAndType(data, type);
        startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The empty body swallows Back, so the user cannot leave during the version check.
     */
    @Override
    public void onBackPressed() {
    }
}
