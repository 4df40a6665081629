/*
 * Hosts the bottom tab bar. The main and settings tabs swap cached fragments in one container,
 * while the service tab highlights itself and opens a call dialog. onCreate reads the saved login
 * values and registers the push tags "username,customerNo" through a main-thread Handler. It also
 * picks which of two main-tab icons means selected, from the OS major version and the device
 * model. Tab switches reset all three tabs with setImageAndTextView before colouring the chosen
 * one. Push results reach two callbacks that re-post the request a minute later on timeout, and
 * two back presses within two seconds close every tracked activity.
 */
package com.drariria.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.drariria.utils.CommenUtils;
import com.drariria.R;
import com.drariria.app.AppManager;
import com.drariria.base.BaseActivity;
import com.drariria.fragments.MineFragment;
import com.drariria.fragments.SettingsFragment;
import com.drariria.utils.DialogUtils;
import com.drariria.utils.ExampleUtil;
import com.drariria.utils.SPUtils;
import com.drariria.utils.StatusBarUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout ll_main;
    private ImageView iv_main;
    private ImageView iv_kefu;
    private ImageView iv_settings;
    private TextView tv_main;
    private TextView tv_kefu;
    private TextView tv_settings;
    private LinearLayout ll_kefu;
    private LinearLayout ll_settings;
    /**
     * Fragments already created, keyed by the layout id of the tab that shows them; showFragment
     * fills it lazily and setMianAndSettingsBtnImage reads it to find the visible tab.
     */
    public HashMap<Integer, Fragment> mFragmentMap;
    private RadioGroup mRadioGroup;
    public String username;
    public String customerNo;
    private View view;
    private TextView main_name;
    private TextView main_phone;
    private Button main_btn_ok;
    private Button main_btn_rem;
    public String device_model;
    /**
     * When true, the main tab uses tab_wo2 as its selected icon and tab_wo as unselected; false
     * swaps the two. It is set once in initView.
     */
    public boolean bl_device_model;
    /**
     * Time in ms of the last back press that showed the exit hint; starting at 0 means the first
     * press always shows it.
     */
    long lastBackKeyDownTime = 0;
    private static final String TAG = "JPush";

    /**
     * 极光推送
     */
    private static final int MSG_SET_ALIAS = 1001;
    /**
     * MSG_SET_ALIAS and this value are the what codes mHandler switches on: 1001 carries an alias
     * String, 1002 a Set of tags.
     */
    private static final int MSG_SET_TAGS = 1002;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // 设置状态栏
        StatusBarUtils.setTmBar(this);
        // 获取并传递userName
        initView();
    }

    private void initView() {
        String accountName = SPUtils.getString(MainActivity.this, "UserNameID");
        username = SPUtils.getString(MainActivity.this, "username");
        customerNo = SPUtils.getString(MainActivity.this, "customerNo");
        String password = SPUtils.getString(MainActivity.this, "PassWrod");
        setLog_E(accountName);
        setLog_E(username);
        setLog_E(customerNo);
        // Tags the device as username and customerNo. split drops a trailing empty piece, so
        // "abc," with an empty customerNo yields only the tag "abc".
        setTag(username + "," + customerNo);
        // When the stored account id differs from the current username, the gesture password is
        // cleared, gesture unlock is set to disable and the id is replaced with the username.
        if (!accountName.equals(username)) {
            SPUtils.put(MainActivity.this, "GesTurePasswrod", "");
            SPUtils.put(MainActivity.this, "OpenOrDisGesture", "disable");
            SPUtils.put(MainActivity.this, "UserNameID", username);
        }
        // Copies the value saved under "PassWrod" to "UserPassword" on every start of this screen.
        SPUtils.put(MainActivity.this, "UserPassword", password);

        device_model = android.os.Build.MODEL.trim();// 获取手机型号
        String version_sdk = android.os.Build.VERSION.SDK;
        String version_release = android.os.Build.VERSION.RELEASE;
        setLog_E("device_model====" + device_model);
        setLog_E("version_sdk====" + version_sdk);
        setLog_E("version_release====" + version_release);

        AppManager.getAppManager().addActivity(this);
        ll_main = (LinearLayout) findViewById(R.id.ll_main);
        ll_kefu = (LinearLayout) findViewById(R.id.ll_kefu);
        ll_settings = (LinearLayout) findViewById(R.id.ll_settings);
        iv_main = (ImageView) findViewById(R.id.iv_main);
        iv_kefu = (ImageView) findViewById(R.id.iv_kefu);
        iv_settings = (ImageView) findViewById(R.id.iv_settings);
        tv_main = (TextView) findViewById(R.id.tv_main);
        tv_kefu = (TextView) findViewById(R.id.tv_kefu);
        tv_settings = (TextView) findViewById(R.id.tv_settings);

        ll_main.setOnClickListener(this);
        ll_kefu.setOnClickListener(this);
        ll_settings.setOnClickListener(this);

        // Must exist before showFragment runs, since showFragment reads and fills it.
        mFragmentMap = new HashMap<>();
        //初始化Fragment
        showFragment(R.id.ll_main);

        // 系统主版本号
        String substring = version_release.split("\\.")[0];
        setLog_E("substring====" + substring);
        // The part of the release before the first dot is the major version, e.g. "5.1.1" gives 5
        // and "10" gives 10; a non-numeric first part makes parseInt throw NumberFormatException.
        int c = Integer.parseInt(substring);
        setLog_E("c>=6====" + (c >= 6));
        // True for major version 6 or higher, or for the five listed models on older versions;
        // e.g. release 5.1 on "MI 4" gives true, and release 5.1 on any other model gives false.
        bl_device_model = (c < 6 && !"EVA-TL00".equals(device_model) && !"VIE-AL10".equals(device_model) && !"MI 5".equals(device_model) && !"MI 4".equals(device_model) && !"R7Plus".equals(device_model)) ? false : true;
        // Redmi 4A is forced to false whatever its version, overriding the line above.
        if ("Redmi 4A".equals(device_model)) {
            bl_device_model = false;
        }

        setLog_E("bl_device_model======" + bl_device_model);
        // Initial selection of the main tab, the same look onClick gives it, without resetting the
        // other tabs first.
        if (bl_device_model) {
            iv_main.setBackgroundResource(R.drawable.tab_wo2);
        } else {
            iv_main.setBackgroundResource(R.drawable.tab_wo);
        }
        tv_main.setTextColor(getResources().getColor(R.color.Blue));
    }

    /**
     * 显示Fragment
     *
     * @param id
     */
    private void showFragment(int id) {
        // Reuses the cached fragment for this tab. Only the first visit creates it and adds it to
        // the container, so its state survives tab switches.
        Fragment fragment = mFragmentMap.get(id);
        if (fragment == null) {
            switch (id) {
                case R.id.ll_main:
                    fragment = new MineFragment();
                    break;
                case R.id.ll_settings:
                    fragment = new SettingsFragment();
                    break;

                default:
                    break;
            }
            // The new fragment is cached before its add transaction, so the show/hide loop below
            // includes it.
            mFragmentMap.put(id, fragment);
            //切换fragment
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_fragment_container, fragment).commitAllowingStateLoss();
        }
        //显示相应的fragment,隐藏不必要的fragment
        Set<Integer> set = mFragmentMap.keySet();
        // Shows the chosen fragment and hides every other cached one, one transaction each;
        // commitAllowingStateLoss lets these commits go through even after the activity state has
        // been saved.
        for (Integer integer : set) {
            if (id == integer) {
                getSupportFragmentManager().beginTransaction()
                        .show(mFragmentMap.get(integer)).commitAllowingStateLoss();
            } else {
                getSupportFragmentManager().beginTransaction()
                        .hide(mFragmentMap.get(integer)).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_main:
                setImageAndTextView();
                if (bl_device_model) {
                    iv_main.setBackgroundResource(R.drawable.tab_wo2);
                } else {
                    iv_main.setBackgroundResource(R.drawable.tab_wo);
                }
                tv_main.setTextColor(getResources().getColor(R.color.Blue));
                showFragment(R.id.ll_main);
                break;
            // The service tab switches no fragment. It highlights itself and opens the call
            // dialog, whose buttons hand the highlight back to the tab of the visible fragment.
            case R.id.ll_kefu:
                setImageAndTextView();
                iv_kefu.setBackgroundResource(R.drawable.tab_kefu2);
                tv_kefu.setTextColor(getResources().getColor(R.color.Blue));
                contact();
                break;
            case R.id.ll_settings:
                setImageAndTextView();
                iv_settings.setBackgroundResource(R.drawable.shezhi);
                tv_settings.setTextColor(getResources().getColor(R.color.Blue));
                showFragment(R.id.ll_settings);
                break;
            default:
                break;
        }
    }

    /**
     * 联系客服
     */
    private void contact() {
        // Name and phone shown in the dialog come from values saved earlier under
        // "customerService" and "servicePhone".
        String customerService = SPUtils.getString(MainActivity.this, "customerService");
        final String servicePhone = SPUtils.getString(MainActivity.this, "servicePhone");


        view = getLayoutInflater().inflate(R.layout.main_call_item, null);
        main_name = (TextView) view.findViewById(R.id.main_name);
        main_phone = (TextView) view.findViewById(R.id.main_phone);
        main_btn_ok = (Button) view.findViewById(R.id.main_btn_ok);
        main_btn_rem = (Button) view.findViewById(R.id.main_btn_rem);
        main_name.setText(customerService);
        main_phone.setText(servicePhone);

        // Not cancelable, so only the two buttons close it, and each of them restores the tab
        // highlight.
        final AlertDialog builder = new AlertDialog.Builder(MainActivity.this).setTitle("联系客服").setView(view).setCancelable(false).show();


        main_btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                setMianAndSettingsBtnImage();
                Intent intent = new Intent();
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call; the data is "tel:" followed by the saved phone.
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + servicePhone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        main_btn_rem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                setMianAndSettingsBtnImage();
            }
        });


    }

    /**
     * 设置首页和设置按钮
     */
    private void setMianAndSettingsBtnImage() {

        // Re-highlights the tab whose fragment is currently visible, undoing the service tab
        // highlight; if neither fragment is visible, the tabs keep their current look.
        Fragment fragment1 = mFragmentMap.get(R.id.ll_main);
        Fragment fragment2 = mFragmentMap.get(R.id.ll_settings);
        setLog_E("===11" + fragment1.isHidden());
        setLog_E("===22" + fragment1.isVisible());
        if (fragment1 != null && fragment1.isVisible()) {
            setImageAndTextView();
            if (bl_device_model) {
                iv_main.setBackgroundResource(R.drawable.tab_wo2);
            } else {
                iv_main.setBackgroundResource(R.drawable.tab_wo);
            }
            tv_main.setTextColor(getResources().getColor(R.color.Blue));
        }
        if (fragment2 != null && fragment2.isVisible()) {
            setImageAndTextView();
            iv_settings.setBackgroundResource(R.drawable.shezhi);
            tv_settings.setTextColor(getResources().getColor(R.color.Blue));
        }
    }

    /**
     * 按两次返回键，退出应用
     */
    @Override
    public void onBackPressed() {

        // Example: a press at 10000 ms stores that time. A second press at 11500 ms (1500 ms
        // later) exits, while one at 12500 ms (2500 ms later) shows the hint again and restarts
        // the window.
        if ((System.currentTimeMillis() - lastBackKeyDownTime) > 2000) {
            CommenUtils.showSingleToast(MainActivity.this, "再按一次退出程序");
            lastBackKeyDownTime = System.currentTimeMillis();
        } else {
            // Before every activity is closed, pending OkHttp requests tagged with this activity
            // are cancelled and any shared loading dialog is dismissed.
            OkHttpUtils.getInstance().cancelTag(this);
            if (DialogUtils.getInstance() != null) {
                DialogUtils.getInstance().dismiss();
            }
            AppManager.getAppManager().finishAllActivity();
        }
    }

    /**
     * Resets all three tabs to the unselected look. The main tab's unselected icon depends on
     * bl_device_model and is always the opposite of its selected one.
     */
    private void setImageAndTextView() {

        if (bl_device_model) {
            iv_main.setBackgroundResource(R.drawable.tab_wo);
        } else {
            iv_main.setBackgroundResource(R.drawable.tab_wo2);

        }
        iv_kefu.setBackgroundResource(R.drawable.tab_kefe);
        iv_settings.setBackgroundResource(R.drawable.shezhi2);
        tv_main.setTextColor(getResources().getColor(R.color.blacker));
        tv_kefu.setTextColor(getResources().getColor(R.color.blacker));
        tv_settings.setTextColor(getResources().getColor(R.color.blacker));

    }

    /**
     * 推送相关的
     */

    // alias：设置别名,用于推送时定位推送目标
    // tags：设置标签，多个时用逗号分开,用于按类别推送对象，用于批量推送
    private void setTag(String strTags) {
        // An empty string is rejected with a toast. After the split, any invalid piece rejects the
        // whole set and nothing is sent.
        if (TextUtils.isEmpty(strTags)) {
            Toast.makeText(MainActivity.this, "Tag不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String[] sArray = strTags.split(",");
        // LinkedHashSet keeps the given order and drops repeats, so "abc,abc" registers a single
        // tag.
        Set<String> tagSet = new LinkedHashSet<String>();
        for (String sTagItme : sArray) {
            if (!ExampleUtil.isValidTagAndAlias(sTagItme)) {
                Toast.makeText(MainActivity.this, "格式不对", Toast.LENGTH_SHORT).show();
                return;
            }
            tagSet.add(sTagItme);
        }

        // 调用JPush API设置Tag
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_TAGS, tagSet));
    }

    /**
     * Applies the same empty and format checks as setTag, but to a single alias, which is posted
     * as MSG_SET_ALIAS.
     */
    private void setAlias(String alias) {
        if (TextUtils.isEmpty(alias)) {
            Toast.makeText(MainActivity.this, "alias不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!ExampleUtil.isValidTagAndAlias(alias)) {
            Toast.makeText(MainActivity.this, "alias格式错误", Toast.LENGTH_SHORT).show();
            return;
        }

        // 调用JPush API设置Alias
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
    }

    /**
     * Created on the main thread without a Looper argument, so it handles messages there. Both the
     * first requests and the delayed retries from the callbacks reach JPush through this handler.
     */
    private final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    // Each message sets only one side, passing null for the other and naming the
                    // callback that matches its type.
                    JPushInterface.setAliasAndTags(MainActivity.this.getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;

                case MSG_SET_TAGS:
                    JPushInterface.setAliasAndTags(MainActivity.this.getApplicationContext(), null, (Set<String>) msg.obj, mTagsCallback);
                    break;

                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };

    /**
     * 0 is logged as success. 6002 (timeout) re-posts the same alias after 1000 * 60 = 60000 ms if
     * a network is connected. Any other code is only logged.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i(TAG, logs);
                    setLog_E("alias设置成功==" + alias);
                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    if (ExampleUtil.isConnected(getApplicationContext())) {
                        // A retry that times out again comes back to this case, so retries repeat
                        // every minute while the device stays connected.
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    } else {
                        Log.i(TAG, "No network");
                    }
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
            }
        }

    };

    /**
     * Handles results the same way as mAliasCallback, but a timeout re-posts the returned tag set
     * as MSG_SET_TAGS.
     */
    private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i(TAG, logs);
                    setLog_E("推送标签设置成功" + tags);
                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    if (ExampleUtil.isConnected(getApplicationContext())) {
                        mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_TAGS, tags), 1000 * 60);
                    } else {
                        Log.i(TAG, "No network");
                    }
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
            }

        }
    };

}
