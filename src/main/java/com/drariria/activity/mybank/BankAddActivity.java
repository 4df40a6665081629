/*
 * Collects the card holder, ID number, card number and reserved mobile, sends an SMS code to that
 * mobile, then posts all of it with the code to save the card. The cardId extra decides the mode:
 * an empty extra means a new card, and otherwise the card's details are loaded and the save
 * carries the same id. vfId links the two requests: sendCode stores it from the code response, and
 * onClick refuses to save until it is set. A 60-second CountDownTimer locks the code button after
 * each code is sent and is cancelled in onDestroy.
 */
package com.drariria.activity.mybank;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.drariria.R;
import com.drariria.base.BaseActivity;
import com.drariria.callback.MyStringCallback;
import com.drariria.model.BankInfoBeanHead;
import com.drariria.model.User;
import com.drariria.model.bank.BankInfoBean;
import com.drariria.utils.CommenUtils;
import com.drariria.utils.GsonUtils;
import com.drariria.utils.HttpPost;
import com.drariria.utils.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds a bank card for the saved customer, or with the cardId extra submits a failed card again
 * (prefilled from its details). The reserved mobile gets an SMS code that goes with the save.
 */
public class BankAddActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_customerName;
    private EditText et_cardHolder, et_idCard, et_cardCode, et_mobile, et_vfCode;
    private Button bt_code;
    private String cardId, sessionId;
    /**
     * Starts empty; a non-empty value means a code has been sent from this screen.
     */
    private String vfId = "";
    /**
     * Held so onDestroy can cancel it; null until a code has been sent.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_add);
        cardId = getIntent().getStringExtra("cardId");
        initHeader(TextUtils.isEmpty(cardId) ? "添加银行卡" : "重新提交");
        initVisibleRight(false);
        sessionId = SPUtils.getString(this, "sessionId");
        tv_customerName = (TextView) findViewById(R.id.tv_bank_add_customerName);
        et_cardHolder = (EditText) findViewById(R.id.et_bank_add_cardHolder);
        et_idCard = (EditText) findViewById(R.id.et_bank_add_idCard);
        et_cardCode = (EditText) findViewById(R.id.et_bank_add_cardCode);
        et_mobile = (EditText) findViewById(R.id.et_bank_add_mobile);
        et_vfCode = (EditText) findViewById(R.id.et_bank_add_vfCode);
        bt_code = (Button) findViewById(R.id.bt_bank_add_code);
        bt_code.setOnClickListener(this);
        findViewById(R.id.bt_bank_add_submit).setOnClickListener(this);
        tv_customerName.setText(SPUtils.getString(this, "customerName"));
        // Only resubmit mode loads existing details; the customer name above always comes from
        // preferences.
        if (!TextUtils.isEmpty(cardId)) {
            initData();
        }
    }

    // 重新提交时带出原卡信息
    private void initData() {
        HttpPost.loadData(this, "https:/api.example:8083/xPhone/service", "crm.mobile.bank.getBankCardDetail", GsonUtils.bean2Json(new User().new BankCardInfo(cardId)), sessionId, new MyStringCallback(this) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                BankInfoBeanHead head = GsonUtils.json2Bean(response, BankInfoBeanHead.class);
                // A null response, or one without a result, leaves the fields empty for manual
                // entry.
                if (head != null && head.getResult() != null) {
                    BankInfoBean bean = head.getResult();
                    et_cardHolder.setText(bean.getCardHolder());
                    et_idCard.setText(bean.getIdCard());
                    et_cardCode.setText(bean.getCardCode());
                    et_mobile.setText(bean.getMobile());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Read for both buttons, because sending the code and saving both validate the same
        // mobile.
        String mobile = et_mobile.getText().toString().trim();
        if (v.getId() == R.id.bt_bank_add_code) {
            // Exactly 11 digits of any kind: 12345678901 passes and 1234567890 fails.
            if (!mobile.matches("\\d{11}")) {
                CommenUtils.showSingleToast(this, "请输入正确的预留手机号");
                return;
            }
            sendCode(mobile);
        } else if (v.getId() == R.id.bt_bank_add_submit) {
            String cardHolder = et_cardHolder.getText().toString().trim();
            String idCard = et_idCard.getText().toString().trim();
            String cardCode = et_cardCode.getText().toString().trim();
            String vfCode = et_vfCode.getText().toString().trim();
            if (cardHolder.isEmpty()) {
                CommenUtils.showSingleToast(this, "请输入持卡人");
            } else if (idCard.length() != 18) {
                CommenUtils.showSingleToast(this, "请输入18位身份证号");
            } else if (!cardCode.matches("\\d{12,19}")) {
                CommenUtils.showSingleToast(this, "请输入正确的银行卡号");
            } else if (!mobile.matches("\\d{11}")) {
                CommenUtils.showSingleToast(this, "请输入正确的预留手机号");
            } else if (vfId.isEmpty()) {
                CommenUtils.showSingleToast(this, "请发送验证码");
            } else if (vfCode.isEmpty()) {
                CommenUtils.showSingleToast(this, "请输入验证码");
            } else {
                save(cardCode, cardHolder, idCard, mobile, vfCode);
            }
        }
    }

    // 发送验证码
    private void sendCode(String mobile) {
        HttpPost.loadData(this, "https:/app1.server.example:8083/xPhone/service", "crm.mobile.common.sendVfCode", GsonUtils.bean2Json(new User.MuCode(mobile, "1")), sessionId, new MyStringCallback(this) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if ("1".equals(jsonObject.getString("status"))) {
                        // The result string is kept and sent to saveBank along with the typed
                        // code.
                        vfId = jsonObject.getString("result");
                        bt_code.setEnabled(false);
                        // Counts down 60000 ms in 1000 ms steps. Integer division shows whole
                        // seconds, e.g. 59999 ms left shows 59s.
                        timer = new CountDownTimer(60000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                bt_code.setText("重新发送(" + millisUntilFinished / 1000 + "s)");
                            }

                            @Override
                            public void onFinish() {
                                // The button returns to its idle text and can send a new code,
                                // whose response replaces vfId.
                                bt_code.setEnabled(true);
                                bt_code.setText("获取验证码");
                            }
                        }.start();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void save(String cardCode, String cardHolder, String idCard, String mobile, String vfCode) {
        String customerNo = SPUtils.getString(this, "customerNo");
        String customerName = SPUtils.getString(this, "customerName");
        // A null cardId is sent as an empty string; a resubmit sends the loaded card's id.
        String object = GsonUtils.bean2Json(new User().new BankCardAdd(cardId == null ? "" : cardId, customerNo, customerName, cardCode, cardHolder, idCard, mobile, vfId, vfCode));
        HttpPost.loadData(this, "https:/api.example:8083/xPhone/service", "crm.mobile.bank.saveBank", object, sessionId, new MyStringCallback(this) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if ("1".equals(jsonObject.getString("status"))) {
                        // The server's description is shown, then the screen closes without
                        // setting a result.
                        CommenUtils.showSingleToast(BankAddActivity.this, jsonObject.getString("description"));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks that would otherwise keep updating the button after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
    }
}
