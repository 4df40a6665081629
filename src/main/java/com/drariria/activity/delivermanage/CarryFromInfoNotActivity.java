/*
 * Shows the details of one delivery record, loaded from the server by its id. onCreate reads the
 * id from the launching intent, binds the layout views in initView, then initData sends a detail
 * request with the saved session id. The asynchronous callback parses the JSON reply into
 * CarryInfoBean and writes each field into its view, including a status badge whose background
 * depends on the status code. initView must run before initData, because the callback writes
 * straight into the view fields that initView assigns.
 */
package com.drariria.activity.delivermanage;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.drariria.R;
import com.drariria.base.BaseActivity;
import com.drariria.callback.MyStringCallback;
import com.drariria.model.User;
import com.drariria.model.delivermanager.CarryInfoBean;
import com.drariria.utils.GsonUtils;
import com.drariria.utils.HttpPost;
import com.drariria.utils.SPUtils;

/**提货单详情*/
public class CarryFromInfoNotActivity extends BaseActivity{

    /**
     * Status badge: its text comes from deliverStatusTxt and its background from the deliverStatus
     * code, both set in the response callback.
     */
    private Button carry_from_deliverStatusTxt;
    /**
     * These text views stay null until initView runs and are each filled once, when a non-empty
     * reply with a result arrives.
     */
    private TextView carry_from_not_deliveryNo;
    private TextView carry_from_not_materialName;
    private TextView carry_from_not_deliveryFactoryName;
    private TextView carry_from_not_deliveryAmount;
    private TextView carry_from_not_deliveryTime;
    private TextView carry_from_not_plateNumber;
    private TextView carry_from_not_driver;
    private TextView carry_from_not_driverPhone;
    private TextView carry_from_not_orderNo;
    private TextView carry_from_not_soldToName;
    private TextView carry_from_not_orderStatusTxt;
    /**
     * Id taken from the intent extra "deliverId" and sent in the request body; it is null if the
     * caller did not supply that extra.
     */
    private String deliveryId;
    /**
     * Both status values are copied from the most recent reply and are read only inside the
     * callback that sets them.
     */
    private String deliverStatusTxt;
    private String deliverStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carry_from_info_not);
        // The extra key is "deliverId", not "deliveryId", so callers must put the id under that
        // exact key.
        deliveryId = getIntent().getStringExtra("deliverId");
        initHeader("提货单详情");
        initVisibleRight(false);
        // The view fields are assigned here, before initData starts the request whose callback
        // uses them.
        initView();
        initData();
        initClick();
    }

    private void initClick() {
    }

    private void initData() {
        // The session id is read through SPUtils under the key "sessionId" and sent with the
        // request, so the server can tie the call to the signed-in user.
        String SESSIONID= SPUtils.getString(this, "sessionId");
        // deliveryDetail is a non-static inner class of User, so a User instance is created only
        // to act as its outer object. The operation name selects the detail service, and the id is
        // serialized to JSON as the request body.
        HttpPost.loadData(this, "https:/app1.vendor.example:8083/xPhone/service","crm.mobile.delivery.deliveryDetail", GsonUtils.bean2Json(new User().new deliveryDetail(deliveryId)),
                SESSIONID ,new MyStringCallback(this) {
                    @Override
                    public void onResponse(String response, int id) {
                        // The base callback's handling runs first, before this page reads the
                        // reply.
                        super.onResponse(response, id);
                        // A null or empty reply changes nothing on screen, so every view keeps its
                        // layout text.
                        if (!TextUtils.isEmpty(response)) {
                            CarryInfoBean carryInfoBean = GsonUtils.json2Bean(response, CarryInfoBean.class);
                            // Either a failed parse or a reply without a result skips all updates
                            // below.
                            CarryInfoBean.Result result = carryInfoBean != null ? carryInfoBean.getResult() : null;
                            if (result != null) {
                                deliverStatusTxt = result.getDeliverStatusTxt();
                                deliverStatus = result.getDeliverStatus();
                                // A getter that returns null gives an empty TextView, because
                                // setText treats null as empty text.
                                carry_from_not_deliveryNo.setText(result.getDeliveryNo());
                                carry_from_not_materialName.setText(result.getMaterialName());
                                carry_from_not_deliveryFactoryName.setText(result.getDeliveryFactoryName());
                                carry_from_not_deliveryAmount.setText(result.getDeliveryAmount());
                                carry_from_not_deliveryTime.setText(result.getDeliveryTime());
                                carry_from_not_plateNumber.setText(result.getPlateNumber());
                                carry_from_not_driver.setText(result.getDriver());
                                carry_from_not_driverPhone.setText(result.getDriverPhone());
                                carry_from_not_orderNo.setText(result.getOrderNo());
                                carry_from_not_soldToName.setText(result.getSoldToName());
                                carry_from_not_orderStatusTxt.setText(result.getOrderStatusTxt());

                                carry_from_deliverStatusTxt.setText(deliverStatusTxt);
                                // The status code, not the displayed text, picks the badge
                                // background; any code other than "0" to "3", or none, keeps the
                                // background given in the layout.
                                switch (deliverStatus != null ? deliverStatus : "") {
                                    case "0":
                                        carry_from_deliverStatusTxt.setBackgroundResource(R.drawable.yuanjiaokuang_lv);
                                        break;
                                    case "1":
                                        carry_from_deliverStatusTxt.setBackgroundResource(R.drawable.yuanjiaokuang_lan);
                                        break;
                                    case "2":
                                        carry_from_deliverStatusTxt.setBackgroundResource(R.drawable.yuanjiaokuang_hong);
                                        break;
                                    case "3":
                                        carry_from_deliverStatusTxt.setBackgroundResource(R.drawable.yuanjiaokuang_hui);
                                        break;

                                    default:
                                        break;
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Each cast assumes the matching layout element has that view type. A wrong type throws
     * ClassCastException when the page opens.
     */
    private void initView() {
        carry_from_deliverStatusTxt = (Button) findViewById(R.id.carry_from_deliverStatusTxt);
        carry_from_not_deliveryNo = (TextView) findViewById(R.id.carry_from_not_deliveryNo);
        carry_from_not_materialName = (TextView) findViewById(R.id.carry_from_not_materialName);
        carry_from_not_deliveryFactoryName = (TextView) findViewById(R.id.carry_from_not_deliveryFactoryName);
        carry_from_not_deliveryAmount = (TextView) findViewById(R.id.carry_from_not_deliveryAmount);
        carry_from_not_deliveryTime = (TextView) findViewById(R.id.carry_from_not_deliveryTime);
        carry_from_not_plateNumber = (TextView) findViewById(R.id.carry_from_not_plateNumber);
        carry_from_not_driver = (TextView) findViewById(R.id.carry_from_not_driver);
        carry_from_not_driverPhone = (TextView) findViewById(R.id.carry_from_not_driverPhone);
        carry_from_not_orderNo = (TextView) findViewById(R.id.carry_from_not_orderNo);
        carry_from_not_soldToName = (TextView) findViewById(R.id.carry_from_not_soldToName);
        carry_from_not_orderStatusTxt = (TextView) findViewById(R.id.carry_from_not_orderStatusTxt);
    }

}
