/*
 * Runs an SMS verification step shared by several flows. The caller's "type" extra picks the
 * header text, where the phone number comes from, which send request is used and where a correct
 * code leads. A tap on the resend area posts a send request; its answer stores a code id and
 * starts a 120-second countdown, run by a worker thread that posts to a handler on the main
 * thread. The Next button is enabled only while the input holds six characters, and it acts only
 * once a code id exists; it then posts a check request with the id and the typed code. A status of
 * "1" opens the screen for the type and hands on the id and code, or, for first login, first binds
 * the phone and then opens password setup.
 */
package com.drariria.activity.logging;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drariria.R;
import com.drariria.activity.settings.SettingNewPhone;
import com.drariria.activity.settings.SettingsGesturePassword;
import com.drariria.activity.settings.SettingsPayPasswrod;
import com.drariria.base.BaseActivity;
import com.drariria.callback.MyStringCallback;
import com.drariria.model.User;
import com.drariria.utils.CommenUtils;
import com.drariria.utils.GsonUtils;
import com.drariria.utils.HttpPost;
import com.drariria.utils.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

//验证码
public class ZHMM_VerifyCode extends BaseActivity {
    private Button NextBtn;
    private RelativeLayout mRelativeLayout;
    private EditText VerifyCode;
    private TextView mCountDown;
    private TextView mVerificationCode;
    /**
     * The session id is read from preferences once in init and sent with the send and check
     * requests. vfCode is the typed code, captured when Next is tapped and passed on to the next
     * screen.
     */
    private String sessionid, vfCode;
    /**
     * The seconds left before a resend is allowed. Each countdown sets it to 120, the worker thread
     * counts it down and the handler reads it.
     */
    private int TimeCount = 120;
    /**
     * Code id from the last send answer's "result" field. While it stays empty, Next only shows a
     * toast asking the user to send a code.
     */
    private String verificationCodeId = "";
    /**
     * Flow type from the "type" extra. The code compares it with settingPayPasswrod,
     * ForgetPassword, FirstLogging, settingNewPhone and newGesturePasswrod. Any type outside these
     * five gets the change-phone header, and a correct code opens no next screen for it.
     */
    private String TYPE;
    /**
     * Shown masked and sent with the send and bind requests.
     */
    private String phoneNumber;
    private TextView tv_phonenumber;
    private ImageView delete_verifyCade;
    private TextView tv_qian,tv_hou;
    /**
     * Comes from the "username" extra for the forgot-password send and is handed on after the
     * check. The first-login bind replaces it with the username stored in preferences.
     */
    private String username;//忘记密码的之后用的用户名

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verify_code_layout);
        // init must run first, because initData reads the phoneNumber that init sets.
        init();
        initData();
    }

    @TargetApi(16)
    private void init() {
        initVisibleRight(false);
        sessionid = SPUtils.getString(this, "sessionId");
        TYPE = getIntent().getStringExtra("type");
        tv_qian = (TextView) findViewById(R.id.tv_qian);
        tv_hou = (TextView) findViewById(R.id.tv_hou);
        if ("settingPayPasswrod".equals(TYPE)){
            initHeader("设置支付密码");
        }else if ("ForgetPassword".equals(TYPE)){
            initHeader("忘记密码");
        }else if ("FirstLogging".equals(TYPE)){
            initHeader("绑定手机号");
            tv_qian.setText("请使用手机号");
            tv_hou.setText("进行身份验证");
        } else {
            initHeader("修改绑定手机号");
            tv_qian.setText("请使用原始手机号");
            tv_hou.setText("进行身份验证");
        }
        username = getIntent().getStringExtra("username");
        // These two flows take the phone number stored in preferences; every other type takes it
        // from the "phone" extra.
        if ("settingPayPasswrod".equals(TYPE) || "settingNewPhone".equals(TYPE)) {
            phoneNumber = SPUtils.getString(this, "mobile");
        } else {
            phoneNumber = getIntent().getStringExtra("phone");
        }
        VerifyCode = (EditText) findViewById(R.id.VerifyCode);
        mRelativeLayout = (RelativeLayout) findViewById(R.id.VerificationgCodeTJS);
        NextBtn = (Button) findViewById(R.id.next_btn_verfigCode_first);
        mVerificationCode = (TextView) findViewById(R.id.VerifyCode_tv);
        mCountDown = (TextView) findViewById(R.id.TimeDaoJiShi);
        tv_phonenumber = (TextView) findViewById(R.id.zhmm_phonenumber);
        delete_verifyCade = (ImageView)findViewById(R.id.delete_verifyCade);
        MyClick();
        MyListence();
        // Disabling comes after MyClick because setOnClickListener makes the button clickable
        // again. After this, the text watcher is the only code that enables Next.
        NextBtn.setBackground(getResources().getDrawable(R.drawable.btn_click_false));
        NextBtn.setClickable(false);
    }

    private void initData() {
        Log.e("Cat", "ppp==============" + phoneNumber);
        if (!TextUtils.isEmpty(phoneNumber)) {
            // Keeps only the last four characters; for example, "12345678901" is shown as
            // "(*******8901)".
            tv_phonenumber.setText("(*******" + phoneNumber.substring(phoneNumber.length() - 4, phoneNumber.length()) + ")");
        }
    }

    private void MyListence() {
        // 实现文本框变化的监听事件
        VerifyCode.addTextChangedListener(new TextWatcher() {

            @Override
            @TargetApi(16)
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Next is enabled at exactly six characters, and five or seven both disable it.
                // The delete icon's setText("") also passes through here, which disables Next.
                if (VerifyCode.getText().length() == 6) {
                    NextBtn.setBackground(getResources().getDrawable(R.drawable.btn_logging));
                    NextBtn.setClickable(true);
                } else {
                    NextBtn.setBackground(getResources().getDrawable(R.drawable.btn_click_false));
                    NextBtn.setClickable(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    private void MyClick() {
        delete_verifyCade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VerifyCode.setText("");
            }
        });
        NextBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A code id exists only after a send answer carried a "result" field, so the user
                // can't check a code before one was sent.
                if (verificationCodeId.length() > 0) {
                    vfCode = VerifyCode.getText().toString();
                    if (isNetWork()) {
                        MyCodeHttpRequest();
                    }
                } else {
                    Toast.makeText(ZHMM_VerifyCode.this, "请发送验证码", Toast.LENGTH_SHORT).show();
                }

            }
        });
        mRelativeLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The forgot-password flow requests the code by username; every other type
                // requests it by phone number with the session id.
                if ("ForgetPassword".equals(TYPE)){
                    myGetCode();
                }else {
                    MyHttpRequest();
                }

            }
        });
    }

    // 发送验证码
    private void MyHttpRequest() {
        // Asks the server to send a code to phoneNumber with the session id. A non-null answer
        // goes to myGetData, which both send paths share.
        HttpPost.loadData(this, "https:/app1.server.example:8083/xPhone/service", "crm.mobile.common.sendVfCode",
                GsonUtils.bean2Json(new User.MuCode("" + phoneNumber, "1")), sessionid, new MyStringCallback(this) {
                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        if (response != null) {
                            myGetData(response);
                        }
                    }
                });
    }

    private void myGetData(String response) {
        try {
            // A response without a "result" field (a refused send) starts no countdown and leaves
            // resend open.
            verificationCodeId = new JSONObject(response).getString("result");
            // The resend area is disabled for the length of the countdown. The answer to a second
            // send tapped before the first answer keeps its code id but starts no second countdown.
            if (!mRelativeLayout.isClickable()) {
                return;
            }
            mRelativeLayout.setClickable(false);
            mVerificationCode.setVisibility(View.GONE);
            mCountDown.setVisibility(View.VISIBLE);
            TimeCount = 120;
            mCountDown.setText("重新发送(" + TimeCount + "s）");
            // Ticks once a second and posts message 0 after each decrement, so a count starting at
            // 120 yields 120 messages, the last one at zero. The thread sleeps before its first
            // decrement, so the screen shows 120 for a full second.
            new Thread(new Runnable() {

                @Override
                public void run() {
                    while (TimeCount > 0) {
                        try {
                            Thread.sleep(1000);
                            TimeCount = TimeCount - 1;
                            handler.sendEmptyMessage(0);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 验证码的请求
    private void MyCodeHttpRequest() {
        // Sends the stored code id with the code captured at the tap, and the answer goes to
        // MyBtnIntent.
        HttpPost.loadData(this, "https:/app1.server.example:8083/xPhone/service", "crm.mobile.common.checkVfCode",
                GsonUtils.bean2Json(new User().new verfirmCode(verificationCodeId, vfCode, "FALSE")), sessionid,
                new MyStringCallback(this) {
                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        Log.e("Cat", response);
                        if (response != null) {
                            MyBtnIntent(response);
                        }
                    }
                });
    }

    /**
     * Built with the default constructor while the activity is created on the main thread. The
     * countdown thread's messages are therefore handled on the main thread, where the views may be
     * changed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // At zero the resend link is shown and clickable again, and the worker thread ends; the
            // next send sets TimeCount back to 120.
            if (TimeCount == 0) {
                mRelativeLayout.setClickable(true);
                mCountDown.setVisibility(View.GONE);
                mVerificationCode.setVisibility(View.VISIBLE);
                mVerificationCode.setText("重新发送");
            } else if (TimeCount > 0) {
                mCountDown.setText("重新发送(" + TimeCount + "s)");
            }
        }
    };

    private void MyBtnIntent(String response) {
        try {
            String status = new JSONObject(response).getString("status");
            // Only status "1" leads anywhere; any other status shows a wrong-code toast. An answer
            // without a "status" field throws JSONException and shows nothing.
            if ("1".equals(status)) {
                Intent intent = null;
                setLog_E("type============" + TYPE);
                if ("settingNewPhone".equals(TYPE)) {
                    intent = new Intent(ZHMM_VerifyCode.this, SettingNewPhone.class);
                    intent.putExtra("verificationCodeId", verificationCodeId);
                    intent.putExtra("vfCode", vfCode);
                } else if ("settingPayPasswrod".equals(TYPE)) {
                    intent = new Intent(ZHMM_VerifyCode.this, SettingsPayPasswrod.class);
                    intent.putExtra("verificationCodeId", verificationCodeId);
                    intent.putExtra("vfCode", vfCode);
                } else if ("newGesturePasswrod".equals(TYPE)) {
                    intent = new Intent(ZHMM_VerifyCode.this, SettingsGesturePassword.class);
                } else if ("ForgetPassword".equals(TYPE)) {
                    intent = new Intent(ZHMM_VerifyCode.this, SettingPassword.class);
                    intent.putExtra("ForgetPassword", "ForgetPassword");
                    intent.putExtra("lable", "ForgetPassword");
                    intent.putExtra("vfId", verificationCodeId);
                    intent.putExtra("vfCode", vfCode);
                    intent.putExtra("forgetUserName", username);//忘记密码所用到的username
                } else if ("FirstLogging".equals(TYPE)) {
                    // First login opens no screen here; the bind request's answer opens password
                    // setup.
                    MyBoundPhoneHttpReqest();
                }
                // A type that matches no branch leaves intent null, so the user stays on this
                // screen with the input cleared.
                if (intent != null) {
                    startActivity(intent);
                    finish();
                }
                // Clearing the input also disables Next through the text watcher, so another check
                // needs six characters typed again.
                VerifyCode.setText("");
            } else {
                CommenUtils.showSingleToast(this, "验证码错误");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // 绑定手机号的请求
    private void MyBoundPhoneHttpReqest() {
        // Replaces the username from the extra with the one stored in preferences.
        username = SPUtils.getString(ZHMM_VerifyCode.this, "username");
        // JSONObject.quote quotes and escapes the username, while the phone number goes in without
        // quotes, as a JSON number.
        String json = "{\"username\":" + JSONObject.quote(username) + ",\"mobile\":" + phoneNumber + "}";
        setLog_E("json=====" + json);
        // Unlike the send and check requests, the bind is sent with an empty session id.
        HttpPost.loadData(this, "https:/app1.server.example:8083/xPhone/service", "crm.mobile.user.bindMobile", json, "", new MyStringCallback(this) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (response != null) {
                    Log.e("Cat", "" + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // On success, the screen opens password setup labelled FirstLogging and
                        // passes on the code id and code. Otherwise it shows the server's
                        // "description" text.
                        if ("1".equals(jsonObject.getString("status"))) {
                            CommenUtils.showSingleToast(ZHMM_VerifyCode.this, "绑定成功,请设置登录密码");
                            Intent intent = new Intent(ZHMM_VerifyCode.this, SettingPassword.class);
                            intent.putExtra("lable", "FirstLogging");
                            intent.putExtra("vfId", verificationCodeId);
                            intent.putExtra("vfCode", vfCode);
                            startActivity(intent);
                            finish();
                        } else {
                            CommenUtils.showSingleToast(ZHMM_VerifyCode.this, jsonObject.getString("description"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    //getCode
    private void myGetCode() {
        // Builds the body from the username extra alone and sends no session id. The answer takes
        // the same path as the phone send, through myGetData, so both paths share one countdown.
        String json = "{\"username\":" + JSONObject.quote(username) + "}";
        HttpPost.loadData(this, "https:/app1.server.example:8083/xPhone/service", "crm.mobile.user.sendForgotVfCode", json, "", new MyStringCallback(this) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (response != null) {
                    myGetData(response);
                }
            }
        });
    }

}
