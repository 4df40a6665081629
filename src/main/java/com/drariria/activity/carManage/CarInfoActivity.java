/*
 * Shows one vehicle or ship record, passed in as the "result" extra, and lets the user open an
 * editor for it. onCreate reads the record, binds the views, fills them and then wires the two
 * icons; initView must run before initData because initData writes into the views it finds.
 * initData relabels the captions by the record's type, shows the record's values, and hides the
 * edit icon unless the status is "1". The edit icon starts the car or ship editor with the same
 * record, and a returned result code of 5 swaps in the edited record and repeats initData.
 */
package com.drariria.activity.carManage;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drariria.R;
import com.drariria.base.BaseActivity;
import com.drariria.model.carManage.CarManageBean;

/**
 * 车辆(船舶)信息页面
  */
public class CarInfoActivity extends BaseActivity {
    /**
     * Fields with the tv_ and lv_ prefixes are captions whose text initData sets by type; the
     * car_info_ fields hold the record's values.
     */
    private TextView car_info_travel,car_info_shipmentTypeTxt,car_info_approvalTonnage,
            car_info_driver,car_info_contactPhone,car_info_idCard,car_info_head,
            car_info_typeText,car_info_type_driver,
            tv_car_info_travel,tv_car_info_shipmentTypeTxt,tv_car_info_approvalTonnage,
            tv_car_info_driver,lv_car_info_contactPhone,tv_car_info_idCard;
    private ImageView car_info_back,car_info_update;
    /**
     * Record on display; onActivityResult replaces it when an editor returns result code 5.
     */
    private CarManageBean.Result result;
    /**
     * Copied from the record in initData and compared with "CAR" when the edit icon is clicked.
     */
    private String type;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_info);
        // The extra must hold a CarManageBean.Result, because initData calls its getters right
        // away.
        result = (CarManageBean.Result) getIntent().getSerializableExtra("result");
        initView();
        initData();
        initClick();
    }

    private void initClick() {
        car_info_back.setOnClickListener(btn);
        car_info_update.setOnClickListener(btn);
    }

    View.OnClickListener btn = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()){
                case R.id.car_info_back:
                    finish();
                    break;
                case R.id.car_info_update:
                    Log.i("type","type: "+type);
                    // Only "CAR" opens the car editor; any other type, "SHIP" included, opens the
                    // ship editor. Both editors get the current record and request code 2.
                    if(type.equals("CAR")){
                       intent = new Intent(CarInfoActivity.this,CarInfoUpdateActivity.class);
                        intent.putExtra("result",result);
                        startActivityForResult(intent,2);
                        }else{
                        intent = new Intent(CarInfoActivity.this,ShipUpdateActivity.class);
                        intent.putExtra("result",result);
                        startActivityForResult(intent,2);
                    }
                    break;
            }
        }
    };

    private void initData() {
        type = result.getType();
        // Only status "1" leaves the edit icon as it is; this line never makes the icon visible
        // again, so a hidden icon stays hidden for the life of this screen.
        if(!result.getStatus().equals("1")){car_info_update.setVisibility(View.GONE);}
        // A type that matches neither case changes no captions, so they keep their layout text or
        // the text from an earlier call.
        switch (type){
            case "CAR":
                car_info_head.setText("车辆详情");
                car_info_typeText.setText("车辆信息");
                car_info_type_driver.setText("司机信息");
                tv_car_info_travel.setText("车牌号：");
                tv_car_info_driver.setText("司机姓名：");
                lv_car_info_contactPhone.setText("司机电话：");
                tv_car_info_idCard.setText("驾驶证号：");
                break;
            case "SHIP":
                car_info_head.setText("船舶详情");
                car_info_typeText.setText("船舶信息");
                car_info_type_driver.setText("联系人信息");
                tv_car_info_travel.setText("船号：");
                tv_car_info_driver.setText("姓名：");
                lv_car_info_contactPhone.setText("电话：");
                tv_car_info_idCard.setText("身份证号：");
                break;
        }
        // The values are written the same way for every type; only the captions above change.
        car_info_travel.setText(result.getTravel());
        car_info_shipmentTypeTxt.setText(result.getShipmentTypeTxt());
        car_info_approvalTonnage.setText(result.getApprovalTonnage());
        car_info_driver.setText(result.getDriver());
        car_info_contactPhone.setText(result.getContactPhone());
        car_info_idCard.setText(result.getIdCard());
    }


    private void initView() {
        car_info_travel = (TextView) findViewById(R.id.car_info_travel);

        car_info_shipmentTypeTxt = (TextView) findViewById(R.id.car_info_shipmentTypeTxt);

        car_info_approvalTonnage = (TextView) findViewById(R.id.car_info_approvalTonnage);

        car_info_driver = (TextView) findViewById(R.id.car_info_driver);

        car_info_contactPhone = (TextView) findViewById(R.id.car_info_contactPhone);

        car_info_idCard = (TextView) findViewById(R.id.car_info_idCard);

        car_info_head = (TextView) findViewById(R.id.car_info_head);

        car_info_typeText = (TextView) findViewById(R.id.car_info_typeText);

        car_info_type_driver = (TextView) findViewById(R.id.car_info_type_driver);

        tv_car_info_travel = (TextView) findViewById(R.id.tv_car_info_travel);

        tv_car_info_shipmentTypeTxt = (TextView) findViewById(R.id.tv_car_info_shipmentTypeTxt);

        tv_car_info_approvalTonnage = (TextView) findViewById(R.id.tv_car_info_approvalTonnage);

        tv_car_info_driver = (TextView) findViewById(R.id.tv_car_info_driver);

        lv_car_info_contactPhone = (TextView) findViewById(R.id.lv_car_info_contactPhone);

        tv_car_info_idCard = (TextView) findViewById(R.id.tv_car_info_idCard);


        car_info_back = (ImageView) findViewById(R.id.car_info_back);
        car_info_update = (ImageView) findViewById(R.id.car_info_update);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not the request code. Any other code, such as a
        // cancelled editor, leaves the record and screen unchanged.
        if(resultCode==5){
            result = (CarManageBean.Result) data.getSerializableExtra("result");
            initData();
        }
    }
}
