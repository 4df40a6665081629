/*
 * Loads one demand plan by id, fills the form, and lets the user either save edits or close the
 * plan. initData fetches the plan and keeps planNo, productName, demandAmount, sendTime and
 * detailedAddress in fields. initUpdateData overwrites the last three of these from the form
 * before validating. Both save and close go through send, which on status "1" opens
 * DemandPlan_Disable with those fields and a type flag, then finishes. The send time comes from a
 * time dialog and a date dialog whose callbacks share the hour and minutes fields, and a
 * TextWatcher keeps the amount in shape as the user types.
 */
package com.drariria.activity.delivermanage;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.drariria.R;
import com.drariria.activity.deliverydeal.ShippingAddressActivity;
import com.drariria.base.BaseActivity;
import com.drariria.callback.MyStringCallback;
import com.drariria.constant.MyConstant;
import com.drariria.http.ApiHttpClient;
import com.drariria.model.User;
import com.drariria.model.delivermanager.PlanBean;
import com.drariria.utils.CommenUtils;
import com.drariria.utils.GsonUtils;
import com.drariria.utils.HttpPost;
import com.drariria.utils.MyDialog;
import com.drariria.utils.SPUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 需求计划详情（未分配）：可修改数量、送货时间、收货地址、联系人、电话、备注，或关闭计划
 */
public class DemandPlanActivity extends BaseActivity implements View.OnClickListener {

    private TextView demand_plan_planNo;//需求单号
    private TextView demand_plan_productName;//产品名称
    private TextView demand_plan_factoryName;//工厂
    private TextView demand_plan_orderNo;//订单号
    private TextView demand_plan_soldToName;//购货客户
    private TextView demand_plan_orderStatusTxt;//订单状态
    private Button demand_plan_planStatus;//需求计划状态
    private EditText demand_plan_demandAmount;//需求数量
    private TextView demand_plan_sendTime;//送货时间
    private TextView demand_plan_detailedAddress;//收货地址
    private EditText demand_plan_linkUser;//联系人
    private EditText demand_plan_linkPhone;//联系电话
    private EditText demand_plan_remarks;//备注

