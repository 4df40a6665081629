/*
 * Builds the settings screen: it reads the stored session id and mobile number, shows the number
 * and the installed app version, and routes every row tap through one click handler. Taps either
 * build an Intent that is started at the end of the handler, or act in place by showing a toast, a
 * cache-cleanup dialog or an exit dialog. The cache cleanup measures a cache directory, asks for
 * confirmation through MyDialog, and then clears the internal cache. A version lookup posts to the
 * shared API host with the stored session id and writes the returned version into the same label
 * that initData fills.
 */
package com.drariria.fragments;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drariria.R;
import com.drariria.activity.logging.ZHMM_VerifyCode;
import com.drariria.activity.settings.AlterPassword;
import com.drariria.activity.settings.OpenGesture;
import com.drariria.app.AppManager;
import com.drariria.callback.MyStringCallback;
import com.drariria.http.ApiHttpClient;
import com.drariria.utils.CacheCountAndDelete;
import com.drariria.utils.CommenUtils;
import com.drariria.utils.HttpPost;
import com.drariria.utils.MyDialog;
import com.drariria.utils.SPUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsFragment extends Fragment implements View.OnClickListener {

    /**
     * Tappable rows of the settings screen; each one is bound in initView and told apart in
     * onClick by its view id.
     */
    private LinearLayout band_phone_layout, xg_passwored_layout, settring_gesture_passworc, setting_pay_layout, about_layout, version_update_layout;
    private LinearLayout cache_layout, rl_alter;
    /**
     * Both values come from SPUtils in initView; sessionid goes with the version request, and
     * phoneNumber fills the myPhone label.
     */
    private String sessionid, phoneNumber;
    private TextView myPhone, tv_versionNo;
    private Button btn_secure_exit;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initView must run first, because initData reads phoneNumber and writes to tv_versionNo,
        // and initView sets both.
        initView(view);
        initData();

    }

    private void initView(View view) {
        // Keys "sessionId" and "mobile" are the stored entries this screen depends on.
        sessionid = SPUtils.getString(getActivity(), "sessionId");
        phoneNumber = SPUtils.getString(getActivity(), "mobile");
        btn_secure_exit = (Button) view.findViewById(R.id.btn_secure_exit);
        band_phone_layout = (LinearLayout) view.findViewById(R.id.band_phone_layout);
        xg_passwored_layout = (LinearLayout) view.findViewById(R.id.xg_passwored_layout);
        settring_gesture_passworc = (LinearLayout) view.findViewById(R.id.settring_gesture_passworc);
        setting_pay_layout = (LinearLayout) view.findViewById(R.id.setting_pay_layout);
        about_layout = (LinearLayout) view.findViewById(R.id.about_layout);
        version_update_layout = (LinearLayout) view.findViewById(R.id.version_update_layout);
        cache_layout = (LinearLayout) view.findViewById(R.id.cache_layout);
        myPhone = (TextView) view.findViewById(R.id.myPhone);
        tv_versionNo = (TextView) view.findViewById(R.id.tv_versionNo);

        // Every row shares this fragment as its listener, so onClick tells the rows apart by id.
        btn_secure_exit.setOnClickListener(this);
        band_phone_layout.setOnClickListener(this);
        xg_passwored_layout.setOnClickListener(this);
        setting_pay_layout.setOnClickListener(this);
        settring_gesture_passworc.setOnClickListener(this);
        about_layout.setOnClickListener(this);
        version_update_layout.setOnClickListener(this);
        cache_layout.setOnClickListener(this);

    }

    private void initData() {

        // When no mobile number is stored, the label keeps the text the layout gives it.
        if (phoneNumber != null) {
            myPhone.setText(phoneNumber);
        }
        //获取包管理者
        PackageManager pm = getActivity().getPackageManager();
        PackageInfo pi = null;
        try {
            // Flags 0 asks only for basic package info, which includes versionName; a
            // NameNotFoundException is only printed.
            pi = pm.getPackageInfo(getActivity().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // For a versionName of "1.2" the label reads "v1.2".
        String versionName = "" + pi.versionName;
        tv_versionNo.setText("v" + versionName);
    }

    @Override
    public void onClick(View v) {
        // Only the cases that assign intent lead to startActivity below; the other cases act
        // directly and leave it null.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.band_phone_layout:
                intent = new Intent(getActivity(), ZHMM_VerifyCode.class);
                // ZHMM_VerifyCode serves both the new-phone flow and the pay-password flow, and
                // the "type" extra ("settingNewPhone" or "settingPayPasswrod") tells it which one
                // to run.
                intent.putExtra("type", "settingNewPhone");
                break;
            case R.id.xg_passwored_layout:
                intent = new Intent(getActivity(), AlterPassword.class);
                break;
            case R.id.settring_gesture_passworc:
                intent = new Intent(getActivity(), OpenGesture.class);
                break;
            case R.id.setting_pay_layout:
                intent = new Intent(getActivity(), ZHMM_VerifyCode.class);
                intent.putExtra("type", "settingPayPasswrod");
                break;
            case R.id.about_layout:

                break;
            case R.id.version_update_layout:

                // Shows a fixed toast; this branch sends no request.
                CommenUtils.showSingleToast(getActivity(), "已是最新版本！");
                break;
            case R.id.cache_layout:

                NyCachedelete();

                break;
            case R.id.btn_secure_exit:

                // Only btnOK acts, closing every activity through AppManager; btnCancel leaves the
                // screen as it is.
                new MyDialog(getActivity()).showDiglog("确定退出？", new MyDialog.myDialogBtn() {
                    @Override
                    public void btnOK() {
                        AppManager.finishAllActivity();
                    }

                    @Override
                    public void btnCancel() {

                    }
                });
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }


    /**
     * Counts the size of the cache directory, shows it in a confirmation dialog, and clears the
     * internal cache only on OK; any exception while building paths or counting is caught and
     * printed, so the tap cannot crash the fragment.
     */
    private void NyCachedelete() {


        try {

            // All three paths are logged; only sdCachePath is passed to the size count.
            String sdFilesPath = getActivity().getApplicationContext().getFilesDir().getAbsolutePath();
            String sdCachePath = "/data/data/com.drariria/cache";
            String shardPath = "/data/data/" + getActivity().getPackageName() + "/shared_prefs/config";


            Log.e("Cat", "sdFilesPath==============" + sdFilesPath);
            Log.e("Cat", "sdCachePath==============" + sdCachePath);
            Log.e("Cat", "shardPath==============" + shardPath);


            // getCacheSize returns a formatted string that is placed straight into the dialog
            // text.
            String size = CacheCountAndDelete.getCacheSize(new File(sdCachePath));

            Log.e("Cat", "size_1==============" + size);

            new MyDialog(getActivity()).showDiglog("共有垃圾" + size+",是否删除？", new MyDialog.myDialogBtn() {
                @Override
                public void btnOK() {
                    // Cleanup goes through the activity context rather than the sdCachePath string
                    // that was measured.
                    CacheCountAndDelete.cleanInternalCache(getActivity());
                    CommenUtils.showSingleToast(getActivity(),"清除缓存成功");
                }

                @Override
                public void btnCancel() {

                }
            });


        } catch (Exception e1) {
            e1.printStackTrace();
        }


    }

    //获取网络版本
    private void MyVersionHttpRequest() {

        // Posts the method name "crm.mobile.common.versionUpdate" with an empty JSON parameter
        // object "{}" and the stored session id to HOST_URL; the callback runs with the raw
        // response text.
        HttpPost.loadData(getActivity(), ApiHttpClient.HOST_URL,
                "crm.mobile.common.versionUpdate", "{}", sessionid, new MyStringCallback(getActivity()) {
                    @Override
                    public void onResponse(String response, int whichDataId) {
                        Log.e("Cat", response);
                        // An empty or null response is skipped, so the label keeps the version
                        // that initData set.
                        if (!TextUtils.isEmpty(response)) {
                            try {

                                JSONObject jo_r = new JSONObject(response);
                                // "result" is read as a string and parsed again, so it works
                                // whether the server nests an object or sends JSON text; for
                                // example, a result of {"versionNo":"2.0"} shows "v2.0".
                                String result = jo_r.getString("result");

                                JSONObject jo = new JSONObject(result);
                                String versionNo = jo.getString("versionNo");
                                tv_versionNo.setText("v" + versionNo);
                            } catch (JSONException e) {
                                // A missing key or bad JSON only prints the trace, and the label
                                // stays unchanged.
                                e.printStackTrace();
                            }
                        }
                    }
                });

    }
}
