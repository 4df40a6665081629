/*
 * Shows one delivery record in read-only labels on a detail screen. initView binds the labels,
 * then initSendData fills them from the SapDelivery object passed in the starting intent under the
 * key "sapDelivery". Nothing is fetched or edited here.
 */
package com.drariria.activity.businessQuery;

import android.os.Bundle;
import android.widget.TextView;

import com.drariria.R;
import com.drariria.base.BaseActivity;
import com.drariria.model.sapDelivery.SapDelivery;

public class PaymentDetailActivity extends BaseActivity {

   /**
    * One label per shown field of the delivery record, each bound in initView.
    */
   private TextView tv_orderno,tv_deliveryno,tv_materialname,tv_deliveredamount,tv_travel,tv_datestr,tv_timestr,tv_soldtoname;
    private TextView tv_sendtoname,tv_payername,tv_factoryname,tv_shippingpointtxt,tv_shippingtypetxt,tv_pickstatus,tv_outFactoryNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_detail);
        initHeader("发货记录详情");
        initVisibleRight(false);
        initView();
        // initView must run before initSendData, which writes into the labels that initView finds.
        initSendData();
    }

    private void initView() {
        tv_orderno = (TextView) findViewById(R.id.tv_orderno);
        tv_deliveryno = (TextView) findViewById(R.id.tv_deliveryno);
        tv_materialname = (TextView) findViewById(R.id.tv_materialname);
        tv_deliveredamount = (TextView) findViewById(R.id.tv_deliveredamount);
        tv_travel = (TextView) findViewById(R.id.tv_travel);
        tv_datestr = (TextView) findViewById(R.id.tv_datestr);
        tv_timestr = (TextView) findViewById(R.id.tv_timestr);
        tv_soldtoname = (TextView) findViewById(R.id.tv_soldtoname);
        tv_sendtoname = (TextView) findViewById(R.id.tv_sendtoname);
        tv_payername = (TextView) findViewById(R.id.tv_payername);
        tv_factoryname = (TextView) findViewById(R.id.tv_factoryname);
        tv_shippingpointtxt = (TextView) findViewById(R.id.tv_shippingpointtxt);
        tv_shippingtypetxt = (TextView) findViewById(R.id.tv_shippingtypetxt);
        tv_pickstatus = (TextView) findViewById(R.id.tv_pickstatus);
        tv_outFactoryNo = (TextView) findViewById(R.id.tv_outFactoryNo);
    }

    /**
     * 初始化页面数据。
     */
    private void initSendData() {
        // The record arrives serialized in the intent extras. If the extra is absent, every label
        // keeps its layout text.
        SapDelivery sapDelivery = (SapDelivery) getIntent().getSerializableExtra("sapDelivery");
        if (sapDelivery != null){
            tv_orderno.setText(sapDelivery.getOrderNo());//订单编号
            tv_deliveryno.setText(sapDelivery.getDeliveryNo());//送货单号
            tv_materialname.setText(sapDelivery.getMaterialName());//商品名称
            tv_materialname.setText(sapDelivery.getMaterialName());
            tv_deliveredamount.setText(sapDelivery.getDeliveredAmount());//提货数量
            tv_travel.setText(sapDelivery.getTravel());//行程
            tv_datestr.setText(sapDelivery.getDateStr());
            // Date and time are shown as the record's own preformatted strings, without parsing.
            tv_timestr.setText(sapDelivery.getTimeStr());
            tv_soldtoname.setText(sapDelivery.getSoldToName());
            tv_sendtoname.setText(sapDelivery.getSendToName());
            tv_factoryname.setText(sapDelivery.getFactoryName());
            tv_payername.setText(sapDelivery.getPayerName());
            tv_shippingpointtxt.setText(sapDelivery.getShippingPointTxt());
            tv_shippingtypetxt.setText(sapDelivery.getShippingTypeTxt());
            // This label takes the record's invoice status text.
            tv_pickstatus.setText(sapDelivery.getInvoiceStatusTxt());
            tv_outFactoryNo.setText(sapDelivery.getBolnr());//出厂单号
        }
    }
}
