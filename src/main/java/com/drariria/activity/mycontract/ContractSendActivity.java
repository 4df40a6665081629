/*
 * Lists the customers linked to the stored customer number and returns the tapped one to the
 * caller. The list loads from the service's customerList method on every onResume and on
 * pull-to-refresh, and each load rebuilds the adapter over a fresh list. A tap returns "name" and
 * "no" with result code 2 at once. When the "type" extra is "-1", the choice first goes through
 * the credit-association check and returns only if no association is reported.
 */
package com.drariria.activity.mycontract;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.drariria.R;
import com.drariria.adapter.contract.ContractSendAdapter;
import com.drariria.base.BaseActivity;
import com.drariria.callback.MyStringCallback;
import com.drariria.model.User;
import com.drariria.model.contract.ContractSendBean;
import com.drariria.utils.CommenUtils;
import com.drariria.utils.GsonUtils;
import com.drariria.utils.HttpPost;
import com.drariria.utils.SPUtils;

import java.util.List;

import maxwin.view.XListView;

import org.json.JSONException;
import org.json.JSONObject;

public class ContractSendActivity extends BaseActivity {

    private XListView lv_contract_send;
    private ContractSendAdapter sendAdapter;
    /**
     * The stored customer number, sent as the Client query for the customer list.
     */
    private String customerNo;
    private String SESSIONID;
    /**
     * Replaced on each load; the item handler reads rows from it by position.
     */
    private List<ContractSendBean.Result> ar;
    private String name;
    private String no;
    /**
     * Replaced by the "type" extra in initView, which may be null; the constant-first "-1".equals
     * check still works then.
     */
    private String type="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_send);
        initHeader("请选择");
        initVisibleRight(false);
        customerNo = SPUtils.getString(this, "customerNo");
        initView();
        initClick();
    }


    /**
     * Called from onResume and from both list callbacks; each call builds a new adapter over the
     * new list.
     */
    private void initData() {
        final String bindObject = GsonUtils.bean2Json(new User().new Client(customerNo));
        HttpPost.loadData(ContractSendActivity.this, "https:/app.example:8083/xPhone/service", "crm.mobile.common.customerList", bindObject
                , SESSIONID, new MyStringCallback(this) {

                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        // An empty response leaves the old list in place and does not stop the
                        // refresh indicator.
                        if (!TextUtils.isEmpty(response)) {

                            ContractSendBean result = GsonUtils.json2Bean(response, ContractSendBean.class);
                            ar = result.getResult();

                            sendAdapter = new ContractSendAdapter(ContractSendActivity.this,
                                    ar);
                            lv_contract_send.setAdapter(sendAdapter);

                            onLoad();
                        }
                    }
                });
    }


    private void initClick() {
        // Load-more is turned off; onLoadMore would only reload the same full list.
        lv_contract_send.setPullLoadEnable(false);
        lv_contract_send.setOnItemClickListener(lv_btn);
        lv_contract_send.setXListViewListener(lv_listener);
    }


    private void initView() {
        // SESSIONID is read here, before onResume's first initData needs it.
        type = getIntent().getStringExtra("type");
        SESSIONID = SPUtils.getString(this, "sessionId");
        lv_contract_send = (XListView) findViewById(R.id.lv_contract_send);
    }


    AdapterView.OnItemClickListener lv_btn = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions are offset by one for the list's refresh header: tapping the first
            // customer gives position 1 and reads ar.get(0).
            name = ar.get(position - 1).getCustomerName();
            no = ar.get(position - 1).getCustomerNo();
            // Type "-1" must pass the credit-association check before returning; other types
            // return at once. The check's answer returns the row it was asked for, even if another
            // row was tapped meanwhile.
            if ("-1".equals(type)){
                xinDaiCheck(no);
            }else{
                Intent intent = new Intent();
                intent.putExtra("name", name);
                intent.putExtra("no", no);
                // Result code 2 with "name" and "no" extras; the credit-checked path returns the
                // same result.
                setResult(2, intent);
                finish();
            }
        }
    };


    XListView.IXListViewListener lv_listener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            initData();
        }

        @Override
        public void onLoadMore() {
            initData();
        }
    };

    private void onLoad() {
        lv_contract_send.stopRefresh();
        lv_contract_send.stopLoadMore();
        lv_contract_send.setRefreshTime("刚刚");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on first display after onCreate, so this is where the first load happens.
        initData();
    }


    /**
     * 校验所选分户与主户是否存在信贷关联关系。
     * 无关联时回传所选客户；存在关联时提示信贷关联关系。
     */
    private void xinDaiCheck(final String  subCustomerNo){
        // The name is captured when the check is sent, so the answer restores the same row's name
        // and number.
        final String subCustomerName = name;

        // JSONObject.quote adds the quotes and any escaping, e.g. 1001 gives
        // {"subCustomerNo":"1001"}.
        String json = "{" +
                "\"subCustomerNo\":" + JSONObject.quote(subCustomerNo) +
                "}";

        HttpPost.loadData(this, "https:/app.example:8083/xPhone/service", "crm.mobile.pay.creditAssociationCheck",
                json,SESSIONID, new MyStringCallback(this) {

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                setLog_E(response);
                // A null response is ignored, so the screen stays open.
                if (response != null) {
                   name = subCustomerName;
                   no = subCustomerNo;
                   setResultData(response);
                }
            }
        });
    }

    private void setResultData(String response) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(response);
            // A missing "status" or "result" key throws JSONException, which is only printed, so
            // nothing returns. A status other than "1" also leaves the screen open.
            String status = jsonObject.getString("status");
            if ("1".equals(status)){
                String result = jsonObject.getString("result");
                // "X" marks an existing association; the screen stays open so another customer can
                // be chosen.
                if ("X".equals(result)){
                    CommenUtils.showSingleToast(this,"此分户和主户存在信贷关联关系");
                }else{
                    Intent intent = new Intent();
                    intent.putExtra("name", name);
                    intent.putExtra("no", no);
                    setResult(2, intent);
                    finish();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
