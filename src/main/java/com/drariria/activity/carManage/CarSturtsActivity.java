/*
 * Shows a read-only summary after a vehicle or ship is registered or modified, built entirely from
 * intent extras. onCreate binds the views first and then calls initData, which fills them.
 * initData takes the captions from the "type" extra ("CAR" or anything else) and the action word
 * from the "bool" flag. It sets the header title through initHeader and passes false to
 * initVisibleRight. No clicks are handled here.
 */
package com.drariria.activity.carManage;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.drariria.R;
import com.drariria.base.BaseActivity;

/**
 * 车船状态页面
  */
public class CarSturtsActivity extends BaseActivity {
    private ImageView iv_car_sturts;
    private TextView car_sturts_typeText,car_sturts_name,tv_car_sturts_travel,
            tv_car_sturts_shipmentTypeTxt,tv_car_sturts_approvalTonnage,tv_car_sturts_driver,
            tv_car_sturts_contactPhone,tv_car_sturts_idCard,car_sturts_travel,car_sturts_shipmentTypeTxt,car_sturts_approvalTonnage,
            car_sturts_driver,car_sturts_contactPhone,car_sturts_idCard;
    /**
     * Kept from getIntent() in initData and read only there.
     */
    private Intent intent;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_sturts);
        initView();
        initData();
    }

    /**
     * Values copied from the intent extras of the same names; name and nameType are built from
     * type and isUpdate.
     */
    private String type,nameType,name,travel,shipmentTypeTxt,approvalTonnage,driver,contactPhone,idCard,description;

    private boolean isUpdate;


    private void initData() {
        intent = getIntent();
        // A missing "bool" extra counts as an update, giving the word "修改".
        isUpdate = intent.getBooleanExtra("bool",true);
        type = intent.getStringExtra("type");
        travel = intent.getStringExtra("travel");
        shipmentTypeTxt = intent.getStringExtra("shipmentTypeTxt");
        approvalTonnage = intent.getStringExtra("approvalTonnage");
        driver = intent.getStringExtra("driver");
        contactPhone = intent.getStringExtra("contactPhone");
        idCard = intent.getStringExtra("idCard");
        description = intent.getStringExtra("description");
        if(isUpdate){nameType="修改";}else{
            nameType="登记";
        }
        // The "type" extra must be present, since equals is called on it; any value other than
        // "CAR" gets the ship captions.
        if(type.equals("CAR")){
            name="车辆";
            tv_car_sturts_travel.setText("车牌号:");
            tv_car_sturts_driver.setText("司机姓名:");
            tv_car_sturts_contactPhone.setText("司机电话:");
            tv_car_sturts_idCard.setText("驾驶证号:");
        }else{
            name="船舶";
            tv_car_sturts_travel.setText("船舶号:");
            tv_car_sturts_driver.setText("联系人:");
            tv_car_sturts_contactPhone.setText("联系电话:");
            tv_car_sturts_idCard.setText("身份证号:");
        }
        // For example, type CAR with isUpdate false gives "登记成功" and "车辆信息" here, and the header
        // "车辆登记状态".
        car_sturts_typeText.setText(nameType+"成功");
        car_sturts_name.setText(name+"信息");
        initHeader(name+nameType+"状态");
        initVisibleRight(false);

        // Values are shown as passed; a missing extra yields null, which a TextView shows as empty
        // text.
        car_sturts_travel.setText(travel);
        car_sturts_shipmentTypeTxt.setText(shipmentTypeTxt);
        car_sturts_approvalTonnage.setText(approvalTonnage);
        car_sturts_driver.setText(driver);
        car_sturts_contactPhone.setText(contactPhone);
        car_sturts_idCard.setText(idCard);


    }

    /**
     * Must run before initData, which writes into every view found here.
     */
    private void initView() {
        iv_car_sturts = (ImageView) findViewById(R.id.iv_car_sturts);
        car_sturts_typeText = (TextView) findViewById(R.id.car_sturts_typeText);
        car_sturts_name = (TextView) findViewById(R.id.car_sturts_name);

        tv_car_sturts_travel = (TextView) findViewById(R.id.tv_car_sturts_travel);

        tv_car_sturts_shipmentTypeTxt = (TextView) findViewById(R.id.tv_car_sturts_shipmentTypeTxt);

        tv_car_sturts_approvalTonnage = (TextView) findViewById(R.id.tv_car_sturts_approvalTonnage);

        tv_car_sturts_driver = (TextView) findViewById(R.id.tv_car_sturts_driver);

        tv_car_sturts_contactPhone = (TextView) findViewById(R.id.tv_car_sturts_contactPhone);

        tv_car_sturts_idCard = (TextView) findViewById(R.id.tv_car_sturts_idCard);

        car_sturts_travel = (TextView) findViewById(R.id.car_sturts_travel);

        car_sturts_shipmentTypeTxt = (TextView) findViewById(R.id.car_sturts_shipmentTypeTxt);

        car_sturts_approvalTonnage = (TextView) findViewById(R.id.car_sturts_approvalTonnage);

        car_sturts_driver = (TextView) findViewById(R.id.car_sturts_driver);

        car_sturts_contactPhone = (TextView) findViewById(R.id.car_sturts_contactPhone);

        car_sturts_idCard = (TextView) findViewById(R.id.car_sturts_idCard);
    }
}
