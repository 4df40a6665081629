/*
 * Sets a six-digit payment password, using a verification id and code passed in as intent extras.
 * onCreate binds the views, sets the labels and input rules, and then attaches the button and text
 * listeners, in that order, because the later steps use views found in initView. The button sends
 * both typed passwords, the two extras and the stored session id to the setPayPassword service. A
 * status of "1" shows a success toast and closes the screen.
 */
package com.drariria.activity.settings;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.DialerKeyListener;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drariria.R;
import com.drariria.base.BaseActivity;
import com.drariria.callback.MyStringCallback;
import com.drariria.model.User;
import com.drariria.utils.CommenUtils;
import com.drariria.utils.GsonUtils;
import com.drariria.utils.HttpPost;
import com.drariria.utils.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsPayPasswrod extends BaseActivity {

    private String vfId;
    private String vfCode;
    private String sessionid;
    private String payPassword;
    private String confirmPayPassword;

    private TextView tv_miaoshu,tv_denglu,tv_queren;
    private EditText et_logging_password,et_affirm_password;
    private Button next_btn_verfigCode;
    private LinearLayout ll_protocol;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_password_layout);

        // 初始化View
        initView();
        // 初始化数据
        initData();
        // 按钮点击事件
        myBtnListener();
        // The listeners are attached after initView because they write to the button and fields
        // that initView looks up.
        MyListence();
    }

    private void initView() {

        //头部初始化
        initHeader("设置支付密码");
        initVisibleRight(false);

        // 获取sessionid
        sessionid = SPUtils.getString(this, "sessionId");
        // These extras are sent unchanged with the request; if the starting intent lacks them,
        // null goes in their place.
        vfId = getIntent().getStringExtra("verificationCodeId");
        vfCode = getIntent().getStringExtra("vfCode");

        tv_miaoshu = (TextView) findViewById(R.id.tv_miaoshu);
        tv_denglu = (TextView) findViewById(R.id.tv_denglu);
        tv_queren = (TextView) findViewById(R.id.tv_queren);

        et_logging_password = (EditText) findViewById(R.id.logging_password);
        et_affirm_password = (EditText) findViewById(R.id.affirm_password);

        next_btn_verfigCode = (Button) findViewById(R.id.next_btn_verfigCode);

        ll_protocol = (LinearLayout) findViewById(R.id.ll_protocol);
        // 设置协议隐藏
        ll_protocol.setVisibility(View.GONE);
    }

    private void initData() {
        // 描述
        tv_miaoshu.setText("支付密码必须为6位数字");
        // 登录字样
        tv_denglu.setText("支付密码");
        // 确认字样
        tv_queren.setText("确认密码");

        // 设置两个密码输入框长度
        et_logging_password.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        et_affirm_password.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        // 设置两个输入框输入类型
        et_logging_password.setKeyListener(DialerKeyListener.getInstance());
        et_affirm_password.setKeyListener(DialerKeyListener.getInstance());
    }

    private void myBtnListener() {
        next_btn_verfigCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 获取两次密码
                payPassword = et_logging_password.getText().toString();
                confirmPayPassword = et_affirm_password.getText().toString();

                // getText().toString() does not return null here, so only emptiness matters. The
                // two entries are not compared with each other; both go into the request as typed.
                if (payPassword == null || payPassword.isEmpty()
                        || confirmPayPassword == null || confirmPayPassword.isEmpty()) {
                    CommenUtils.showSingleToast(SettingsPayPasswrod.this, "请输入支付密码");
                    return;
                } else {
                    MyPayHttpRequest();
                }
            }
        });
    }

    private void MyListence() {
        // 设置密码框
        et_logging_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the first field decides whether the button is clickable, so the
                // confirmation field may hold any length when the request is sent.
                if (et_logging_password.getText().length() == 6) {
                    next_btn_verfigCode.setBackground(getResources().getDrawable(R.drawable.btn_logging));
                    next_btn_verfigCode.setClickable(true);
                } else {
                    next_btn_verfigCode.setBackground(getResources().getDrawable(R.drawable.btn_click_false));
                    next_btn_verfigCode.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void MyPayHttpRequest() {
        HttpPost.loadData(this, "https:/app1.service-host.example:8083/xPhone/service",
                "crm.mobile.common.setPayPassword",
                GsonUtils.bean2Json(new User().new settingPayPasswrod(payPassword, confirmPayPassword, vfId,vfCode)),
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
                                // Any status other than "1" shows nothing and leaves the screen
                                // open, so the user can retry.
                                if ("1".equals(status)) {
                                    CommenUtils.showSingleToast(SettingsPayPasswrod.this, "设置支付密码成功");
                                    finish();
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                });
    }
}
