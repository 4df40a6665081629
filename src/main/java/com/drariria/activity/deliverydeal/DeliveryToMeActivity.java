/*
 * Shows one order's delivery details and lets the user turn part of it into a delivery demand
 * plan. onCreate binds the views, then initSendData posts the order number, and when the reply
 * arrives setData fills the labels. setData also stores the material group and bag weight, which
 * decide the input rules MyEditTextListener attaches to the quantity field. The address row opens
 * ShippingAddressActivity, whose result fills the address and contact fields, and the time row
 * opens paired date and time dialogs whose values meet in the hour and minutes fields. The create
 * button checks the form, then submit copies the loaded order and the form values into a
 * CreateDemandPlan that submitData posts, moving to PlanSuccessActivity on success.
 */
package com.drariria.activity.deliverydeal;

import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.drariria.utils.CommenUtils;
import com.drariria.R;
import com.drariria.base.BaseActivity;
import com.drariria.callback.MyStringCallback;
import com.drariria.model.deliverydeal.CreateDemandPlan;
import com.drariria.model.deliverydeal.DeliveryDeal;
import com.drariria.model.deliverydeal.DeliveryDealBase;
import com.drariria.utils.GsonUtils;
import com.drariria.utils.HttpPost;
import com.drariria.utils.SPUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks on the address row, the time row and the create button itself, through onClick.
 */
