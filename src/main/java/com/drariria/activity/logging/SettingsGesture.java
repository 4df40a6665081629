/*
 * Records a gesture pattern twice and, when both entries match, saves it and asks whether to turn
 * gesture login on. The count field tracks across OnSettingFinish calls which entry is in
 * progress, and GesTurePasswrod holds the first accepted pattern for comparison. The dialog then
 * writes the user name, password and an open/disable flag to shared preferences.
 */
package com.drariria.activity.logging;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.drariria.R;
import com.drariria.utils.CommenUtils;
import com.drariria.utils.MyDialog;
import com.drariria.utils.SPUtils;
import com.drariria.view.GestureContentView;
import com.drariria.view.gerture.GestureLockView;

/**
 * 设置手势密码
 */

public class SettingsGesture extends AppCompatActivity {
    private GestureLockView gestureLockViewv;
    private GestureContentView mGestureContentView;
    private TextView tv_gestureCuoWu;
    private boolean mIsFirstInput = true;//是否是第一次输入密码
    private String mFirstPassword = null, PassWrod, lable, UserName;
    /**
     * Number of accepted entries in the current attempt: 1 after the first pattern, 2 when the
     * confirming pattern arrives.
     */
    private int count = 0;
    private String GesTurePasswrod;
    private MyDialog myDialog;
    private TextView text_reset;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_shou_shi_layout);
        init();
        initData();
    }

    private void init() {
        myDialog = new MyDialog(this);
        myDialog.myDialogDismissListener(this);
        text_reset = (TextView) findViewById(R.id.text_reset);
        text_reset.setText("");
        text_reset.setVisibility(View.GONE);
        lable = getIntent().getStringExtra("lable");
        text_reset.setTextColor(getResources().getColor(R.color.red));
        tv_gestureCuoWu = (TextView) findViewById(R.id.tv_gestureCuoWu);
        gestureLockViewv = (GestureLockView) findViewById(R.id.gesture_container);
        gestureLockViewv.setIsSetting(true);
    }

    private void initData() {
        gestureLockViewv.setOnGestureFinishListener(new GestureLockView.OnGestureFinishListener() {
            @Override
            public void OnGestureFinish(boolean result) {

            }

            @Override
            public void OnSettingFinish(String result) {
                // count is raised before the length check and lowered again for patterns under 4
                // points, so short patterns are ignored. Trace: 3 points gives 1 then 0; 5 points
                // gives 1 and is stored; another 5 points gives 2 and is compared.
                count++;
                if (result.length() < 4) {
                    CommenUtils.showSingleToast(SettingsGesture.this, "输入的手势密码长度不够4点");
                    gestureLockViewv.setClean(true);
                    count--;
                } else {
                    // On a mismatch, count goes back to 1 while the first pattern is kept, so the
                    // next valid entry is again compared with it.
                    if (count == 2) {
                        if (GesTurePasswrod.equals(result)) {
                            SPUtils.put(SettingsGesture.this, "GesTurePasswrod", GesTurePasswrod);
                            myDialog();
                        } else {
                            CommenUtils.showSingleToast(SettingsGesture.this, "密码输入不一致，请重新输入");
                            gestureLockViewv.setClean(true);
                            count = 1;
                        }
                    }else {
                        GesTurePasswrod=result;
                        gestureLockViewv.setClean(true);
                        CommenUtils.showSingleToast(SettingsGesture.this, "请输入和第一次相同的手势");
                    }
                }
            }
        });

    }

    // 手势密码设置成功，询问是否开启手势密码
    private void myDialog() {
        // Reads the username and the password that SettingPassword saved under "PassWrod".
        UserName = SPUtils.getString(this, "username");
        PassWrod = SPUtils.getString(this, "PassWrod");
        myDialog.showDiglog("密码设置成功，是否开启手势密码", new MyDialog.myDialogBtn() {
            @Override
            public void btnOK() {
                Intent intent = getIntent();
                String lable = intent.getStringExtra("lable");
                // On first login, the password passed in the intent replaces the stored value.
                if ("FirstLogging".equals(lable)) {
                    PassWrod = intent.getStringExtra("loginPassword");
                }

                intent.getStringExtra("loginPassword");
                // OK stores the name under both "UserName" and "UserNameID". Cancel only sets the
                // flag to "disable" and stores no credentials.
                SPUtils.put(SettingsGesture.this, "OpenOrDisGesture", "open");
                SPUtils.put(SettingsGesture.this, "UserName", UserName);
                SPUtils.put(SettingsGesture.this, "UserNameID", UserName);
                SPUtils.put(SettingsGesture.this, "UserPassword", PassWrod);
                SettingsGesture.this.finish();
            }

            @Override
            public void btnCancel() {
                SPUtils.put(SettingsGesture.this, "OpenOrDisGesture", "disable");
                SettingsGesture.this.finish();
            }
        });

    }

}
