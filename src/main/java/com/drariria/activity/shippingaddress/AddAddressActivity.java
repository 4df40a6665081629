/*
 * A single form: on save the three fields are trimmed into a ReceiverAddress and checked in order,
 * and that bean itself is serialized as the request body. Only a status of "1" shows the server's
 * description and closes the screen with result code 2.
 */
package com.drariria.activity.shippingaddress;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.drariria.R;
import com.drariria.base.BaseActivity;
import com.drariria.callback.MyStringCallback;
import com.drariria.http.ApiHttpClient;
import com.drariria.model.receiveAddressList.ReceiverAddress;
import com.drariria.utils.CommenUtils;
import com.drariria.utils.GsonUtils;
import com.drariria.utils.HttpPost;
import com.drariria.utils.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增收货地址；保存成功后以 resultCode 2 返回，列表随之刷新
 */
public class AddAddressActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_contact;//联系人
    private EditText et_contactphone;//联系电话
    private EditText et_address;//收货地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        initHeader("新增收货地址");
        initVisibleRight(false);
        et_contact = (EditText) findViewById(R.id.et_contact);
        et_contactphone = (EditText) findViewById(R.id.et_contactphone);
        et_address = (EditText) findViewById(R.id.et_address);
        findViewById(R.id.bt_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A fresh bean is built on each click, so each save serializes exactly what is on screen.
        ReceiverAddress receiverAddress = new ReceiverAddress();
        receiverAddress.setContact(et_contact.getText().toString().trim());
        receiverAddress.setContactPhone(et_contactphone.getText().toString().trim());
        receiverAddress.setAddress(et_address.getText().toString().trim());
        if (TextUtils.isEmpty(receiverAddress.getContact())) {
            CommenUtils.showSingleToast(this, "联系人不能为空！");
        } else if (!receiverAddress.getContactPhone().matches("^1\\d{10}$")) {
            CommenUtils.showSingleToast(this, "联系电话格式不正确！");
        } else if (TextUtils.isEmpty(receiverAddress.getAddress())) {
            CommenUtils.showSingleToast(this, "收货地址不能为空！");
        } else {
            String sessionId = SPUtils.getString(this, "sessionId");
            // The request carries the session id saved in preferences.
            HttpPost.loadData(this, ApiHttpClient.HOST_URL, ApiHttpClient.SAVERECEIVEADDRESS, GsonUtils.bean2Json(receiverAddress), sessionId, new MyStringCallback(this) {
                @Override
                public void onResponse(String response, int id) {
                    super.onResponse(response, id);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if ("1".equals(jsonObject.getString("status"))) {
                            CommenUtils.showSingleToast(AddAddressActivity.this, jsonObject.getString("description"));
                            // setResult comes before finish and carries no data intent, so the
                            // caller gets only the code.
                            setResult(2);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
