/*
 * Shows the result of a just-created order and sends the user to the next step. initView binds the
 * views and reads the server reply from the "response" extra. initData then fills the price, total
 * and count from other extras and parses that reply, storing the order number and type code for
 * the click and network handlers. The status text decides whether the action button or the
 * customer-service icon is shown, and the button's label then decides what a click does. A
 * delivery label queries the order again and opens the delivery screen for its type; the service
 * icon opens a dial dialog.
 */
package com.drariria.activity.commonorder;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.drariria.R;
import com.drariria.activity.advance.AdvanceActivity;
import com.drariria.activity.deliverydeal.CreateDeliveryActivity;
import com.drariria.activity.deliverydeal.DeliveryToMeActivity;
import com.drariria.base.BaseActivity;
import com.drariria.callback.MyStringCallback;
import com.drariria.model.User;
import com.drariria.model.deliverydeal.DeliveryDeal;
import com.drariria.model.deliverydeal.DeliveryDealBase;
import com.drariria.utils.GsonUtils;
import com.drariria.utils.HttpPost;
import com.drariria.utils.SPUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCreateOrder extends BaseActivity implements View.OnClickListener {
  private TextView tv_orderNo, tv_orderAmount, tv_heitongjia, tv_moneyAll, tv_orderStatusTxt, tv_tipMsg;
  private ImageView iv_kefu;
  private Button btn_advance;
  /**
   * orderTypeCode and orderNo are set only in initData and read later by onClick and
   * setIntentData; response holds the raw reply handed over by the launching screen.
   */
  private String orderTypeCode, orderNo, sessionid, customerNo, response;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.my_create_order_layout);
    // initView must run first: it sets response, which initData parses, and binds every view that
    // initData writes to.
    initView();
    initData();
  }

  private void initData() {
    String danjia_tv = getIntent().getStringExtra("money"); // 黑通价
    String all_money_tv = getIntent().getStringExtra("all_money_tv");// 合计金额
    String count = getIntent().getStringExtra("count");// 订单数量
    tv_heitongjia.setText(danjia_tv);
    tv_moneyAll.setText(all_money_tv);
    tv_orderAmount.setText(count);
    try {
      // The reply is nested: the top-level "result" is itself a JSON string that is parsed again
      // as the order object. A missing key throws JSONException, which is only logged, so any view
      // not reached yet keeps its layout text.
      JSONObject jsonObject = new JSONObject(response);
      String result = jsonObject.getString("result");
      String description = jsonObject.getString("description");
      JSONObject object = new JSONObject(result);
      String orderStatusTxt = object.getString("orderStatusTxt");
      orderTypeCode = object.getString("orderTypeCode");
      orderNo = object.getString("orderNo");
      tv_orderNo.setText(orderNo);
      tv_orderStatusTxt.setText(orderStatusTxt);
      tv_tipMsg.setText(object.getString("tipMsg"));
      // The three status checks are independent; a status matching none of them leaves both
      // controls as the layout defines them. For "正常" the label depends on the type: "ZCR1" gives
      // "创提货单", any other code gives "送货给我".
      if ("正常".equals(orderStatusTxt)) {
        iv_kefu.setVisibility(View.GONE);
        btn_advance.setVisibility(View.VISIBLE);
        if ("ZCR1".equals(orderTypeCode)) {
          btn_advance.setText("创提货单");
        } else {
          btn_advance.setText("送货给我");
        }
      }
      // The button is made visible here but its label is not set, so it keeps the text it already
      // has.
      if ("超额冻结".equals(orderStatusTxt)) {
        iv_kefu.setVisibility(View.GONE);
        btn_advance.setVisibility(View.VISIBLE);
      }
      if ("超期超额冻结".equals(orderStatusTxt)) {
        iv_kefu.setVisibility(View.VISIBLE);
        btn_advance.setVisibility(View.GONE);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

  }

  private void initView() {
    initHeader("订单状态");
    initVisibleRight(false);
    sessionid = SPUtils.getString(this, "sessionId");
    customerNo = SPUtils.getString(this, "customerNo");
    response = getIntent().getStringExtra("response");
    tv_orderNo = (TextView) findViewById(R.id.tv_orderNo);
    tv_orderAmount = (TextView) findViewById(R.id.tv_orderAmount);
    tv_heitongjia = (TextView) findViewById(R.id.tv_heitongjia);
    tv_moneyAll = (TextView) findViewById(R.id.tv_moneyAll);
    tv_orderStatusTxt = (TextView) findViewById(R.id.tv_orderStatusTxt);
    tv_tipMsg = (TextView) findViewById(R.id.tv_tipMsg);
    iv_kefu = (ImageView) findViewById(R.id.iv_kefu);
    btn_advance = (Button) findViewById(R.id.btn_advance);

    iv_kefu.setOnClickListener(this);
    btn_advance.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_kefu:
        contact();
        break;
      case R.id.btn_advance:
        // The action is chosen by the button's current label, not by stored state, so the labels
        // set in initData and the strings compared here must stay identical.
        String status = btn_advance.getText().toString();
        if ("预付款".equals(status)) {// btn_advance
          Intent intent = new Intent(this, AdvanceActivity.class);
          startActivity(intent);
          finish();
        }
        // Both delivery labels send the same request; which screen opens is decided afterwards
        // from orderTypeCode in setIntentData.
        if ("创提货单".equals(status)) {
          myHttpRequest();
        }
        if ("送货给我".equals(status)) {
          myHttpRequest();
        }
        break;
    }
  }

  private void myHttpRequest() {
    String url = "https:/app1.cement-order.example:8083/xPhone/service";
    String actionType = "crm.mobile.order.orderListSearch";
    // Only orderNo is filled in the search filter; every other field is passed as an empty string.
    String paramsValues = GsonUtils.bean2Json(
        new User().new OrderControl("", "", "", "", "", orderNo, "", ""));
    String sessionId = sessionid;// 得到sessionId
    HttpPost.loadData(this, url, actionType, paramsValues, sessionId, new MyStringCallback(this) {
      @Override
      public void onResponse(String response, int id) {
        super.onResponse(response, id);
        setLog_E(response);
        // A null reply is ignored and the user stays on this screen.
        if (response != null) {
          setIntentData(response);
        }
      }

    });

  }

  /**
   * Parses the order search reply and forwards only its first deal, as a Serializable extra,
   * together with orderNo as a separate extra. An unparsable reply or an empty result list does
   * nothing, so the screen stays open.
   */
  private void setIntentData(String response) {
    DeliveryDealBase deliveryDealBase = GsonUtils
        .json2Bean(response, DeliveryDealBase.class);
    if (deliveryDealBase != null) {
      List<DeliveryDeal> result = deliveryDealBase.getResult();
      if (result != null && !result.isEmpty()) {
        Intent intent;
        // Same type rule as in initData: "ZCR1" opens CreateDeliveryActivity, every other code
        // opens DeliveryToMeActivity.
        if ("ZCR1".equals(orderTypeCode)) {// 创建提货单
          intent = new Intent(this, CreateDeliveryActivity.class);
        } else {
          intent = new Intent(this, DeliveryToMeActivity.class);// 送货给我
        }
        Bundle bundle = new Bundle();
        DeliveryDeal value = result.get(0);
        bundle.putSerializable("deliveryDeal", value);
        intent.putExtra("orderNo", orderNo);
        intent.putExtras(bundle);
        startActivity(intent);
        // finish() removes this screen, so Back from the delivery screen does not return here.
        finish();
      }
    }
  }

  /**
   * Reads the service manager's name and phone saved in preferences and shows them in a custom
   * dialog whose two buttons are wired below.
   */
  private void contact() {
    String customerService = SPUtils.getString(this, "customerService");// 客服经理
    final String servicePhone = SPUtils.getString(this, "servicePhone");
    View view = getLayoutInflater().inflate(R.layout.main_call_item, null);
    TextView main_name = (TextView) view.findViewById(R.id.main_name);
    TextView main_phone = (TextView) view.findViewById(R.id.main_phone);
    Button main_btn_ok = (Button) view.findViewById(R.id.main_btn_ok);
    Button main_btn_rem = (Button) view.findViewById(R.id.main_btn_rem);
    main_name.setText(customerService);
    main_phone.setText(servicePhone);
    final AlertDialog builder = new AlertDialog.Builder(this)
        .setTitle("联系客服").setView(view).setCancelable(false).show();
    main_btn_ok.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        builder.dismiss();
        Intent intent = new Intent();
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call
        // itself.
        intent.setAction(Intent.ACTION_DIAL);
        // 数据为TEL(电话)协议的电话号码
        intent.setData(Uri.parse("tel:" + servicePhone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
      }
    });
    // 监听右边的按钮
    main_btn_rem.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        builder.dismiss();
      }
    });
  }

}
