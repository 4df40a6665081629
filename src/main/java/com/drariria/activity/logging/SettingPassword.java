/*
 * Collects a new login password twice, checks both entries and sends the password to a remote
 * service using one of three request types, chosen by the "lable" intent extra. init reads the
 * session id, user name and customer number from shared preferences, reads the verification id and
 * code and the old password from the launching intent, and wires the views. onClick validates the
 * input, stores the service method name in the shared MOTHOD field and calls the matching request
 * method, which reads that field. Each request posts JSON built from a User inner class; the
 * first-login path then offers gesture setup instead of closing the screen.
 */
package com.drariria.activity.logging;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drariria.R;
import com.drariria.activity.MianWebView;
import com.drariria.base.BaseActivity;
import com.drariria.callback.MyStringCallback;
import com.drariria.model.User;
import com.drariria.utils.AbStringUtils;
import com.drariria.utils.CommenUtils;
import com.drariria.utils.GsonUtils;
import com.drariria.utils.HttpPost;
import com.drariria.utils.MyDialog;
import com.drariria.utils.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingPassword extends BaseActivity implements View.OnClickListener {
    private Button SettingShouShi, Complete_Btn;
    private EditText LoggingPassword, EnterPassword;
    private CheckBox cb_bank_add;
    /**
     * These fields carry state between calls: onClick sets MOTHOD right before the request method
     * that reads it, and loginPassword/confirmPassword are overwritten on every submit.
     */
    private String loginPassword, confirmPassword, oldPassword, lable, username, MOTHOD, sessionid, vfId, vfCode, forgetUserName, customerNo;
    private int TIME = 2000;
    private long meBackTime;
    private MyDialog myDialog;
    private TextView tv_protocol;
    private String WEBURL;
    private LinearLayout ll_protocol;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_password_layout);
        // init looks up views with findViewById, so it must run after setContentView; otherwise
        // every lookup returns null.
        init();

    }

    private void init() {
        initHeader("设置登录密码");
        initVisibleRight(false);
        Intent intent = getIntent();
        myDialog = new MyDialog(this);
        myDialog.myDialogDismissListener(this);
        sessionid = SPUtils.getString(this, "sessionId");
        username = SPUtils.getString(this, "username");
        customerNo = SPUtils.getString(this, "customerNo");
        // forgetUserName is read only by the forgot-password request, which identifies the account
        // by it instead of by the stored username.
        forgetUserName = getIntent().getStringExtra("forgetUserName");
        vfId = intent.getStringExtra("vfId");
        vfCode = intent.getStringExtra("vfCode");
        oldPassword = intent.getStringExtra("oldPassword");
        LoggingPassword = (EditText) findViewById(R.id.logging_password);
        EnterPassword = (EditText) findViewById(R.id.affirm_password);
        tv_protocol = (TextView) findViewById(R.id.tv_protocol);
        cb_bank_add = (CheckBox) findViewById(R.id.cb_bank_add);
        Complete_Btn = (Button) findViewById(R.id.next_btn_verfigCode);
        ll_protocol = (LinearLayout) findViewById(R.id.ll_protocol);
        Complete_Btn.setOnClickListener(this);
        tv_protocol.setOnClickListener(this);
        MyEditTextListence();
        intent.getStringExtra("alterpasswrod");
        intent.getStringExtra("ForgetPassword");
        lable = intent.getStringExtra("lable");
        // The checkbox only swaps the button background and never changes clickability. The text
        // watcher also sets the background, so whichever fires last decides the look. For example,
        // typing a tenth character shows the active style even while the box is unchecked, but
        // onClick still refuses to submit.
        cb_bank_add.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (cb_bank_add.isChecked()) {
                    Complete_Btn.setBackgroundResource(R.drawable.btn_logging);
                } else {
                    Complete_Btn.setBackgroundResource(R.drawable.btn_click_false);
                }
            }
        });
        // The agreement row is shown only when the label equals "FirstLogging"; a null or any
        // other label hides it.
        if ("FirstLogging".equals(lable)) {
            ll_protocol.setVisibility(View.VISIBLE);//是否显示协议
        } else {
            ll_protocol.setVisibility(View.GONE);
        }
    }

    private void MyEditTextListence() {
        //对确认密码的点击事件
        EnterPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        //对登录密码的监听事件
        LoggingPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // setBackground(Drawable) exists from API 16 (Jelly Bean), so the annotation limits
            // the lint check to that level.
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button becomes clickable only when the first field holds at least 10
                // characters; for example, 9 disables it and 10 enables it. The confirm field is
                // not checked here.
                if (LoggingPassword.getText().length() >= 10) {
                    Complete_Btn.setBackground(getResources().getDrawable(R.drawable.btn_logging));
                    Complete_Btn.setClickable(true);
                } else {
                    Complete_Btn.setBackground(getResources().getDrawable(R.drawable.btn_click_false));
                    Complete_Btn.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_protocol:
                // Appends the stored customerNo to the agreement page address and opens it in the
                // web view activity with request code 101.
                WEBURL = "https:/app.example:8083/mall/agreement/initAgreement.do?customerNo=" + customerNo;
                readyGoForResultAndString(MianWebView.class, 101, "webViewUri", WEBURL);
                break;
            case R.id.next_btn_verfigCode:
                // Submitting does nothing at all unless the agreement box is checked.
                if (cb_bank_add.isChecked()) {
                    loginPassword = LoggingPassword.getText().toString();
                    confirmPassword = EnterPassword.getText().toString();
                    // Both entries go through AbStringUtils.isPassWord. The first failing check
                    // shows its toast and returns, so the second entry is reported only when the
                    // first passes.
                    boolean checkPassWord = AbStringUtils.isPassWord(loginPassword);
                    boolean checkPassWord2 = AbStringUtils.isPassWord(confirmPassword);
                    if (!checkPassWord) {
                        Toast.makeText(this, "登录密码不符合要求", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (!checkPassWord2) {
                        Toast.makeText(this, "二次输入的密码不符合要求", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The label picks the service method and the request builder: "FirstLogging"
                    // uses resetLoginPwd, "ForgetPassword" uses user.resetPassword, and any other
                    // value, including a null label, uses setLoginPwd.
                    if (checkPassWord && checkPassWord2) {
                        if ("FirstLogging".equals(lable)) {//第一次登录
                            MOTHOD = "crm.mobile.common.resetLoginPwd";
                            MyFirstHttpRequest();
                        } else if ("ForgetPassword".equals(lable)) {//忘记密码
                            MOTHOD = "crm.mobile.user.resetPassword";
                            ForgetPasswrodHttpRequest();
                        } else {
                            MOTHOD = "crm.mobile.common.setLoginPwd";
                            MyHttpRequest();
                        }
                    }
                }
                break;
        }
    }


    /**
     * Changes the password for a signed-in user. It uses the values onClick has just read, sends
     * nothing if they differ, and otherwise sends the new password with the old one from the
     * intent.
     */
    private void MyHttpRequest() {
        if (!confirmPassword.equals(loginPassword)) {
            CommenUtils.showSingleToast(this, "两次输入不一致");
        } else {
            User user = new User();
            User.settingPasswrod desB = user.new settingPasswrod(loginPassword, oldPassword);
            String json = GsonUtils.bean2Json(desB);
            String url = "https:/app.example:8083/xPhone/service";
            // The callback calls super.onResponse before its own handling, so the base
            // MyStringCallback behaviour always runs first.
            HttpPost.loadData(this, url, MOTHOD, json, sessionid, new MyStringCallback(this) {
                @Override
                public void onResponse(String response, int id) {
                    super.onResponse(response, id);
                    Log.e("Cat", response);
                    // Only a "status" of "1" counts as success. If the key is missing, getString
                    // throws a JSONException, which is caught and printed. Any other status leaves
                    // the screen open with no message.
                    if (response != null) {
                        try {
                            String status = new JSONObject(response).getString("status");
                            if ("1".equals(status)) {
                                // Saving under "PassWrod" lets SettingsGesture read this password
                                // later when it stores gesture-login credentials.
                                SPUtils.put(SettingPassword.this, "PassWrod", loginPassword);
                                Toast.makeText(SettingPassword.this, "登录密码修改成功", Toast.LENGTH_SHORT).show();
                                SettingPassword.this.finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

    }


    /**
     * Resets a forgotten password. It re-reads both fields and sends the username from the intent,
     * the new password and the verification id and code. On success it closes the screen without
     * saving the password locally.
     */
    private void ForgetPasswrodHttpRequest() {
        loginPassword = LoggingPassword.getText().toString();
        confirmPassword = EnterPassword.getText().toString();
        if (!confirmPassword.equals(loginPassword)) {
            CommenUtils.showSingleToast(this, "两次输入不一致");
        } else {
            Log.e("Cat", "forgetUserName====" + forgetUserName);
            User user = new User();
            User.ForgetPasswrod desB = user.new ForgetPasswrod(forgetUserName, loginPassword, vfId, vfCode);
            String json = GsonUtils.bean2Json(desB);
            String url = "https:/app.example:8083/xPhone/service";
            HttpPost.loadData(this, url, MOTHOD, json, sessionid, new MyStringCallback(this) {
                @Override
                public void onResponse(String response, int id) {
                    super.onResponse(response, id);
                    Log.e("Cat", response);
                    if (response != null) {
                        try {
                            String status = new JSONObject(response).getString("status");
                            if ("1".equals(status)) {
                                Toast.makeText(SettingPassword.this, "登录密码修改成功", Toast.LENGTH_SHORT).show();
                                SettingPassword.this.finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

        }


    }

    /**
     * Shown only after a first-login reset succeeds. OK opens gesture setup and passes the new
     * password with label "FirstLogging", so that screen uses this password rather than the stored
     * one. Both buttons close this screen.
     */
    private void myDialog() {
        myDialog.showDiglog("密码设置成功，是否继续设置手势密码", new MyDialog.myDialogBtn() {
            @Override
            public void btnOK() {
                Intent intent = new Intent(SettingPassword.this, SettingsGesture.class);
                intent.putExtra("loginPassword", loginPassword);
                intent.putExtra("lable", "FirstLogging");
                startActivity(intent);
                SettingPassword.this.finish();
            }

            @Override
            public void btnCancel() {
                SettingPassword.this.finish();
            }
        });

    }


    /**
     * Handles the first-login reset. It is the only path that clears both fields when they differ,
     * so the user retypes from scratch.
     */
    private void MyFirstHttpRequest() {
        loginPassword = LoggingPassword.getText().toString();
        confirmPassword = EnterPassword.getText().toString();
        if (!confirmPassword.equals(loginPassword)) {
            CommenUtils.showSingleToast(this, "两次密码不一致，请重新输入");
            LoggingPassword.setText("");
            EnterPassword.setText("");
        } else {
            User user = new User();
            // The request carries the stored username, the new password, an empty third argument
            // and the verification id and code from the intent.
            User.FirstLogging desB = user.new FirstLogging(username, loginPassword, "", vfId, vfCode);
            String json = GsonUtils.bean2Json(desB);
            String url = "https:/app.example:8083/xPhone/service";
            HttpPost.loadData(this, url, MOTHOD, json, sessionid, new MyStringCallback(this) {
                @Override
                public void onResponse(String response, int id) {
                    super.onResponse(response, id);
                    Log.e("Cat", response);
                    if (response != null) {
                        try {
                            String status = new JSONObject(response).getString("status");
                            if ("1".equals(status)) {
                                // The password is saved before the dialog opens, so it is already
                                // stored whichever button the user picks.
                                SPUtils.put(SettingPassword.this, "PassWrod", loginPassword);
                                myDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }
}
