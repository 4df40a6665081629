/*
 * Confirms a new phone number with a verification code before binding it to the account. A tap on
 * the resend area asks the server to send a code and stores the returned id in vfId, then starts a
 * 120-second countdown. The countdown thread reports each tick to the UI through handler. The
 * finish button reads the typed code and checks it with the server, and only a status of "1" leads
 * on to the bind request. A successful bind saves the new number in preferences and opens
 * MainActivity. All three requests share the session id read in initView and the mobile taken from
 * the intent extra.
 */
package com.drariria.activity.settings;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drariria.R;
import com.drariria.activity.MainActivity;
import com.drariria.base.BaseActivity;
import com.drariria.callback.MyStringCallback;
import com.drariria.model.User;
import com.drariria.utils.CommenUtils;
import com.drariria.utils.GsonUtils;
import com.drariria.utils.HttpPost;
import com.drariria.utils.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingNewPhoneNext extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rl_VerificationgCodeTJS;
    private TextView mCountDown;
    /**
     * Seconds left before a resend is allowed. myDJS sets it to 120 and a background thread counts
     * it down.
     */
    private int TimeCount = 120;//设置倒计时120

    private String mobile;
    /**
     * Set from the "result" field of the send-code response, then sent with both the check and the
     * bind request; it stays null until a send has been answered.
     */
    private String vfId;
    /**
     * Taken from the input field when the finish button is tapped, then sent first to the check
     * and then to the bind request.
     */
    private String vfCode;
    private String sessionid;

    private ImageView delete_verifyCade;
    private EditText et_VerifyCode;
    private Button next_btn_verfigCode_first;
    private TextView tv_qian,tv_hou,zhmm_phonenumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verify_code_layout);
        initView();
    }

    private void initView() {

        //头部初始化
        initHeader("验证新手机号");
        initVisibleRight(false);

        // 获取sessionid
        sessionid = SPUtils.getString(this, "sessionId");
        // 获取手机号
        mobile = getIntent().getStringExtra("mobile");

        next_btn_verfigCode_first = (Button) findViewById(R.id.next_btn_verfigCode_first);
        tv_qian = (TextView) findViewById(R.id.tv_qian);
        tv_hou = (TextView) findViewById(R.id.tv_hou);
        zhmm_phonenumber = (TextView) findViewById(R.id.zhmm_phonenumber);
        next_btn_verfigCode_first.setText("完成");
        tv_qian.setText("请使用新手机号");
        tv_hou.setText("进行身份验证");

        et_VerifyCode = (EditText) findViewById(R.id.VerifyCode);
        // Masks every digit except the last four, so "13800001234" shows as "(*******1234)".
        // mobile must hold at least four characters; a null or shorter extra throws here.
        zhmm_phonenumber.setText("(*******" + mobile.substring(mobile.length() -4, mobile.length()) + ")");
        delete_verifyCade = (ImageView) findViewById(R.id.delete_verifyCade);
        rl_VerificationgCodeTJS = (RelativeLayout) findViewById(R.id.VerificationgCodeTJS);
        mCountDown = (TextView) findViewById(R.id.TimeDaoJiShi);
        // The field is declared further down, next to handler, but initView assigns it before any
        // countdown can send handler a message.
        VerifyCode_tv = (TextView) findViewById(R.id.VerifyCode_tv);

        myEditeListener();

        //监听
        delete_verifyCade.setOnClickListener(this);
        rl_VerificationgCodeTJS.setOnClickListener(this);
        zhmm_phonenumber.setOnClickListener(this);
        next_btn_verfigCode_first.setOnClickListener(this);
    }

    private void myNewPhoneHttpRequest() {
        // 请求修改手机号接口
        Log.e("Cat","到这里了 ===22222");
        Log.e("Cat", "mobile===" + mobile);
        Log.e("Cat", "vfId====" + vfId);


        // Reached only from the check callback after status "1", so vfCode here is the code the
        // server just accepted.
        HttpPost.loadData(this, "https:/app1.service-host.example:8083/xPhone/service",
                "crm.mobile.common.bindNewMobile",
                GsonUtils.bean2Json(new User().new settingNewPhone(mobile, vfId, vfCode)),
                sessionid,
                new MyStringCallback(this) {
                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);

                        if (response != null) {
                            Log.e("Cat", "" + response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.getString("status");
                                // The server's "description" is shown whether or not the status is
                                // "1"; only success saves the number and leaves the screen.
                                if ("1".equals(status)) {
                                    CommenUtils.showSingleToast(SettingNewPhoneNext.this, jsonObject.getString("description"));
                                    // 修改userMes中的手机号
                                    SPUtils.put(SettingNewPhoneNext.this, "mobile", mobile);
                                    Intent intent = new Intent(SettingNewPhoneNext.this, MainActivity.class);
                                    startActivity(intent);
                                    // Finishing removes this screen, so going back from
                                    // MainActivity does not return to the code entry.
                                    finish();
                                } else {
                                    CommenUtils.showSingleToast(SettingNewPhoneNext.this, jsonObject.getString("description"));
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Starts the resend countdown. The resend area is made unclickable first, so another tap
     * cannot start a second thread on the same counter while this one runs; the answer to a second
     * send tapped before the first answer starts none.
     */
    private void myDJS() {
        // While a countdown runs the area is unclickable, so a second call returns here instead of
        // starting another thread on TimeCount.
        if (!rl_VerificationgCodeTJS.isClickable()) {
            return;
        }
        rl_VerificationgCodeTJS.setClickable(false);
        VerifyCode_tv.setVisibility(View.GONE);
        mCountDown.setVisibility(View.VISIBLE);
        // Resetting to 120 is what lets a later send restart the countdown after an earlier one
        // reached zero.
        TimeCount = 120;
        mCountDown.setText("重新发送(" + TimeCount + "s）");
        new Thread(new Runnable() {
            //在新的线程中进行计时
            @Override
            public void run() {
                // The thread stops once TimeCount hits 0. The next send sets it back to 120.
                while (TimeCount > 0) {
                    try {
                        // Each pass sleeps one second, decrements and posts message 0, so 120
                        // passes take about two minutes and the last message arrives with
                        // TimeCount at 0.
                        Thread.sleep(1000);
                        TimeCount--;
                        handler.sendEmptyMessage(0);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    private TextView VerifyCode_tv;

    /**
     * A Handler built without a Looper uses the creating thread's looper. The field is set while
     * the activity is constructed, so handleMessage runs on the main thread, where views may be
     * changed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The final tick makes the resend area clickable again and swaps the countdown text
            // for the plain resend label.
            if (TimeCount == 0) {
                rl_VerificationgCodeTJS.setClickable(true);
                mCountDown.setVisibility(View.GONE);
                VerifyCode_tv.setVisibility(View.VISIBLE);
                VerifyCode_tv.setText("重新发送");
            } else if (TimeCount > 0) {
                mCountDown.setText("重新发送(" + TimeCount + "s)");
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_verifyCade:
                et_VerifyCode.setText("");
                break;
            case R.id.VerificationgCodeTJS:
                // The send request goes out only when isNetWork() returns true; otherwise the tap
                // does nothing.
                if (isNetWork()) {
                    MyHttpRequest();
                }
                break;
            case R.id.next_btn_verfigCode_first:
                // The code is read before the field is cleared, so the request uses what was
                // typed. The field is emptied even when no request is sent.
                vfCode = et_VerifyCode.getText().toString();
                et_VerifyCode.setText("");
                Log.e("Cat", "到这里了 ===000000");
                if (isNetWork()) {
                    Log.e("Cat", "到这里了 ===ahhaaha");
                    MyCodeHttpRequest();
                }
                break;
        }
    }

    private void MyHttpRequest() {
        // "" + mobile turns a null mobile into the text "null". The countdown starts only after
        // the response parses, so on a JSON error the resend area stays clickable.
        HttpPost.loadData(this, "https:/app1.service-host.example:8083/xPhone/service",
                "crm.mobile.common.sendVfCode",
                GsonUtils.bean2Json(new User.MuCode("" + mobile, "1")),
                sessionid,
                new MyStringCallback(this) {
                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            vfId = jsonObject.getString("result");
                            // 调用方法计时
                            myDJS();
                            Log.e("Cat", "id========" + vfId);
                            Log.e("Cat", response);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                });
    }

    private void myEditeListener() {
        // 监听验证码输入框
        et_VerifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Exactly six characters only change the button's background. The button's click
                // listener stays active at any length.
                if (et_VerifyCode.getText().length() == 6) {
                    next_btn_verfigCode_first.setBackground(getResources().getDrawable(R.drawable.btn_logging));
                } else {
                    next_btn_verfigCode_first.setBackground(getResources().getDrawable(R.drawable.btn_click_false));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void MyCodeHttpRequest() {
        Log.e("Cat", "到这里了 ===11111");
        // 验证验证码
        HttpPost.loadData(this, "https:/app1.service-host.example:8083/xPhone/service",
                "crm.mobile.common.checkVfCode",
                GsonUtils.bean2Json(new User().new verfirmCode(vfId, vfCode, "FALSE")),
                sessionid,
                new MyStringCallback(this) {
                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        Log.e("Cat", response);
                        if (response != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.getString("status");
                                if ("1".equals(status)) {
                                    myNewPhoneHttpRequest();
                                } else {
                                    // Any status other than "1" shows the same fixed message, and
                                    // the bind request is not made.
                                    CommenUtils.showSingleToast(SettingNewPhoneNext.this, "验证码错误");
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });
    }
}
