/*
 * Shows one contract line's details, takes an order quantity, prices it live and submits a
 * contract order to the service. The screen needs two serialized extras: the contract header
 * ("contractResult") and the line detail ("result"). The text watcher trims what is typed and then
 * calls myMoney. myMoney sets count, price, big_count and money, and it enables the submit button
 * only for a positive quantity. submitOrder reads those fields, checks the ship choice and
 * whole-bag packing, and posts the order. On status "1" it opens ContractOrderInfoActivity and
 * closes. For shipping types Z3 and Z4 a ship number is picked in SelectShipping and comes back
 * through onActivityResult into travel.
 */
package com.drariria.activity.mycontract;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drariria.utils.CommenUtils;
import com.drariria.R;
import com.drariria.activity.commonorder.SelectShipping;
import com.drariria.base.BaseActivity;
import com.drariria.callback.MyStringCallback;
import com.drariria.model.User;
import com.drariria.model.contract.ContractBean;
import com.drariria.model.contract.ContractInfoBean;
import com.drariria.model.contract.ContractOrderAddBean;
import com.drariria.utils.GsonUtils;
import com.drariria.utils.HttpPost;
import com.drariria.utils.SPUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class ContractOrderActivity extends BaseActivity{

    /**
     * Line detail from the "result" extra. It supplies the displayed line fields and the contract
     * price, and submitOrder reads the order keys, bag weight and material group from it.
     */
    private ContractInfoBean.Result result;
    private Button Contract_order_btn;
    private EditText ed_contract_order;
    /**
     * Contract header from the "contractResult" extra; only its display fields are used, in
     * initData.
     */
    private ContractBean.Result contractResult;
    private TextView contract_order_contractNo;
    private TextView contract_order_contractTypeTxt;
    private TextView contract_order_soldToName;
    private TextView contract_order_sendToName;
    private TextView contract_order_payerName;
    private TextView contract_order_orderTypeTxt;
    private TextView contract_order_factoryName;
    private TextView contract_order_shippingTypeTxt;
    private TextView contract_order_storageLocationTxt;
    private TextView contract_order_materialName;
    private TextView contract_order_contractPrice;
    private TextView contract_order_freight;
    private TextView contract_order_count;
    /**
     * Last parsed quantity; myMoney writes it on every edit, and submitOrder sends it both in the
     * order and to the info screen.
     */
    private double count;
    private double price;
    private String big_money;
    private DecimalFormat df_money;
    private double money;
    /**
     * Both BigDecimals are built from Double.toString, so 1.23 stays exactly 1.23 instead of its
     * binary approximation.
     */
    private BigDecimal big_price;
    private BigDecimal big_count;
    private LinearLayout ly_contract_order_type;
    private TextView tv_contract_order_type;
    /**
     * Ship number returned by SelectShipping; it stays "" when none is picked and is sent that
     * way.
     */
    private String travel="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_order);
        initHeader("创建合同订单");
        initVisibleRight(false);
        // initData calls getters on both extras without a null check, so the launching screen must
        // supply both.
        contractResult = (ContractBean.Result) getIntent().getSerializableExtra("contractResult");
        result = (ContractInfoBean.Result) getIntent().getSerializableExtra("result");
        // initView must run first, because initData writes into the views that initView looks up.
        initView();
        initData();
        initClick();
    }


    private void initClick() {
        Contract_order_btn.setOnClickListener(btn);
        tv_contract_order_type.setOnClickListener(btn);
    }

    private void initData() {
        // The button starts disabled; only myMoney enables it, once the quantity parses to more
        // than zero.
        Contract_order_btn.setEnabled(false);
        ed_contract_order.addTextChangedListener(textWatcher);
        contract_order_contractNo.setText(contractResult.getContractNo());
        contract_order_contractTypeTxt.setText(contractResult.getContractTypeTxt());
        contract_order_soldToName.setText(contractResult.getSoldToName());
        contract_order_sendToName.setText(contractResult.getSendToName());
        contract_order_payerName.setText(contractResult.getPayerName());
        contract_order_orderTypeTxt.setText(result.getOrderTypeTxt());
        contract_order_factoryName.setText(result.getFactoryName());
        contract_order_shippingTypeTxt.setText(result.getShippingTypeTxt());
        contract_order_storageLocationTxt.setText(result.getStorageLocationTxt());
        contract_order_materialName.setText(result.getMaterialName());
        // The same price string is parsed with Double.parseDouble in myMoney, so it must be
        // numeric text.
        contract_order_contractPrice.setText(result.getContractPrice());
        contract_order_freight.setText(result.getFreight());

        String shippingType = result.getShippingType();
        // A switch on a String throws NullPointerException if shippingType is null. Only Z3 and Z4
        // show the ship-number picker. submitOrder() demands a ship only while that picker is visible.
        switch (shippingType) {
            case "Z4":
            case "Z3":
                ly_contract_order_type.setVisibility(View.VISIBLE);
                break;
            default:
                ly_contract_order_type.setVisibility(View.GONE);
                break;
        }

    }

    private void initView() {
        ed_contract_order = (EditText) findViewById(R.id.ed_contract_order);
        Contract_order_btn = (Button) findViewById(R.id.Contract_order_btn);
        contract_order_contractNo = (TextView) findViewById(R.id.contract_order_contractNo);
        contract_order_contractTypeTxt = (TextView) findViewById(R.id.contract_order_contractTypeTxt);
        contract_order_soldToName = (TextView) findViewById(R.id.contract_order_soldToName);
        contract_order_sendToName = (TextView) findViewById(R.id.contract_order_sendToName);
        contract_order_payerName = (TextView) findViewById(R.id.contract_order_payerName);
        contract_order_orderTypeTxt = (TextView) findViewById(R.id.contract_order_orderTypeTxt);
        contract_order_factoryName = (TextView) findViewById(R.id.contract_order_factoryName);
        contract_order_shippingTypeTxt = (TextView) findViewById(R.id.contract_order_shippingTypeTxt);
        contract_order_storageLocationTxt = (TextView) findViewById(R.id.contract_order_storageLocationTxt);
        contract_order_materialName = (TextView) findViewById(R.id.contract_order_materialName);
        contract_order_contractPrice = (TextView) findViewById(R.id.contract_order_contractPrice);
        contract_order_freight = (TextView) findViewById(R.id.contract_order_freight);
        tv_contract_order_type = (TextView) findViewById(R.id.tv_contract_order_type);
        contract_order_count = (TextView) findViewById(R.id.contract_order_count);
        ly_contract_order_type = (LinearLayout) findViewById(R.id.ly_contract_order_type);
    }

    /**
     * Both clickable views share this listener, which dispatches on the view id.
     */
    View.OnClickListener btn = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.Contract_order_btn:
                    submitOrder();
                    break;
                case R.id.tv_contract_order_type:
                    Intent intent = new Intent(ContractOrderActivity.this, SelectShipping.class);
                    intent.putExtra("type", "ship");
                    // Request code 50 is sent, but onActivityResult checks only the result code
                    // (106).
                    startActivityForResult(intent, 50);
                    break;

            }
        }
    };


    /**
     * Reached only from the button, which myMoney enables only after a positive quantity, so
     * big_count has been set by then.
     */
    private void submitOrder() {
        //1:合同编号。2：批次号。3：合同类型。4：接单工厂。5：物料号。6：数量。7：仓库地点。8：装运类型。9：船箱号。10：装船点。
        if (ly_contract_order_type.getVisibility() == View.VISIBLE
                && TextUtils.isEmpty(tv_contract_order_type.getText())) {
            CommenUtils.showSingleToast(this, "请选择船号！");
        } else {
            String contractNo = result.getContractNo();
            String itemNo = result.getItemNo();
            String orderType = result.getOrderType();
            String factoryNo = result.getFactoryNo();
            String materialNo = result.getMaterialNo();
            // big_count holds the last positive quantity; its string form is parsed back, e.g.
            // "1.5" gives 1.5.
            Double amount = Double.valueOf(big_count + "");
            // The quantity is scaled by 1000 and rounded to whole kg for the packing check: 1.5
            // becomes 1500, and 16.15 becomes 16150 (not the truncated 16149).
            int orderAmount = (int) Math.round(amount * 1000);
            String storageLocation = result.getStorageLocation();
            String shippingType = result.getShippingType();
            String shippingPoint = result.getShippingPoint();

            String materialGroup = result.getMaterialGroup();
            // Integer.valueOf needs plain integer text. For Z10 with a bag weight of 50, 1.5 gives
            // 1500 % 50 = 0 and goes on, while 1.53 gives 1530 % 50 = 30 and is rejected.
            int bagWeight = Integer.valueOf(result.getBagWeight());
            // Only material group Z10 gets the packing check; other groups skip straight to
            // submission.
            if (materialGroup.equals("Z10")) {
                if (orderAmount % bagWeight != 0) {
                    CommenUtils.showSingleToast(this, "请输入包装的整数倍！");
                    return;
                }
            }

            // The session id from SharedPreferences is sent with the request.
            String SESSIONID = SPUtils.getString(this, "sessionId");

            // Constructor order matters: count goes as the double's own string, e.g. 1.5 becomes
            // "1.5", and travel is "" when no ship was picked.
            final String bindObject = GsonUtils.bean2Json(new User().new createOrderAdd
                    (contractNo, itemNo, orderType, factoryNo, materialNo
                            , count+"", storageLocation, shippingType, travel, shippingPoint));
            HttpPost.loadData(this, "https:/app.example:8083/xPhone/service", "crm.mobile.order.createContractOrder"
                    , bindObject, SESSIONID, new MyStringCallback(this) {

                        @Override
                        public void onResponse(String response, int id) {
                            super.onResponse(response, id);
                            ContractOrderAddBean bean = GsonUtils.json2Bean(response, ContractOrderAddBean.class);
                            // Only status "1" moves on; an unparsed response or any other status
                            // leaves the form as is, with nothing reported in this method.
                            if (bean != null) {
                                if (bean.getStatus().equals("1")) {
                                    Bundle bunde = new Bundle();
                                    // These are raw double strings, e.g. money 3.0 becomes "3.0",
                                    // not the "#.00" text shown on this screen.
                                    bunde.putString("count",count+"");
                                    bunde.putString("price",price+"");
                                    bunde.putString("money",money+"");
                                    Intent intent = new Intent(ContractOrderActivity.this, ContractOrderInfoActivity.class);
                                    intent.putExtra("result", bean.getResult());
                                    intent.putExtras(bunde);
                                    startActivity(intent);
                                    // finish() drops this form, so going back from the info screen
                                    // does not land on the submitted order.
                                    finish();
                                }
                            }

                        }
                    });
        }
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // With a dot, at most two decimals are kept: "1.234" has 5 - 1 - 1 = 3 > 2 places and
            // becomes "1.23". setText fires the watcher again, and the second pass finds nothing
            // to change.
            if (s.toString().contains(".")) {
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".") + 3);
                    ed_contract_order.setText(s);
                    ed_contract_order.setSelection(s.length());
                }
                // substring(0) is the whole trimmed text, so only a lone "." is rewritten, to "0."
                // with the cursor after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    ed_contract_order.setText(s);
                    ed_contract_order.setSelection(2);
                }

                // A leading zero not followed by the dot collapses to "0", e.g. "01.5" becomes
                // "0". Returning skips myMoney here, but setText re-enters the watcher, which
                // prices "0".
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                        if (!s.toString().substring(1, 2).equals(".")) {
                        ed_contract_order.setText(s.subSequence(0, 1));
                        ed_contract_order.setSelection(1);
                        return;
                    }
                }
            } else {
                // Without a dot, input is cut to 7 characters, e.g. "12345678" becomes "1234567".
                if (s.length() > 7) {
                    s = s.toString().subSequence(0, 7);
                    ed_contract_order.setText(s);
                    ed_contract_order.setSelection(s.length());
                }
            }
            // myMoney reads the EditText again rather than s, so it sees any rewrite made above.
            myMoney();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    Handler handler = new Handler();
    Runnable UpperCase = new Runnable() {
        @Override
        public void run() {
            System.out.println("UpdateThread");
            ed_contract_order.setText(str.toUpperCase());
            ed_contract_order.setSelection(str.length());
        }
    };

    private String str;

    /**
     * 算金额
     */
    private void myMoney() {

        String s = ed_contract_order.getText().toString();

        if (!TextUtils.isEmpty(s)) {
            // A lone "." never reaches this parse, since the watcher turns it into "0.", which
            // parses to 0.0.
            count = (Double.parseDouble((ed_contract_order.getText().toString())));
            // A zero or negative quantity shows "0" and disables the button, so submitOrder cannot
            // run with it.
            if (count>0) {

            price = Double.parseDouble(result.getContractPrice());

            big_price = new BigDecimal(Double.toString(price));
            big_count = new BigDecimal(Double.toString(count));
            // The BigDecimal product is exact before doubleValue: price 12.5 times quantity 1.23
            // gives 15.375.
            money = (big_price.multiply(big_count).doubleValue());
            // "#.00" always gives two decimals and may drop a zero integer part: 15.375 shows
            // "15.38" (DecimalFormat rounds half-even), and 0.5 shows ".50".
            df_money = new DecimalFormat("#.00");
            big_money = df_money.format(money);
            contract_order_count.setText(big_money);

            Contract_order_btn.setEnabled(true);
            Contract_order_btn.setBackgroundResource(R.drawable.btn_logging);
            } else {
                contract_order_count.setText("0");
                Contract_order_btn.setEnabled(false);
                Contract_order_btn.setBackgroundResource(R.drawable.btn_click_false);
            }

        } else {
            contract_order_count.setText("0");
            Contract_order_btn.setEnabled(false);
            Contract_order_btn.setBackgroundResource(R.drawable.btn_click_false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 106 is handled, and data is read without a null check. The "changhao"
        // extra fills the picker text, which satisfies submitOrder's ship check.
        if (resultCode == 106) {
            travel = data.getStringExtra("changhao");
            tv_contract_order_type.setText(travel);

        }
    }
}
