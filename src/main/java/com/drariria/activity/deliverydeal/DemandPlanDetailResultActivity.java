/*
 * Shows the outcome of a delivery order. It reads a delivery id from the launching intent, posts a
 * detail request with the stored session id, and fills the text views from the parsed reply. When
 * the reply holds a result, it also builds a text message from the plate number, factory, order
 * number, material and amount, and puts that message on the clipboard right away. Tapping the copy
 * view opens a dialog whose confirm button hands the message to the system SMS screen. The
 * copy-only choice needs no action, because the clipboard was already filled when the data loaded.
 */
package com.drariria.activity.deliverydeal;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.drariria.R;
import com.drariria.base.BaseActivity;
import com.drariria.callback.MyStringCallback;
import com.drariria.model.delivermanager.CarryInfoBean;
import com.drariria.model.deliverydeal.CreateDelivery;
import com.drariria.utils.GsonUtils;
import com.drariria.utils.HttpPost;
import com.drariria.utils.MyDialog;
import com.drariria.utils.SPUtils;

public class DemandPlanDetailResultActivity extends BaseActivity {
    private TextView tv_orderno;
    private TextView tv_deliveryamount;
    private TextView tv_materialname;
    private TextView tv_deliverytime;
    private TextView tv_platenumber;
    private String sessionid;
    private TextView tv_deliveryFactoryName;
    private TextView tv_copy_message;
    /**
     * Built only in setData, so it stays null until a detail reply with a result arrives; the SMS
     * body is empty if the dialog is used before then.
     */
    private String message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demand_plan_detail_result);
        initHeader("提货单状态");
        initVisibleRight(false);
        // Views must be bound before initSendData starts the request, because the response
        // callback writes straight into them.
        initView();
        initSendData();
        myListener();
    }

    /**
     * 获取控件
     */
    private void initView() {
        tv_orderno = (TextView) findViewById(R.id.tv_orderno);
        tv_deliveryamount = (TextView) findViewById(R.id.tv_deliveryamount);
        tv_materialname = (TextView) findViewById(R.id.tv_materialname);
        tv_deliverytime = (TextView) findViewById(R.id.tv_deliverytime);
        tv_platenumber = (TextView) findViewById(R.id.tv_platenumber);
        tv_copy_message = (TextView) findViewById(R.id.tv_copy_message);
        tv_deliveryFactoryName = (TextView) findViewById(R.id.tv_deliveryFactoryName);
    }

    /**
     * 监听
     */
    private void myListener() {
        tv_copy_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the confirm button does work; the cancel ("copy only") branch is empty
                // because setData has already copied the message.
                new MyDialog(DemandPlanDetailResultActivity.this).showDiglogAndMessage("是否发送短信?", "发送", "仅复制", new MyDialog.myDialogBtn() {
                    @Override
                    public void btnOK() {
                        //调用系统短信界面
                        sendMessage();
                    }

                    @Override
                    public void btnCancel() {

                    }
                });
            }
        });
    }

    /**
     * 打开系统短信界面发送短信
     */
    private void sendMessage() {
        // An smsto: URI with no number leaves the recipient for the user to fill in, while the
        // text travels in the sms_body extra.
        Uri uri = Uri.parse("smsto:");
        Intent sendIntent = new Intent(Intent.ACTION_VIEW,uri);
        sendIntent.putExtra("sms_body",message);
        sendIntent.setType("vnd.android-dir/mms-sms");
        // Launched with request code 1002.
        startActivityForResult(sendIntent,1002);
    }

    /**
     * 获取传过来的值
     */
    private void initSendData() {
        // The session id comes from shared preferences and is sent with the detail request.
        sessionid = SPUtils.getString(DemandPlanDetailResultActivity.this, "sessionId");
        CreateDelivery createDelivery = (CreateDelivery) getIntent().getSerializableExtra("createDelivery");
        String deliveryId = getIntent().getStringExtra("deliveryId");
        setLog_E(deliveryId);

        // A missing or empty id skips the request, so the views keep their layout defaults.
        if(!TextUtils.isEmpty(deliveryId)) {
            initData(deliveryId);
        }
    }

    /**
     * 提货单详情网络数据
     * @param deliveryId 提货单id
     */
    private void initData(String deliveryId) {
        String url = "https:/app1.service.example:8083/xPhone/service";
        String method_name = "crm.mobile.delivery.deliveryDetail";
        // The body is a one-key JSON object built by string concatenation, e.g. id 42 gives
        // {"deliveryId":"42"}.
        String data = "{\"deliveryId\":\""+deliveryId+"\"}";

        HttpPost.loadData(DemandPlanDetailResultActivity.this, url, method_name, data, sessionid, new MyStringCallback(this) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // A null response is ignored, so nothing is parsed or shown.
                if(response!=null) {
                    setLog_E(response);
                    setData(response);      //解析数据
                }
            }
        });
    }

    /**
     * 解析数据,并且赋值
     * @param response 网络数据
     */
    private void setData(String response) {
        CarryInfoBean carryInfoBean = GsonUtils.json2Bean(response, CarryInfoBean.class);
        CarryInfoBean.Result result = carryInfoBean.getResult();

        if(result!=null) {
            String orderno = result.getDeliveryNo();
            String deliveryamount = result.getDeliveryAmount();
            String materialname = result.getMaterialName();
            String deliverytime = result.getDeliveryTime();
            String platenumber = result.getPlateNumber();
            String deliveryFactoryName = result.getDeliveryFactoryName();

            tv_deliveryFactoryName.setText(deliveryFactoryName);
            tv_orderno.setText(orderno);
            // The amount gets a tonne suffix, e.g. "30" is shown as "30吨".
            tv_deliveryamount.setText(deliveryamount+"吨");
            tv_materialname.setText(materialname);
            tv_deliverytime.setText(deliverytime);
            tv_platenumber.setText(platenumber);

            // E.g. plate P, factory F, order D1, material M and amount 30 give
            // "P:你在F的电子提货委托单号为D1，品种M,数量为30吨，请及时到厂提货。"
            message = platenumber+":"+"你在"+deliveryFactoryName+"的电子提货委托单号为"+orderno+"，品种"+materialname+",数量为"+deliveryamount+"吨，请及时到厂提货。";
            setLog_E(message);

            // Copying here puts the text on the clipboard as soon as the page loads, before the
            // user taps anything.
            ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clip.setText(message);
        }
    }
}
