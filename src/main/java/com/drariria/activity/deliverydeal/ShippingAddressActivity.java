/*
 * Lets the user pick a receiving address from a server list and returns it to the calling screen.
 * onCreate binds the list and its click handler, then posts the address-list request. The callback
 * stores the parsed list in the result field, which the click handler also reads, and installs an
 * adapter over it. Picking a row returns address, contact and phone with result code 2 and closes
 * the screen.
 */
package com.drariria.activity.deliverydeal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.drariria.R;
import com.drariria.adapter.deliverydeal.ShippingAddressAdapter;
import com.drariria.base.BaseActivity;
import com.drariria.callback.MyStringCallback;
import com.drariria.model.receiveAddressList.ReceiverAddress;
import com.drariria.model.receiveAddressList.ReceiverAddressBase;
import com.drariria.utils.GsonUtils;
import com.drariria.utils.HttpPost;
import com.drariria.utils.SPUtils;

import java.util.List;

import maxwin.view.XListView;

public class ShippingAddressActivity extends BaseActivity {

    private XListView mListView;
    /**
     * Shared by the callback that fills it and the click handler that reads it; it is null until a
     * reply with a list arrives, so taps before then are ignored.
     */
    private List<ReceiverAddress> result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipping_address);
        initHeader("收货地址");
        initVisibleRight(false);
        initView();
        initData();
    }

    /**
     * 获取控件
     */
    private void initView() {
        mListView = (XListView) findViewById(R.id.mListView);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(result!=null) {
                    // The position is shifted down by one, so the first address is expected at
                    // list position 1; e.g. tapping position 3 returns result.get(2).
                    ReceiverAddress receiverAddress = result.get(position-1);
                    if(receiverAddress!=null) {
                        String address = receiverAddress.getAddress();
                        String contact = receiverAddress.getContact();
                        String contactPhone = receiverAddress.getContactPhone();

                        Intent intent = new Intent();
                        intent.putExtra("address",address);
                        intent.putExtra("contact",contact);
                        intent.putExtra("contactPhone",contactPhone);
                        // The caller receives result code 2 and reads the three extras by these
                        // keys.
                        setResult(2,intent);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * 收货地址列表的网络请求
     */
    private void initData() {
        String sessionid = SPUtils.getString(ShippingAddressActivity.this,"sessionId");
        String url = "https:/app1.service.example:8083/xPhone/service";
        String method_name = "crm.mobile.common.receiveAddressList";

        // The request body is the JSON of a freshly built ReceiverAddress; this code sets none of
        // its fields.
        ReceiverAddress data = new ReceiverAddress();
        String json = GsonUtils.bean2Json(data);
        HttpPost.loadData(ShippingAddressActivity.this, url, method_name, json, sessionid, new MyStringCallback(ShippingAddressActivity.this){
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);

                ReceiverAddressBase base = GsonUtils.json2Bean(response, ReceiverAddressBase.class);//解析数据
                // If parsing fails or the reply has no list, no adapter is set and the list stays
                // empty.
                if(base!=null) {
                    result = base.getResult();
                    if(result!=null) {
                        setData(result);        //给控件赋值
                    }
                }
            }
        });
    }

    /**
     * Each call builds a new adapter over the given list and replaces any earlier one.
     */
    private void setData(List<ReceiverAddress> result) {
        ShippingAddressAdapter shippingAddressAdapter = new ShippingAddressAdapter(ShippingAddressActivity.this, result);
        mListView.setAdapter(shippingAddressAdapter);
        mListView.setPullLoadEnable(false);                 //false表示关闭上拉加载更多
    }
}
