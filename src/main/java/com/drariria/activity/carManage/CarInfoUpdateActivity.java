/*
 * A form for a vehicle or vessel record that runs in one of two modes, fixed at creation by
 * whether the record extra is present. The fields type, shipmentType and shipmentTypeTxt are
 * shared state. When editing they are seeded from the record, and when registering they are set by
 * the SelectTransport result. They drive both the labels and the request body. Saving posts one
 * request, and only a response whose status is "1" moves on: it opens CarSturtsActivity with the
 * entered values and closes this screen.
 */
package com.drariria.activity.carManage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drariria.R;
import com.drariria.activity.commonorder.SelectTransport;
import com.drariria.base.BaseActivity;
import com.drariria.callback.MyStringCallback;
import com.drariria.model.User;
import com.drariria.model.carManage.CarManageBean;
import com.drariria.utils.CommenUtils;
import com.drariria.utils.GsonUtils;
import com.drariria.utils.HttpPost;
import com.drariria.utils.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车船登记 / 车辆修改
 * Without a "result" extra it registers a new car or ship (saveVehicles); with one it edits that
 * record (updateVehicles) and answers the detail screen with result code 5 and the record.
 */
public class CarInfoUpdateActivity extends BaseActivity {
    /**
     * The editable inputs; in edit mode the number field is disabled.
     */
    private EditText et_car_update_travel, et_car_update_approvalTonnage, et_car_update_driver,
            et_car_update_contactPhone, et_car_update_idCard;
    /**
     * The labels whose text setLabels switches between car and ship wording;
     * tv_car_update_shipmentType shows the chosen transport's label.
     */
    private TextView tv_car_update_travel, tv_car_update_shipmentType, tv_car_update_driver,
            tv_car_update_contactPhone, tv_car_update_idCard;
    private LinearLayout ly_car_update_shipmentType;
    private Button btn_car_update;
    /**
     * The record being edited, or null when registering; after a successful edit it is updated in
     * place and handed back to the caller.
     */
    private CarManageBean.Result result;
    /**
     * CAR or SHIP; on registering it follows the transport: Z3/Z4 go by water.
     */
    private String type = "CAR", shipmentType = "", shipmentTypeTxt = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_info_update);
        // A missing extra leaves result null, and every later branch reads that as register mode.
        result = (CarManageBean.Result) getIntent().getSerializableExtra("result");
        // initView must run first, because initData writes into the views it looks up.
        initView();
        initData();
    }

    private void initView() {
        et_car_update_travel = (EditText) findViewById(R.id.et_car_update_travel);
        et_car_update_approvalTonnage = (EditText) findViewById(R.id.et_car_update_approvalTonnage);
        et_car_update_driver = (EditText) findViewById(R.id.et_car_update_driver);
        et_car_update_contactPhone = (EditText) findViewById(R.id.et_car_update_contactPhone);
        et_car_update_idCard = (EditText) findViewById(R.id.et_car_update_idCard);
        tv_car_update_travel = (TextView) findViewById(R.id.tv_car_update_travel);
        tv_car_update_shipmentType = (TextView) findViewById(R.id.tv_car_update_shipmentType);
        tv_car_update_driver = (TextView) findViewById(R.id.tv_car_update_driver);
        tv_car_update_contactPhone = (TextView) findViewById(R.id.tv_car_update_contactPhone);
        tv_car_update_idCard = (TextView) findViewById(R.id.tv_car_update_idCard);
        ly_car_update_shipmentType = (LinearLayout) findViewById(R.id.ly_car_update_shipmentType);
        btn_car_update = (Button) findViewById(R.id.btn_car_update);
        btn_car_update.setOnClickListener(btn);
    }

    private void initData() {
        initVisibleRight(false);
        if (result == null) {
            initHeader("车船登记");
            // Only in register mode is the transport row clickable; in edit mode it gets no
            // listener, so the transport cannot be changed.
            ly_car_update_shipmentType.setOnClickListener(btn);
            return;
        }
        // 修改: number and transport stay as registered, updateVehicles does not carry them.
        type = result.getType();
        shipmentType = result.getShipmentType();
        shipmentTypeTxt = result.getShipmentTypeTxt();
        initHeader("CAR".equals(type) ? "车辆修改" : "船舶修改");
        setLabels();
        et_car_update_travel.setText(result.getTravel());
        // Disabled to match the update request, which does not send the number.
        et_car_update_travel.setEnabled(false);
        tv_car_update_shipmentType.setText(shipmentTypeTxt);
        et_car_update_approvalTonnage.setText(result.getApprovalTonnage());
        et_car_update_driver.setText(result.getDriver());
        et_car_update_contactPhone.setText(result.getContactPhone());
        et_car_update_idCard.setText(result.getIdCard());
    }

    private void setLabels() {
        if ("CAR".equals(type)) {
            tv_car_update_travel.setText("车牌号：");
            tv_car_update_driver.setText("司机姓名：");
            tv_car_update_contactPhone.setText("司机电话：");
            tv_car_update_idCard.setText("驾驶证号：");
        } else {
            tv_car_update_travel.setText("船号：");
            tv_car_update_driver.setText("联系人：");
            tv_car_update_contactPhone.setText("联系电话：");
            tv_car_update_idCard.setText("身份证号：");
        }
    }

    /**
     * A shared click handler for the transport row and the save button.
     */
    View.OnClickListener btn = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ly_car_update_shipmentType:
                    // SelectTransport is started with request code 105; onActivityResult matches
                    // the result code 105, not the request code.
                    startActivityForResult(new Intent(CarInfoUpdateActivity.this, SelectTransport.class), 105);
                    break;
                case R.id.btn_car_update:
                    save();
                    break;
            }
        }
    };

    private void save() {
        // In register mode shipmentType starts as "", so the user must pick a transport first; in
        // edit mode it comes from the record, so a record without one cannot be saved here.
        if (TextUtils.isEmpty(shipmentType)) {
            CommenUtils.showSingleToast(this, "请选择运输方式！");
            return;
        }
        // The trimmed values are final so the response callback can copy them into the record and
        // into the next screen's extras.
        final String travel = et_car_update_travel.getText().toString().trim();
        final String approvalTonnage = et_car_update_approvalTonnage.getText().toString().trim();
        final String driver = et_car_update_driver.getText().toString().trim();
        final String contactPhone = et_car_update_contactPhone.getText().toString().trim();
        final String idCard = et_car_update_idCard.getText().toString().trim();
        String method, bindObject;
        if (result == null) {
            method = "crm.mobile.common.saveVehicles";
            // Registration sends the number, the transport code and the type along with the four
            // editable fields.
            bindObject = GsonUtils.bean2Json(new User().new saveVehicles(travel, shipmentType, type,
                    approvalTonnage, driver, contactPhone, idCard));
        } else {
            method = "crm.mobile.common.updateVehicles";
            // Editing sends only the record id and the four editable fields.
            bindObject = GsonUtils.bean2Json(new User().new updateVehicles(result.getVehiclesId(),
                    approvalTonnage, driver, contactPhone, idCard));
        }
        HttpPost.loadData(this, "https:/app1.service.example:8083/xPhone/service", method, bindObject,
                SPUtils.getString(this, "sessionId"), new MyStringCallback(this) {
                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        try {
                            JSONObject json = new JSONObject(response);
                            // Any status other than "1" ends here and leaves the form open with
                            // its input; a response without a status key throws JSONException,
                            // which is caught below.
                            if (!"1".equals(json.getString("status"))) {
                                return;
                            }
                            // 修改成功: the detail screen redraws from the record sent back.
                            if (result != null) {
                                // The record is updated locally with the values that were sent, so
                                // the caller sees them without another request.
                                result.setApprovalTonnage(approvalTonnage);
                                result.setDriver(driver);
                                result.setContactPhone(contactPhone);
                                result.setIdCard(idCard);
                                // This is set before finish so the caller receives result code 5
                                // with the updated record; in register mode no result is set.
                                setResult(5, new Intent().putExtra("result", result));
                            }
                            Intent intent = new Intent(CarInfoUpdateActivity.this, CarSturtsActivity.class);
                            // bool is true for an edit and false for a registration.
                            intent.putExtra("bool", result != null);
                            intent.putExtra("type", type);
                            intent.putExtra("travel", travel);
                            intent.putExtra("shipmentTypeTxt", shipmentTypeTxt);
                            intent.putExtra("approvalTonnage", approvalTonnage);
                            intent.putExtra("driver", driver);
                            intent.putExtra("contactPhone", contactPhone);
                            intent.putExtra("idCard", idCard);
                            // optString yields an empty string when the response has no
                            // description.
                            intent.putExtra("description", json.optString("description"));
                            startActivity(intent);
                            // Finishing takes the form off the back stack, so pressing back from
                            // CarSturtsActivity does not return to it.
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SelectTransport answers 105 with the code and its label.
        if (resultCode == 105) {
            // Example: a transportType of Z3 or Z4 gives type SHIP; any other code, including
            // null, gives CAR.
            shipmentType = data.getStringExtra("transportType");
            shipmentTypeTxt = data.getStringExtra("transportText");
            type = "Z3".equals(shipmentType) || "Z4".equals(shipmentType) ? "SHIP" : "CAR";
            tv_car_update_shipmentType.setText(shipmentTypeTxt);
            // Relabels the fields to match the new type.
            setLabels();
        }
    }
}