public class DeliveryToMeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set only from the server reply in initSendData and null until then; submit does nothing
     * while it is null.
     */
    private DeliveryDeal deliveryDeal; // 订单详情实体类
    private String sessionId;
    private TextView tv_materialname;//商品
    private TextView tv_orderno;//订单id
    private TextView tv_ordersurplusamount;//订单剩余量
    private TextView tv_surplusAmount;//可用余量
    private TextView tv_factoryname;//工厂
    private TextView tv_soldtoname;//售达方
    private TextView tv_sendtoname;//送达方
    private EditText et_count;//数量

    private TextView tv_time;// 显示时间的地方
    private Button bt_createorder;//生成计划
    private TextView tv_address;//地址
    private EditText et_contact;//联系人
    private EditText et_contactphone;///电话
    private EditText et_remarks;//备注
    /**
     * Package weight text from the loaded order; "40" and "50" turn on the multiple-of checks in
     * the Z10 watcher.
     */
    private String bagWeight;   //包装规则
    /**
     * Static, so every instance shares it; it starts at 0 and is only read as the multiplier in
     * the watchers' product.
     */
    private static double money = 0;
    /**
     * Null until the time dialog reports a choice; the date listener will not set tv_time while
     * either is null, and the values persist between dialog openings.
     */
    private Integer hour;   //定义成全局，可以在时间选择器中赋值时分
    private Integer minutes;
    /**
     * Material group code from the loaded order; "Z20" or "Z10" selects which quantity watcher is
     * attached.
     */
    private String materialGroup;   //物料属性

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_to_me);
        initHeader("送货给我");
        initVisibleRight(false);
        // initView must run before any setData call, because setData writes into the views it
        // binds.
        initView();
        initSendData();
    }

    private void initView() {
        tv_materialname = (TextView) findViewById(R.id.tv_materialname);
        tv_orderno = (TextView) findViewById(R.id.tv_orderno);
        tv_ordersurplusamount = (TextView) findViewById(R.id.tv_ordersurplusamount);
        tv_surplusAmount = (TextView) findViewById(R.id.tv_surplusAmount);
        tv_factoryname = (TextView) findViewById(R.id.tv_factoryname);
        tv_soldtoname = (TextView) findViewById(R.id.tv_soldtoname);
        tv_sendtoname = (TextView) findViewById(R.id.tv_sendtoname);
        // Both rows are clickable layouts that share this activity as listener; onClick tells them
        // apart by id.
        findViewById(R.id.ll_address).setOnClickListener(this);
        findViewById(R.id.ll_time).setOnClickListener(this);
        tv_time = (TextView) findViewById(R.id.tv_time);
        et_count = (EditText) findViewById(R.id.et_count);
        bt_createorder = (Button) findViewById(R.id.bt_createorder);
        tv_address = (TextView) findViewById(R.id.tv_address);
        et_contact = (EditText) findViewById(R.id.et_contact);
        et_contactphone = (EditText) findViewById(R.id.et_contactphone);
        findViewById(R.id.bt_createorder).setOnClickListener(this);
        et_remarks = (EditText) findViewById(R.id.et_remarks);

    }

    /**
     * Attaches a TextWatcher to et_count chosen by materialGroup, and any other code leaves the
     * field unchecked. Each call adds another watcher on top of earlier ones.
     */
    private void MyEditTextListener() {
        // For Z20 the watcher only normalises the text (leading zero, two decimals, lone dot) and
        // has no bag-weight rule.
        if ("Z20".equals(materialGroup)) {
            et_count.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    // Greys the button while the field is empty and shows the active drawable
                    // otherwise; this is only visual, because onClick still checks for an empty
                    // amount.
                    if (s.toString().isEmpty()) {
                        bt_createorder.setBackground(getResources().getDrawable(R.drawable.btn_click_false));
                    } else {
                        bt_createorder.setBackground(getResources().getDrawable(R.drawable.btn_logging));
                    }
                    if (!s.toString().isEmpty()) {
                        // Rejects a leading zero followed by a digit: "05" becomes "0" with the
                        // cursor after it. The return is needed because setText runs this watcher
                        // again with the new text.
                        if (s.toString().startsWith("0") && s.toString().trim().length() > 1 && !s.toString().substring(1, 2).equals(".")) {
                            et_count.setText(s.subSequence(0, 1));
                            et_count.setSelection(1);
                            return;
                        }
                        if (s.toString().contains(".")) {
                            // Keeps at most two decimals: in "1.234" the dot is at index 1 and 5 -
                            // 1 - 1 = 3 digits follow, so the text is cut to "1.23".
                            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                                s = s.toString().subSequence(0,
                                        s.toString().indexOf(".") + 3);
                                et_count.setText(s);
                                et_count.setSelection(s.length());
                            }
                            // A lone "." becomes "0.", so the parse below gets a number.
                            if (s.toString().trim().substring(0).equals(".")) {
                                s = "0" + s;
                                et_count.setText(s);
                                et_count.setSelection(2);
                            }
                        }
                        double ct = Double.parseDouble(s.toString());

                        // Building BigDecimal from the decimal strings keeps 1.1 times 3 at
                        // exactly 3.3, where the double product would be 3.3000000000000003.
                        BigDecimal bigDecimal = new BigDecimal(Double.toString(ct));
                        BigDecimal moneyDecimal = new BigDecimal(Double.toString(money));
                        double total = bigDecimal.multiply(moneyDecimal).doubleValue();
                        DecimalFormat df = new DecimalFormat("#.00");
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }

        // Z10 quantities get the same cleanup in a different order, plus the bag-weight multiple
        // checks.
        if ("Z10".equals(materialGroup)) {
            et_count.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    if (s.toString().isEmpty()) {
                        bt_createorder.setBackground(getResources().getDrawable(R.drawable.btn_click_false));
                    } else {
                        bt_createorder.setBackground(getResources().getDrawable(R.drawable.btn_logging));
                    }
                    if (!s.toString().isEmpty()) {
                        // This watcher handles the lone dot first, before the decimal checks.
                        if (s.toString().trim().substring(0).equals(".")) {
                            s = "0" + s;
                            et_count.setText(s);
                            et_count.setSelection(2);
                        }
                        if (s.toString().contains(".")) {
                            // Applies the same two-decimal cut as the Z20 watcher, but the cursor
                            // is not repositioned here.
                            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                                s = s.toString().subSequence(0,
                                        s.toString().indexOf(".") + 3);
                                et_count.setText(s);
                                Log.i("test", s.toString());
                            }
                            // The leading-zero rule runs only when the text contains a dot, so
                            // "05." resets to "0".
                            if (s.toString().startsWith("0") && s.toString().trim().length() > 1 && !s.toString().substring(1, 2).equals(".")) {
                                et_count.setText(s.subSequence(0, 1));
                                et_count.setSelection(1);
                                return;
                            }
                            double value = Double.parseDouble(s.toString());
                            // A single decimal such as "1.1" is checked only once its second
                            // decimal is typed, as it may still become a multiple like 1.12.
                            if ("40".equals(bagWeight) && s.length() - 1 - s.toString().indexOf(".") == 2) {
                                // Rounding after scaling absorbs doubles that land just under the
                                // integer: 0.29 * 100 is 28.999999999999996, which a plain cast
                                // would turn into 28.
                                int hundredths = (int) Math.round(value * 100);

                                // The whole hundredths must divide by 4. "3.12" gives 312 % 4 = 0
                                // and is kept. "3.14" gives 314 % 4 = 2 and is cut at indexOf + 1
                                // back to "3.", so both decimals must be retyped.
                                int ab = hundredths % 4;
                                Log.e("Cat", "ab======" + ab);

                                if (ab != 0) {
                                    CommenUtils.showSingleToast(DeliveryToMeActivity.this, "此商品为40kg包装类，请输入4的倍数");
                                    s = s.toString().subSequence(0,
                                            s.toString().indexOf(".") + 1);
                                    et_count.setText("" + s);
                                    et_count.setSelection(s.length());
                                    return;
                                }
                            } else if ("50".equals(bagWeight)) {

                                int hundredths = (int) Math.round(value * 100);
                                int ab = hundredths % 5;

                                if (ab != 0) {
                                    CommenUtils.showSingleToast(DeliveryToMeActivity.this, "此商品为50kg包装类，请输入5的倍数");
                                    s = s.toString().subSequence(0,
                                            s.toString().indexOf(".") + 2);
                                    et_count.setText(s);
                                    et_count.setSelection(s.length());
                                    return;
                                }

                            }

                        }

                        // Text without a dot skips every bag-weight check and comes straight here.
                        double ct = Double.parseDouble(s.toString());

                        BigDecimal bigDecimal = new BigDecimal(Double.toString(ct));
                        BigDecimal moneyDecimal = new BigDecimal(Double.toString(money));
                        double total = bigDecimal.multiply(moneyDecimal).doubleValue();
                        DecimalFormat df = new DecimalFormat("#.00");

                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }

    }

    /**
     * 获取数据
     */
    private void initSendData() {
        // The session id saved through SPUtils goes with the request; submitData reads its own
        // copy again.
        sessionId = SPUtils.getString(DeliveryToMeActivity.this, "sessionId");
        String orderNo = getIntent().getStringExtra("orderNo");
        // This local hides the field and only carries the order number for the request; the field
        // is assigned from the reply instead.
        DeliveryDeal deliveryDeal = new DeliveryDeal();
        deliveryDeal.setOrderNo(orderNo);
        HttpPost.loadData(DeliveryToMeActivity.this, "https:/app1.example:8083/xPhone/service", "crm.mobile.order.handleDeliveryList", GsonUtils.bean2Json(deliveryDeal), sessionId, new MyStringCallback(this) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // An empty reply, a null parse or an empty result list leaves the labels blank and
                // deliveryDeal null. Only the first result is used.
                if (!response.isEmpty()) {
                    DeliveryDealBase deliveryDealBase = GsonUtils.json2Bean(response, DeliveryDealBase.class);
                    if (deliveryDealBase != null) {
                        List<DeliveryDeal> deliveryDealLists = deliveryDealBase.getResult();
                        if (deliveryDealLists != null && !deliveryDealLists.isEmpty()) {
                            DeliveryDeal deliveryDeal = deliveryDealLists.get(0);
                            if (deliveryDeal != null) {
                                // Qualified with the outer instance because the local of the same
                                // name hides the field.
                                DeliveryToMeActivity.this.deliveryDeal = deliveryDeal;
                                setData(DeliveryToMeActivity.this.deliveryDeal);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Stores bagWeight and materialGroup before calling MyEditTextListener, because that method
     * and its watchers read those fields to decide what to attach and check.
     */
    private void setData(DeliveryDeal deliveryDeal) {
        if (deliveryDeal != null) {
            tv_materialname.setText(deliveryDeal.getMaterialName());
            tv_orderno.setText(deliveryDeal.getOrderNo());
            tv_ordersurplusamount.setText(deliveryDeal.getOrderAmount());
            String canUsedAmount = deliveryDeal.getCanUsedAmount();
            tv_surplusAmount.setText(canUsedAmount);
            tv_factoryname.setText(deliveryDeal.getFactoryName());
            tv_soldtoname.setText(deliveryDeal.getSoldToName());
            tv_sendtoname.setText(deliveryDeal.getSendToName());
            bagWeight = deliveryDeal.getBagWeight();
            materialGroup = deliveryDeal.getMaterialGroup();
            // 按物料属性监听数量输入
            if (!TextUtils.isEmpty(materialGroup)) {
                MyEditTextListener();
            }
            if (!TextUtils.isEmpty(canUsedAmount)) {
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_time:
                showDialogTime();
                break;
            case R.id.bt_createorder:
                // Checks run in this order and stop at the first empty field, so each tap shows at
                // most one toast.
                if (TextUtils.isEmpty(et_count.getText().toString().trim())) {
                    CommenUtils.showSingleToast(DeliveryToMeActivity.this, "请输入订单数量");
                    return;
                } else if (TextUtils.isEmpty(tv_time.getText().toString().trim())) {
                    CommenUtils.showSingleToast(DeliveryToMeActivity.this, "请选择正确的时间");
                    return;
                } else if (TextUtils.isEmpty(et_contact.getText().toString().trim())) {
                    CommenUtils.showSingleToast(DeliveryToMeActivity.this, "请选择联系人");
                    return;
                } else if (TextUtils.isEmpty(et_contactphone.getText().toString().trim())) {
                    CommenUtils.showSingleToast(DeliveryToMeActivity.this, "请选择联系人电话");
                    return;
                } else if (TextUtils.isEmpty(tv_address.getText().toString().trim())) {
                    CommenUtils.showSingleToast(DeliveryToMeActivity.this, "请选择送货地址");
                    return;
                } else {
                    submit();
                }
                break;
            case R.id.ll_address:
                // Uses request code 2; onActivityResult matches on a result code of 2, not on this
                // request code.
                readyGoForResult(ShippingAddressActivity.class, 2);
                break;
        }
    }

    /**
     * 提交订单
     */
    private void submit() {
        // Nothing is sent if the order has not loaded yet. The order fields come from the server
        // reply, while the amount, time, address, contact, phone and remarks come from the form.
        if (deliveryDeal != null) {
            CreateDemandPlan createDemandPlan = new CreateDemandPlan();
            createDemandPlan.setOrderNo(deliveryDeal.getOrderNo());//订单编号
            createDemandPlan.setOrderStatus(deliveryDeal.getOrderStateCode());//订单状态
            createDemandPlan.setProductNo(deliveryDeal.getMaterialNo());//商品
            createDemandPlan.setProductName(deliveryDeal.getMaterialName());//商品名字
            createDemandPlan.setSealTo(deliveryDeal.getSoldToNo());//售达方
            createDemandPlan.setSealToName(deliveryDeal.getSoldToName());
            createDemandPlan.setSendTo(deliveryDeal.getSendToNo());//送达方
            createDemandPlan.setSendToName(deliveryDeal.getSendToName());
            // The amount is sent as the trimmed text as it stands after any watcher cleanup.
            createDemandPlan.setDemandAmount(et_count.getText().toString().trim());//需求量
            createDemandPlan.setOrderSurplusAmount(deliveryDeal.getSurplusAmount());//剩余量
            createDemandPlan.setOrderSurplusAmount(deliveryDeal.getSurplusAmount());//剩余量
            createDemandPlan.setMaterialGroup(deliveryDeal.getMaterialGroup());//物料属性
            createDemandPlan.setBagWeight(deliveryDeal.getBagWeight());
            createDemandPlan.setSendTime(tv_time.getText().toString().trim());//送货时间
            createDemandPlan.setFactoryName(deliveryDeal.getFactoryName());//工厂名称
            createDemandPlan.setFactoryNo(deliveryDeal.getFactoryNo());//工厂编号
            createDemandPlan.setDetailedAddress(tv_address.getText().toString().trim());//详细地址
            createDemandPlan.setLinkUser(et_contact.getText().toString().trim());//联系人
            createDemandPlan.setLinkPhone(et_contactphone.getText().toString().trim());//电话
            createDemandPlan.setRemarks(et_remarks.getText().toString().trim());//备注
            submitData(createDemandPlan);
        }
    }

    /**
     * 提交订单
     */
    private void submitData(final CreateDemandPlan createDemandPlan) {
        // Reads the session id afresh instead of using the field set in initSendData.
        final String sessionId = SPUtils.getString(DeliveryToMeActivity.this, "sessionId");
        HttpPost.loadData(DeliveryToMeActivity.this, "https:/app1.example:8083/xPhone/service", "crm.mobile.demandPlan.createDemandPlan", GsonUtils.bean2Json(createDemandPlan), sessionId, new MyStringCallback(this) {

            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws JSONException when a key is absent, so a reply missing
                    // status or description shows nothing and only prints the stack trace.
                    String status = jsonObject.getString("status");
                    String description = jsonObject.getString("description");
                    if (!TextUtils.isEmpty(status)) {
                        // Any status text containing "1" counts as success. demandPlanId must then
                        // also be present, or the catch below ends the handler before the screen
                        // changes.
                        if (status.contains("1")) {
                            CommenUtils.showSingleToast(DeliveryToMeActivity.this, description);
                            String demandPlanId = jsonObject.getString("demandPlanId");
                            Bundle bundle = new Bundle();
                            // The posted plan and the returned id are handed to
                            // PlanSuccessActivity through readyGoThenKill.
                            bundle.putSerializable("createDemandPlan", createDemandPlan);
                            bundle.putString("demandPlanId", demandPlanId);
                            readyGoThenKill(PlanSuccessActivity.class, bundle);
                        } else {
                            CommenUtils.showSingleToast(DeliveryToMeActivity.this, description);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }




    /**
     * onDateSet reads the hour and minutes written by the time dialog's listener, so a time must
     * have been confirmed before a date is accepted; otherwise picking a date only shows a toast.
     */
    private void showDialogTime() {
        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                final Calendar selectC = Calendar.getInstance();
                Calendar systemNowC = Calendar.getInstance();
                int mYear = systemNowC.get(Calendar.YEAR);// 系统当前年
                int mMonth = systemNowC.get(Calendar.MONTH);// 当前月
                int mDay = systemNowC.get(Calendar.DAY_OF_MONTH);// 当前日
                int mHour = systemNowC.get(Calendar.HOUR_OF_DAY);
                int mMinutes = systemNowC.get(Calendar.MINUTE);
                setLog_E("mYear==" + mYear);
                setLog_E("mMonth==" + mMonth);
                setLog_E("mDay==" + mDay);
                setLog_E("mHour==" + mHour);
                setLog_E("mMinutes==" + mMinutes);
                if (hour != null && minutes != null) {
                    // Both calendars keep the seconds and milliseconds from when they were
                    // created, because this five-field set leaves those untouched. The comparison
                    // therefore includes those leftover parts, and the formatted text carries them
                    // as its seconds.
                    systemNowC.set(mYear, mMonth, mDay, mHour, mMinutes);
                    selectC.set(year, monthOfYear, dayOfMonth, hour, minutes);

                    Date time = selectC.getTime();
                    Date nowTime = systemNowC.getTime();

                    // A moment already past, such as today at an earlier hour, is refused, and
                    // tv_time keeps its previous value.
                    if (time.before(nowTime)) {
                        CommenUtils.showSingleToast(DeliveryToMeActivity.this, "必须大于当前时间");
                    } else {
                        tv_time.setText(simpleDateFormat.format(time));
                    }
                } else {
                    CommenUtils.showSingleToast(DeliveryToMeActivity.this, "请把时间精确到时分");
                }

            }
        };
        // Both dialogs open at the current date and time.
        Calendar c = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(DeliveryToMeActivity.this,
                listener, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.show();


        TimePickerDialog.OnTimeSetListener TimeListener = new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Only stores the choice; nothing is shown until a date is set.
                hour = hourOfDay;
                minutes = minute;
            }
        };
        int mHour = c.get(Calendar.HOUR_OF_DAY);
        int mMinutes = c.get(Calendar.MINUTE);
        // The true argument selects 24-hour mode, matching the HH pattern used when the chosen
        // time is formatted.
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, TimeListener, mHour, mMinutes, true) {
        };
        timePickerDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Fills the address, contact and phone from the extras returned by the address screen; the
        // contact and phone fields stay editable afterwards.
        if (resultCode == 2) {
            tv_address.setText(data.getStringExtra("address"));
            et_contact.setText(data.getStringExtra("contact"));
            et_contactphone.setText(data.getStringExtra("contactPhone"));
        }
    }


}