    /**
     * The id from the launching intent; every request for this plan is keyed on it.
     */
    private String demandPlanId;
    /**
     * The values carried to DemandPlan_Disable. planNo and productName come only from the load;
     * the other three are refreshed from the form by initUpdateData.
     */
    private String planNo, productName, demandAmount, sendTime, detailedAddress;
    /**
     * Set by the time dialog and read by the date dialog. It is null until a time is first picked
     * and is kept between openings of the picker.
     */
    private Integer hour;
    private Integer minutes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demand_plan);
        demandPlanId = getIntent().getStringExtra("demandPlanId");
        initHeader("需求计划详情");
        initVisibleRight(false);
        initView();
        initData();
    }

    private void initView() {
        demand_plan_planNo = (TextView) findViewById(R.id.demand_plan_planNo);
        demand_plan_productName = (TextView) findViewById(R.id.demand_plan_productName);
        demand_plan_factoryName = (TextView) findViewById(R.id.demand_plan_factoryName);
        demand_plan_orderNo = (TextView) findViewById(R.id.demand_plan_orderNo);
        demand_plan_soldToName = (TextView) findViewById(R.id.demand_plan_soldToName);
        demand_plan_orderStatusTxt = (TextView) findViewById(R.id.demand_plan_orderStatusTxt);
        demand_plan_planStatus = (Button) findViewById(R.id.demand_plan_planStatus);
        demand_plan_demandAmount = (EditText) findViewById(R.id.demand_plan_demandAmount);
        demand_plan_sendTime = (TextView) findViewById(R.id.demand_plan_sendTime);
        demand_plan_detailedAddress = (TextView) findViewById(R.id.demand_plan_detailedAddress);
        demand_plan_linkUser = (EditText) findViewById(R.id.demand_plan_linkUser);
        demand_plan_linkPhone = (EditText) findViewById(R.id.demand_plan_linkPhone);
        demand_plan_remarks = (EditText) findViewById(R.id.demand_plan_remarks);
        // The rows take the clicks, because the time and address text views are only ever filled
        // by code.
        findViewById(R.id.ly_demand_plan_sendTime).setOnClickListener(this);
        findViewById(R.id.ly_demand_plan_address).setOnClickListener(this);
        findViewById(R.id.demand_plan_save).setOnClickListener(this);
        findViewById(R.id.demand_plan_close).setOnClickListener(this);
        // The watcher is attached before initData sets the loaded amount, so that text also passes
        // through it.
        demand_plan_demandAmount.addTextChangedListener(textWatcher);
    }

    private void initData() {
        String SESSIONID = SPUtils.getString(this, "sessionId");
        HttpPost.loadData(this, ApiHttpClient.HOST_URL, ApiHttpClient.METHOD_DEMAND_PLAN,
                GsonUtils.bean2Json(new User().new demandPlan(demandPlanId)), SESSIONID, new MyStringCallback(this) {
                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        // An empty response, or one without a result, leaves the form blank.
                        if (!TextUtils.isEmpty(response)) {
                            PlanBean planBean = GsonUtils.json2Bean(response, PlanBean.class);
                            if (planBean == null || planBean.getResult() == null) {
                                return;
                            }
                            PlanBean.Result result = planBean.getResult();
                            planNo = result.getPlanNo();
                            productName = result.getProductName();
                            demandAmount = result.getDemandAmount();
                            sendTime = result.getSendTime();
                            detailedAddress = result.getDetailedAddress();
                            demand_plan_planNo.setText(planNo);
                            demand_plan_productName.setText(productName);
                            demand_plan_factoryName.setText(result.getFactoryName());
                            demand_plan_orderNo.setText(result.getOrderNo());
                            demand_plan_soldToName.setText(result.getSoldToName());
                            demand_plan_orderStatusTxt.setText(result.getOrderStatusTxt());
                            demand_plan_planStatus.setText(result.getPlanStatusTxt());
                            // Only plans waiting for allotment get the yuanjiaokuang_lv
                            // background; other statuses keep the layout's background.
                            if (MyConstant.DEMAND_PLAN_STATUS_WAIT_ALLOT.equals(result.getPlanStatus())) {
                                demand_plan_planStatus.setBackgroundResource(R.drawable.yuanjiaokuang_lv);
                            }
                            demand_plan_demandAmount.setText(demandAmount);
                            demand_plan_sendTime.setText(sendTime);
                            demand_plan_detailedAddress.setText(detailedAddress);
                            demand_plan_linkUser.setText(result.getLinkUser());
                            demand_plan_linkPhone.setText(result.getLinkPhone());
                            demand_plan_remarks.setText(result.getRemarks());
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_demand_plan_sendTime:
                showDialogTime();
                break;
            case R.id.ly_demand_plan_address:
                // Uses request code 2; onActivityResult checks only the result code.
                readyGoForResult(ShippingAddressActivity.class, 2);
                break;
            case R.id.demand_plan_save:
                initUpdateData();
                break;
            case R.id.demand_plan_close:
                // Closing needs confirmation; cancel does nothing.
                new MyDialog(DemandPlanActivity.this).showDiglog("是否关闭？", new MyDialog.myDialogBtn() {
                    @Override
                    public void btnOK() {
                        initCloseData();
                    }

                    @Override
                    public void btnCancel() {
                    }
                });
                break;
        }
    }

    /**
     * 校验后提交修改；成功后进入 DemandPlan_Disable（type "1"）
     */
    private void initUpdateData() {
        // These assignments happen before validation, so a rejected save still changes the values
        // that a later close passes on.
        demandAmount = demand_plan_demandAmount.getText().toString().trim();
        sendTime = demand_plan_sendTime.getText().toString().trim();
        detailedAddress = demand_plan_detailedAddress.getText().toString().trim();
        String linkUser = demand_plan_linkUser.getText().toString().trim();
        String linkPhone = demand_plan_linkPhone.getText().toString().trim();
        // The checks run in order and stop at the first failure, showing a single toast.
        if (TextUtils.isEmpty(demandAmount)) {
            CommenUtils.showSingleToast(this, "请输入需求数量");
        } else if (TextUtils.isEmpty(sendTime)) {
            CommenUtils.showSingleToast(this, "请选择正确的时间");
        } else if (TextUtils.isEmpty(linkUser)) {
            CommenUtils.showSingleToast(this, "请选择联系人");
        } else if (!linkPhone.matches("^1\\d{10}$")) {
            CommenUtils.showSingleToast(this, "联系电话格式不正确！");
        } else if (TextUtils.isEmpty(detailedAddress)) {
            CommenUtils.showSingleToast(this, "请选择送货地址");
        } else {
            // Remarks are optional and are sent trimmed.
            String bindObject = GsonUtils.bean2Json(new User().new demandPlanUpdate(demandPlanId, demandAmount, sendTime, detailedAddress,
                    linkUser, linkPhone, demand_plan_remarks.getText().toString().trim()));
            send(ApiHttpClient.METHOD_DEMAND_PLAN_UPDATE, bindObject, "1");
        }
    }

    private void initCloseData() {
        // Closing sends only the plan id, the same body that was used to load the plan.
        send(ApiHttpClient.METHOD_DEMAND_PLAN_CLOSE, GsonUtils.bean2Json(new User().new demandPlan(demandPlanId)), "0");
    }

    /**
     * type "1" 修改成功，"0" 已关闭
     */
    private void send(String method, String bindObject, final String type) {
        // Shared by save and close; an empty response or a status other than "1" stays on this
        // screen.
        String SESSIONID = SPUtils.getString(this, "sessionId");
        HttpPost.loadData(this, ApiHttpClient.HOST_URL, method, bindObject, SESSIONID, new MyStringCallback(this) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (!TextUtils.isEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if ("1".equals(jsonObject.getString("status"))) {
                            Intent intent = new Intent(DemandPlanActivity.this, DemandPlan_Disable.class);
                            intent.putExtra("type", type);
                            // The extras are read from the fields when the response arrives.
                            intent.putExtra("planNo", planNo);
                            intent.putExtra("demandAmount", demandAmount);
                            intent.putExtra("productName", productName);
                            intent.putExtra("sendTime", sendTime);
                            intent.putExtra("detailedAddress", detailedAddress);
                            startActivity(intent);
                            // Finishing drops the detail screen from the back stack.
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 收货地址选择返回 resultCode 2
        if (resultCode == 2) {
            // All three fields are replaced from the chosen address, overriding any contact or
            // phone the user typed.
            demand_plan_detailedAddress.setText(data.getStringExtra("address"));
            demand_plan_linkUser.setText(data.getStringExtra("contact"));
            demand_plan_linkPhone.setText(data.getStringExtra("contactPhone"));
        }
    }

    /**
     * 先选时分再选日期；早于当前时间的不接受
     */
    private void showDialogTime() {
        DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // Covers the case where a date is set before any time has been picked.
                if (hour == null || minutes == null) {
                    CommenUtils.showSingleToast(DemandPlanActivity.this, "请把时间精确到时分");
                    return;
                }
                Calendar aCalendar = Calendar.getInstance();
                // set only touches year through minute, so seconds and milliseconds keep the
                // current clock's values. The month is zero-based in both Calendar and DatePicker.
                // Example: picking 14:30 on a later day formats as that day at 14:30 plus the
                // current seconds.
                aCalendar.set(year, month, dayOfMonth, hour, minutes);
                Date date = aCalendar.getTime();
                // A time earlier than now is rejected and the field keeps its previous value.
                if (date.before(new Date())) {
                    CommenUtils.showSingleToast(DemandPlanActivity.this, "必须大于当前时间");
                } else {
                    demand_plan_sendTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date));
                }
            }
        };
        Calendar calendar = Calendar.getInstance();
        // The dialogs open at today's date and the current time. The time dialog is shown second,
        // so it appears above the date dialog and is answered first.
        new DatePickerDialog(this, dateListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
        // The final true puts the time dialog in 24-hour mode.
        new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                hour = hourOfDay;
                minutes = minute;
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
    }

    // 数量最多两位小数，不以 0 开头（"0." 除外）
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // setText inside this callback runs the watcher again on the corrected text. That text
            // matches no branch, so the recursion stops after one pass.
            String text = s.toString();
            // A lone dot becomes "0." with the cursor after it.
            if (text.equals(".")) {
                demand_plan_demandAmount.setText("0.");
                demand_plan_demandAmount.setSelection(2);
            } else if (text.contains(".") && text.length() - 1 - text.indexOf(".") > 2) {
                demand_plan_demandAmount.setText(text.substring(0, text.indexOf(".") + 3));
                demand_plan_demandAmount.setSelection(text.indexOf(".") + 3);
            } else if (text.startsWith("0") && text.length() > 1 && text.charAt(1) != '.') {
                demand_plan_demandAmount.setText("0");
                demand_plan_demandAmount.setSelection(1);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
}
