/*
 * Shows a submitted contract order: its number, status and tip from the serialized "result" extra,
 * plus count, price and money strings passed as extras. The order status decides whether the
 * customer-service row or the action button is visible, and for ENABLE the order type code picks
 * the button label. A click on the button is routed by its label text: to the advance-payment
 * screen, or through openDeliveryScreen to the pickup or delivery screen. The service row opens a
 * dialog that can start the phone dialer.
 */
package com.drariria.activity.mycontract;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drariria.R;
import com.drariria.activity.advance.AdvanceActivity;
import com.drariria.activity.deliverydeal.CreateDeliveryActivity;
import com.drariria.activity.deliverydeal.DeliveryToMeActivity;
import com.drariria.base.BaseActivity;
import com.drariria.model.contract.ContractOrderAddBean;
import com.drariria.utils.SPUtils;

public class ContractOrderInfoActivity extends BaseActivity {
    /**
     * Order data created by the order service; initData reads it without a null check, so the
     * extra must be present.
     */
    private ContractOrderAddBean.Result result;
    private TextView contract_order_info_orderNo;
    private TextView contract_order_info_count;
    private TextView contract_order_info_price;
    private TextView contract_order_info_money;
    private TextView contract_order_orderStatusTxt;
    private TextView contract_order_tipMsg;
    private LinearLayout contract_order_info;
    private Button contract_order_info_btn;
    private TextView main_name;
    private TextView main_phone;
    private Button main_btn_ok;
    private Button main_btn_rem;
    private View view;
    private String orderNo;
    private String orderTypeCode;
    private Bundle bundle;
    private String count;
    private String price;
    private String money;
    private String customerNo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_order_info);
        result = (ContractOrderAddBean.Result) getIntent().getSerializableExtra("result");
        // count, price and money are the double strings put in by ContractOrderActivity and are
        // shown unformatted.
        bundle = getIntent().getExtras();
        count = bundle.getString("count");
        price = bundle.getString("price");
        money = bundle.getString("money");
        // The order number is kept for openDeliveryScreen, which passes it on as "orderNo".
        orderNo = result.getOrderNo();
        initHeader("订单状态");
        initVisibleRight(false);
        initView();
        initData();
        initClick();
    }

    private void initClick() {
        contract_order_info_btn.setOnClickListener(btn);
        contract_order_info.setOnClickListener(btn);
    }

    private void initData() {
        contract_order_info_orderNo.setText(result.getOrderNo());
        contract_order_info_count.setText(count);
        contract_order_info_price.setText(price);
        contract_order_info_money.setText(money);
        contract_order_orderStatusTxt.setText(result.getOrderStatusTxt());
        contract_order_tipMsg.setText(result.getTipMsg());
        // A switch on a String throws NullPointerException when the status is null. A status not
        // listed here leaves both views as the layout sets them.
        switch (result.getOrderStatus()){
            case "OVER_FROZEN":
                contract_order_info.setVisibility(View.GONE);
                contract_order_info_btn.setVisibility(View.VISIBLE);
                // This label is also the key onClick matches, so any change to it must also be
                // made in the click switch.
                contract_order_info_btn.setText("预付款");
                break;
            case "OVERDUE_FROZEN":
                contract_order_info.setVisibility(View.VISIBLE);
                contract_order_info_btn.setVisibility(View.GONE);
                break;
            case "ENABLE":
                contract_order_info.setVisibility(View.GONE);
                contract_order_info_btn.setVisibility(View.VISIBLE);
                // orderTypeCode is set only for ENABLE, and openDeliveryScreen is reachable only
                // through labels set in this branch.
                orderTypeCode = result.getOrderTypeCode();
                switch (orderTypeCode){
                    case "ZCR1":
                        contract_order_info_btn.setText("创提货单");
                        break;
                    case "ZCR2":
                        contract_order_info_btn.setText("送货给我");
                        break;
                    // Any type code other than ZCR1 or ZCR2 hides both the service row and the
                    // button.
                    default:
                        contract_order_info.setVisibility(View.GONE);
                        contract_order_info_btn.setVisibility(View.GONE);
                        break;
                }
                break;
            case "OVERDUE_AND_OVER_FROZEN":
                contract_order_info.setVisibility(View.VISIBLE);
                contract_order_info_btn.setVisibility(View.GONE);
                break;
        }
    }

    private void initView() {
        contract_order_info_orderNo = (TextView) findViewById(R.id.contract_order_info_orderNo);
        contract_order_info_count = (TextView) findViewById(R.id.contract_order_info_count);
        contract_order_info_price = (TextView) findViewById(R.id.contract_order_info_price);
        contract_order_info_money = (TextView) findViewById(R.id.contract_order_info_money);
        contract_order_orderStatusTxt = (TextView) findViewById(R.id.contract_order_orderStatusTxt);
        contract_order_tipMsg = (TextView) findViewById(R.id.contract_order_tipMsg);
        contract_order_info = (LinearLayout) findViewById(R.id.contract_order_info);
        contract_order_info_btn = (Button) findViewById(R.id.contract_order_info_btn);
    }

    View.OnClickListener btn = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.contract_order_info:
                    contact();
                    break;
                case R.id.contract_order_info_btn:
                    // The label text set in initData selects the action; a label not listed does
                    // nothing.
                    String name = contract_order_info_btn.getText().toString();
                    switch (name) {
                        case "预付款":
                            readyGo(AdvanceActivity.class);
                            break;
                        case "送货给我":
                            // Both delivery labels call the same method, which chooses its screen
                            // by orderTypeCode rather than by label.
                            openDeliveryScreen();
                            break;
                        case "创提货单":
                            openDeliveryScreen();
                            break;
                    }
                    break;
            }
        }
    };

    /**
     * 联系客服
     */
    private void contact() {
        // The service name and phone come from SharedPreferences through SPUtils and are shown as
        // stored.
        String customerService = SPUtils.getString(this, "customerService");
        final String servicePhone = SPUtils.getString(this, "servicePhone");
        // The layout is inflated again on each tap, so the main_* fields always point at the
        // newest dialog.
        view = getLayoutInflater()
                .inflate(R.layout.main_call_item, null);
        main_name = (TextView) view.findViewById(R.id.main_name);
        main_phone = (TextView) view.findViewById(R.id.main_phone);
        main_btn_ok = (Button) view.findViewById(R.id.main_btn_ok);
        main_btn_rem = (Button) view.findViewById(R.id.main_btn_rem);
        main_name.setText(customerService);
        main_phone.setText(servicePhone);
        // Because the dialog is not cancelable, only its two buttons close it.
        final AlertDialog builder = new AlertDialog.Builder(this).setTitle("联系客服")//设置对话框标题
                .setView(view).setCancelable(false).show();
        main_btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                intent.setData(Uri.parse("tel:"
                        + servicePhone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        main_btn_rem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
    }

    private void openDeliveryScreen() {

        Intent intent;
        // The constant-first equals also holds when orderTypeCode is null; any value but ZCR1,
        // ZCR2 included, opens DeliveryToMeActivity.
        if ("ZCR1".equals(orderTypeCode)) {
            intent = new Intent(this, CreateDeliveryActivity.class);
        } else {
            intent = new Intent(this, DeliveryToMeActivity.class);
        }

        intent.putExtra("orderNo", orderNo);
        startActivity(intent);
    }

}
