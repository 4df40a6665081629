/*
 * Asks the user to let a sub account, passed in by the starting intent, use the bank cards bound
 * to the main account. Checking the checkbox enables the submit button. Submitting sends the sub
 * account number to the server, then closes the screen on status "1" or shows the returned
 * description otherwise. The agreement link opens AgreementActivity with a URL carrying the same
 * number. initView must run before initData and initClick, since both use the bound views.
 */
package com.drariria.activity.customer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.drariria.utils.CommenUtils;
import com.drariria.R;
import com.drariria.activity.AgreementActivity;
import com.drariria.base.BaseActivity;
import com.drariria.callback.MyStringCallback;
import com.drariria.utils.HttpPost;
import com.drariria.utils.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerTextActivity extends BaseActivity {
    private TextView customer_text;
    private TextView tv_customer_text;
    private Button bt_customer_text;
    private CheckBox cb_customer_text;
    private String subCustomerNo;
    private String customerName;
    private String customerNo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_text);
        initHeader("绑卡授权");
        initVisibleRight(false);
        customerName = getIntent().getStringExtra("customerName");
        subCustomerNo =getIntent().getStringExtra("subCustomerNo");
        // customerNo holds the same value as subCustomerNo and only feeds the agreement URL.
        customerNo=subCustomerNo;
        initView();
        initData();
        initClick();
    }


    private void initClick() {
        bt_customer_text.setOnClickListener(btn);
        tv_customer_text.setOnClickListener(btn);
        cb_customer_text.setOnCheckedChangeListener(cb_btn);
    }

    /**
     * One listener serves both the submit button and the agreement link, told apart by view id.
     */
    View.OnClickListener btn = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.bt_customer_text) {
                // The button's enabled state already follows the checkbox, and this check also
                // keeps a click made while unchecked from sending anything.
                if (cb_customer_text.isChecked()) {
                    String SESSIONID = SPUtils.getString(CustomerTextActivity.this, "sessionId");
                    // build the request body locally so repeated clicks send the same parameters
                    String params = "{\"subCustomerNo\":" + JSONObject.quote(subCustomerNo) + "}";
                    // JSONObject.quote adds the quotes and escapes the value, so a sub account
                    // number abc gives the body {"subCustomerNo":"abc"}.
                    HttpPost.loadData(CustomerTextActivity.this, "https:/app1.mall-service.example:8083/xPhone/service", "crm.mobile.common.bindCardAuthority", params, SESSIONID, new MyStringCallback(CustomerTextActivity.this) {

                        @Override
                        public void onResponse(String response, int id) {
                            super.onResponse(response, id);
                            if (!TextUtils.isEmpty(response)) {
                                JSONObject jsonObject =null;
                                try {
                                    jsonObject = new JSONObject(response);
                                    // getString throws JSONException when status or description is
                                    // missing, so such a response is only logged and the screen
                                    // stays open; because description is read first, a status of 1
                                    // without it does not finish either.
                                    String status = jsonObject.getString("status");
                                    String description = jsonObject.getString("description");
                                    if(status.equals("1")){
                                        finish();
                                    }else{
                                        CommenUtils.showSingleToast(CustomerTextActivity.this,description);
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    });


                }
            }
            //授权协议
            if (v.getId() == R.id.tv_customer_text) {
                // The sub account number is appended directly as the subCustomerNo query value.
                String url ="https:/app1.mall-service.example:8083/mall/agreement/authorityAgreement.do?subCustomerNo="+customerNo;
                Intent intent=new Intent(CustomerTextActivity.this, AgreementActivity.class);
                intent.putExtra("header","预付款相关协议");
                intent.putExtra("url",url);
                startActivity(intent);
            }
        }
    };

    private void initData() {
        // A null customerName would show as the text null, because string concatenation renders
        // null that way.
        customer_text.setText("      您将授权 " + customerName + " 使用主户在示例商城上绑定的所有银行卡，请阅读并同意以下协议。");
    }

    private void initView() {
        customer_text = (TextView) findViewById(R.id.customer_text);
        tv_customer_text = (TextView) findViewById(R.id.tv_customer_text);
        cb_customer_text = (CheckBox) findViewById(R.id.cb_customer_text);
        bt_customer_text = (Button) findViewById(R.id.bt_customer_text);
    }

    /**
     * Checking enables the button with the active background; unchecking disables it and restores
     * the inactive background.
     */
    CompoundButton.OnCheckedChangeListener cb_btn = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                bt_customer_text.setEnabled(true);
                bt_customer_text.setBackgroundResource(R.drawable.btn_logging);
            } else {
                bt_customer_text.setEnabled(false);
                bt_customer_text.setBackgroundResource(R.drawable.btn_click_false);
            }
        }
    };
}
