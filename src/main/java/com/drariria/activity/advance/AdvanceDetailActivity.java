/*
 * Shows the details of one advance payment, identified by the "payDetailId" intent extra. onCreate
 * binds the views first. If the id is present, it posts a getPayDetail request carrying the stored
 * session id. The callback parses the reply into AdvanceDetail and keeps its result in a field,
 * which setData copies into the text views, the bank logo and a three-step progress indicator. An
 * empty id only shows a toast and sends no request. Tapping the contact row opens a dialog with
 * the stored service name and phone, and its confirm button opens the dialer.
 */
package com.drariria.activity.advance;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drariria.utils.CommenUtils;
import com.drariria.R;
import com.drariria.base.BaseActivity;
import com.drariria.callback.MyStringCallback;
import com.drariria.model.advance.AdvanceDetail;
import com.drariria.model.advance.AdvanceList;
import com.drariria.model.advance.PayDetailIn;
import com.drariria.utils.GsonUtils;
import com.drariria.utils.HttpPost;
import com.drariria.utils.SPUtils;

/**
 * Describe: 预付款详情
 */

public class AdvanceDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Filled only by setData from the loaded record. tv_errordesc is made visible only when the
     * record carries an error description.
     */
    private TextView tv_bankname,tv_cardcode,tv_cardholder,tv_facname,tv_paycode,tv_customername,
            tv_customerno,tv_createdate,tv_statusdesc,tv_paysum,tv_errordesc;
    /**
     * The three step icons and the two connector views form the progress indicator chosen by the
     * status. iv_bank shows the bank logo.
     */
    private ImageView iv_zaikoukuan,iv_shoukuan,iv_chenggong,iv_bank;
    private View v_left,v_right;

    /**
     * Taken from the launching intent and sent as the only field of the request body in loadData.
     */
    private String payDetailId;
    /**
     * Set only in the response callback and read by setData, so it stays null until a reply with a
     * result arrives.
     */
    private AdvanceList result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advance_detail);
        // The views must be looked up before any reply can arrive, because setData writes to them.
        initView();
        payDetailId = getIntent().getStringExtra("payDetailId");
        // A null or "" id skips the request, so the screen keeps the layout's own texts apart from
        // the header.
        if (!TextUtils.isEmpty(payDetailId)){
            loadData();
        }else {
            CommenUtils.showSingleToast(this,"暂无数据");
        }

    }

    /**
     * 通过payDetailId获取详情
     */
    private void loadData(){
        // The session id saved under "sessionId" goes with the request.
        String sessionid = SPUtils.getString(this, "sessionId");
        PayDetailIn payDetailIn = new PayDetailIn();
        payDetailIn.setPayDetailId(payDetailId);

        // The request runs asynchronously and onResponse is called later. The body is a
        // PayDetailIn serialized to JSON by GsonUtils.
        HttpPost.loadData(this, "https:/app1.cement-portal.example:8083/xPhone/service", "crm.mobile.pay.getPayDetail",
                GsonUtils.bean2Json(payDetailIn), sessionid, new MyStringCallback(this) {
                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        // Every step guards the next. An empty reply, a null bean or a null result
                        // stops before setData, so the views keep their laid-out content.
                        if (!TextUtils.isEmpty(response)){
                            AdvanceDetail advanceDetail = GsonUtils.json2Bean(response, AdvanceDetail.class);
                            if (advanceDetail != null){
                                result = advanceDetail.getResult();
                                if (result != null){
                                    setData();
                                }
                            }

                        }
                    }
                });

    }

    private void initView(){
        initHeader("预付款详情");
        initVisibleRight(false);
        tv_bankname = (TextView) findViewById(R.id.tv_bankname);
        tv_cardcode = (TextView) findViewById(R.id.tv_cardcode);
        tv_cardholder = (TextView) findViewById(R.id.tv_cardholder);
        tv_facname = (TextView) findViewById(R.id.tv_facname);
        tv_paycode = (TextView) findViewById(R.id.tv_paycode);
        tv_customername = (TextView) findViewById(R.id.tv_customername);
        tv_customerno = (TextView) findViewById(R.id.tv_customerno);
        tv_createdate = (TextView) findViewById(R.id.tv_createdate);
        tv_statusdesc = (TextView) findViewById(R.id.tv_statusdesc);
        tv_paysum = (TextView) findViewById(R.id.tv_paysum);

        iv_zaikoukuan = (ImageView) findViewById(R.id.iv_zaikoukuan);
        iv_shoukuan = (ImageView) findViewById(R.id.iv_shoukuan);
        iv_chenggong = (ImageView) findViewById(R.id.iv_chenggong);
        v_left = findViewById(R.id.v_left);
        v_right = findViewById(R.id.v_right);
        iv_bank = (ImageView) findViewById(R.id.iv_bank);
        tv_errordesc = (TextView) findViewById(R.id.tv_errordesc);

        // Only ll_contact gets this activity as its listener, so onClick never sees another id.
        findViewById(R.id.ll_contact).setOnClickListener(this);
    }

    private void setData(){
        tv_bankname.setText(result.getBankName());
        String cardCode = result.getCardCode();
        // Only the last four characters are shown, e.g. "6222021234567890" becomes "尾号(7890)". A
        // missing code or one of four characters or fewer leaves the field as laid out.
        if (!TextUtils.isEmpty(cardCode) && cardCode.length() > 4) {
            String lastFour = result.getCardCode().substring(result.getCardCode().length() - 4);
            tv_cardcode.setText("尾号(" + lastFour + ")");
        }

        tv_cardholder.setText(result.getCardHolder());
        tv_facname.setText(result.getFactoryName());
        tv_paycode.setText(result.getPayCode());
        tv_customername.setText(result.getCustomerName());
        tv_customerno.setText(result.getCustomerNo());
        tv_createdate.setText(result.getCreateDate());
        // Plain string concatenation adds the label, e.g. a paySum of "100.00" shows as "￥100.00".
        tv_statusdesc.setText("当前状态："+result.getStatusDesc());
        tv_paysum.setText("￥"+result.getPaySum());

        String errorDesc = result.getErrorDesc();
        // The error view is only ever shown, never hidden again, since the record is loaded once
        // per screen.
        if (!TextUtils.isEmpty(errorDesc)){
            tv_errordesc.setVisibility(View.VISIBLE);
            tv_errordesc.setText(errorDesc);
        }

        String bankShortCode = result.getBankShortCode();
        // Maps the bank short code to a logo. Any code not listed, or none, falls back to the
        // moren drawable.
        switch (bankShortCode == null ? "" : bankShortCode){
            case "ABC":
                iv_bank.setImageResource(R.drawable.abc);
                break;
            case "BOC":
                iv_bank.setImageResource(R.drawable.boc);
                break;
            case "CCB":
                iv_bank.setImageResource(R.drawable.ccb);
                break;
            case "ICBC":
                iv_bank.setImageResource(R.drawable.icbc);
                break;
            case "CMB":
                iv_bank.setImageResource(R.drawable.cmb);
                break;
            case "BCM":
                iv_bank.setImageResource(R.drawable.bcm);
                break;
            case "CIB":
                iv_bank.setImageResource(R.drawable.cib);
                break;
            case "CEB":
                iv_bank.setImageResource(R.drawable.ceb);
                break;
            case "CMBC":
                iv_bank.setImageResource(R.drawable.cmbc);
                break;
            case "PSB":
                iv_bank.setImageResource(R.drawable.psb);
                break;
            default:
                iv_bank.setImageResource(R.drawable.moren);
                break;
        }

        /*进度条的状态*/
        String status = result.getStatus();
        // Only "1", "2" and "3" change the indicator. All three colour the left connector lvse,
        // and only "3" colours the right one lvse. "1" uses the shoukuan and chenggong drawables
        // for the later icons, "2" switches the middle icon to zaishoukuan, and "3" also switches
        // the last icon to zaichenggong. An empty or other status leaves the inflated state.
        if (!TextUtils.isEmpty(status)){
            switch (status){
                case "1":
                    iv_zaikoukuan.setImageResource(R.drawable.zaikoukuan);
                    iv_shoukuan.setImageResource(R.drawable.shoukuan);
                    iv_chenggong.setImageResource(R.drawable.chenggong);
                    v_left.setBackgroundColor(getResources().getColor(R.color.lvse));
                    v_right.setBackgroundColor(getResources().getColor(R.color.line));
                    break;
                case "2":
                    iv_zaikoukuan.setImageResource(R.drawable.zaikoukuan);
                    iv_shoukuan.setImageResource(R.drawable.zaishoukuan);
                    iv_chenggong.setImageResource(R.drawable.chenggong);
                    v_left.setBackgroundColor(getResources().getColor(R.color.lvse));
                    v_right.setBackgroundColor(getResources().getColor(R.color.line));
                    break;
                case "3":
                    iv_zaikoukuan.setImageResource(R.drawable.zaikoukuan);
                    iv_shoukuan.setImageResource(R.drawable.zaishoukuan);
                    iv_chenggong.setImageResource(R.drawable.zaichenggong);
                    v_left.setBackgroundColor(getResources().getColor(R.color.lvse));
                    v_right.setBackgroundColor(getResources().getColor(R.color.lvse));
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the contact row reaches this switch, so the single case covers every click.
        switch (v.getId()) {
            case R.id.ll_contact:
                contact();
                break;
        }
    }

    //联系客服
    private void contact() {
        // Both values are read from SPUtils under "customerService" and "servicePhone". An unset
        // value simply shows whatever getString returns.
        String customerService = SPUtils.getString(this, "customerService");
        final String servicePhone = SPUtils.getString(this, "servicePhone");
        // Inflated without a parent because the dialog hosts the view through setView.
        View view = getLayoutInflater().inflate(R.layout.main_call_item, null);
        TextView main_name = (TextView) view.findViewById(R.id.main_name);
        TextView main_phone = (TextView) view.findViewById(R.id.main_phone);
        Button main_btn_ok = (Button) view.findViewById(R.id.main_btn_ok);
        Button main_btn_rem = (Button) view.findViewById(R.id.main_btn_rem);
        main_name.setText(customerService);
        main_phone.setText(servicePhone);
        // setCancelable(false) keeps back presses and outside taps from closing it, so only the
        // two buttons dismiss it. The final reference lets both listeners reach the shown dialog.
        final AlertDialog builder = new AlertDialog.Builder(this).setTitle("联系客服")
                .setView(view).setCancelable(false).show();
        main_btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call, e.g. "4001234567" becomes "tel:4001234567". The dialog is dismissed first
                // so it does not stay over this screen.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.DIAL");
                intent.setData(Uri.parse("tel:" + servicePhone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        // The cancel button only closes the dialog.
        main_btn_rem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
    }
}
