/*
 * Common base for the app's screens. onCreate and onDestroy register and unregister the activity
 * with AppManager, so subclasses must call super to keep that list accurate. The header helpers
 * look up views of the common header and need a content view that includes it. The remaining
 * helpers wrap intent starts, a connectivity check and logging.
 */
package com.drariria.base;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.drariria.R;
import com.drariria.app.AppManager;
import com.drariria.utils.CommenUtils;

/**
 * Base of the app's screens: keeps them on the AppManager stack and drives the common header
 * (layout common_header: rl_back, tv_header_title, rl_choose > Right_txt).
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    // 标题，返回键关闭页面
    protected void initHeader(String title) {
        ((TextView) findViewById(R.id.tv_header_title)).setText(title);
        // Back only finishes this screen and sets no result. A caller that used
        // startActivityForResult therefore receives RESULT_CANCELED.
        findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    // 右上角是否可见
    protected void initVisibleRight(boolean visible) {
        // Uses GONE rather than INVISIBLE, so the hidden area takes no space in the header.
        findViewById(R.id.rl_choose).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected void setRightText(String text) {
        ((TextView) findViewById(R.id.Right_txt)).setText(text);
    }

    // 网络是否可用
    protected boolean isNetWork() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated the same as having no active network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            return true;
        }
        // A false result also shows this toast, so callers need not warn the user themselves.
        CommenUtils.showSingleToast(this, "网络异常,请检查网络连接!");
        return false;
    }

    protected void readyGo(Class<?> clazz) {
        readyGo(clazz, null);
    }

    protected void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        // Without a bundle the intent carries no extras at all.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void readyGoThenKill(Class<?> clazz, Bundle bundle) {
        // The target screen is started first and this one then finishes, so pressing back from the
        // target does not return here.
        readyGo(clazz, bundle);
        finish();
    }

    protected void readyGoForResult(Class<?> clazz, int requestCode) {
        startActivityForResult(new Intent(this, clazz), requestCode);
    }

    /**
     * Sends a single string extra under the given key, for example key "id" with the selected
     * value.
     */
    protected void readyGoForResultAndString(Class<?> clazz, int requestCode, String key, String value) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra(key, value);
        startActivityForResult(intent, requestCode);
    }

    protected void setLog_E(Object msg) {
        // The log tag is the runtime subclass's simple name. String.valueOf turns a null msg into
        // "null" instead of throwing.
        Log.e(getClass().getSimpleName(), String.valueOf(msg));
    }
}
