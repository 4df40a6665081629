/*
 * Shows a customer's credit figures: balance, credit limit, current collection and unsettled
 * amount. On creation it reads the saved customer number, name and session id from preferences,
 * displays the number and name, and asks the server for the figures. The figures are filled in
 * only when the response parses with a non-null result. One row opens a customer selector for
 * request code 101, and its returned number and name reload the screen. Three other rows open
 * payment, invoice and delivery record screens.
 */
package com.drariria.activity.businessQuery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drariria.R;
import com.drariria.activity.commonorder.MySelect_SD;
import com.drariria.base.BaseActivity;
import com.drariria.callback.MyStringCallback;
import com.drariria.model.LoggingBean;
import com.drariria.model.businessQuery.BuinessQuery;
import com.drariria.model.businessQuery.BuinessQueryBase;
import com.drariria.utils.GsonUtils;
import com.drariria.utils.HttpPost;
import com.drariria.utils.SPUtils;

public class BusinessQueryActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_balance, tv_creditlimit, tv_currentcollection, tv_notsettled, tv_customerno, tv_customername;
    private String sessionId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_query);
        this.initHeader("业务查询");
        this.initVisibleRight(false);

        initView();
        // This must run after initView, because initData writes into the text views found there.
        FristData();
    }

    private void initView() {
        tv_balance = (TextView) this.findViewById(R.id.tv_balance);
        tv_creditlimit = (TextView) this.findViewById(R.id.tv_creditlimit);
        tv_currentcollection = (TextView) this.findViewById(R.id.tv_currentcollection);
        tv_notsettled = (TextView) this.findViewById(R.id.tv_notsettled);
        tv_customerno = (TextView) this.findViewById(R.id.tv_customerno);
        tv_customername = (TextView) this.findViewById(R.id.tv_customername);

        this.findViewById(R.id.ll_myselect).setOnClickListener(this);

        this.findViewById(R.id.ll_payment_records).setOnClickListener(this);
        this.findViewById(R.id.ll_invoice_information).setOnClickListener(this);
        this.findViewById(R.id.ll_delivery_record).setOnClickListener(this);

    }

    private void FristData() {
        String customerno = SPUtils.getString(this,"customerNo");
        String customerName = SPUtils.getString(this,"customerName");

        // The session id is kept in a field because initData reads it on every call, including
        // reloads triggered from onActivityResult.
        sessionId = SPUtils.getString(BusinessQueryActivity.this, "sessionId");

        initData(customerno,customerName);

    }
    /**
     * The number and name are shown right away, before the request completes; if the response is
     * missing or has no result, the figures from any earlier load stay on screen.
     */
    private void initData(String customerno ,String customerName) {

        tv_customerno.setText(customerno);
        tv_customername.setText(customerName);


        LoggingBean loggingbean = new LoggingBean();
        // Result is an inner class, so it needs a LoggingBean instance to be created; only the
        // customer number is set before it is sent as the JSON body.
        final LoggingBean.Result result = loggingbean.new Result();
        result.setCustomerNo(customerno);
        HttpPost.loadData(BusinessQueryActivity.this, "https:/app1.service.example:8083/xPhone/service", "crm.mobile.query.creditInfo",
                GsonUtils.bean2Json(result), sessionId, new MyStringCallback(BusinessQueryActivity.this) {
                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        BuinessQueryBase buinessQueryBase = GsonUtils.json2Bean(response, BuinessQueryBase.class);
                        if (buinessQueryBase != null) {
                            BuinessQuery buinessQuery = buinessQueryBase.getResult();
                            if (buinessQuery != null) {
                                setData(buinessQuery);
                            }
                        }

                    }
                });
    }


    /**
     * Each figure first gets the unit appended, for example "1200" becomes "1200元". The checks
     * below then rewrite any value equal to "-" without the unit, so a missing figure shows "-"
     * rather than "-元".
     */
    private void setData(BuinessQuery buinessQuery) {

        tv_balance.setText(buinessQuery.getBalance() + "元");
        tv_creditlimit.setText(buinessQuery.getCreditLimit() + "元");
        tv_currentcollection.setText(buinessQuery.getCurrentCollection() + "元");
        tv_notsettled.setText(buinessQuery.getNotSettled() + "元");

        if (buinessQuery.getBalance().equals("-")) {
            tv_balance.setText(buinessQuery.getBalance());
        }

        if (buinessQuery.getCreditLimit().equals("-")) {
            tv_creditlimit.setText(buinessQuery.getCreditLimit());
        }

        if (buinessQuery.getCurrentCollection().equals("-")) {
            tv_currentcollection.setText(buinessQuery.getCurrentCollection());
        }

        if (buinessQuery.getNotSettled().equals("-")) {
            tv_notsettled.setText(buinessQuery.getNotSettled());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //客户信息
            case R.id.ll_myselect:
                Intent intent = new Intent(this, MySelect_SD.class);
                // The selector is told type 4, and its answer comes back through onActivityResult
                // under request code 101.
                intent.putExtra("type", 4);
                startActivityForResult(intent, 101);
                break;
            //付款记录
            case R.id.ll_payment_records:
                readyGo(PaymentRecordsActivity.class);
                break;
            //发票信息
            case R.id.ll_invoice_information:
                readyGo(InvoiceInformationActivity.class);
                break;
            //送货记录
            case R.id.ll_delivery_record:
                readyGo(DeliveryRecordActivity.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so any returned intent reloads the screen with its
        // "number" and "name" extras. A null intent, such as when the selector closes without
        // setting one, leaves the screen unchanged.
        if (requestCode == 101) {
            if (data != null) {
                String customerNo = data.getStringExtra("number");
                String customerName = data.getStringExtra("name");
                initData(customerNo,customerName);
            }
        }

    }


}
