/*
 * Builds a pickup order from an existing sales order. onCreate binds the views, then initSendData
 * posts the order number from the intent and keeps the first returned DeliveryDeal, which setData
 * shows on screen and uses to install a quantity watcher matched to the material group. The user
 * then picks a time and date, picks a car or ship through SelectShipping with request 106, and
 * fills in the driver and phone. onClick checks the form in a fixed order, and submit copies
 * deliveryDeal and the form values into a CreateDelivery that submitData posts. On success the
 * result screen gets that object and the returned deliveryId.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.drariria.utils.CommenUtils;
import com.drariria.R;
import com.drariria.activity.commonorder.SelectShipping;
import com.drariria.activity.ordercontrol.OrderParticulars;
import com.drariria.base.BaseActivity;
import com.drariria.callback.MyStringCallback;
import com.drariria.model.deliverydeal.CreateDelivery;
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
 * Acts as the click listener for the four views registered in initView, and all of them are
 * dispatched by id in onClick.
 */
public class CreateDeliveryActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rl_choose;
    private TextView tv_orderno;
    private TextView tv_materialname;
    private TextView tv_surplusAmount;
    private String materialGroup;
    private EditText et_count;
    private TextView tv_settlementnumber;
    private TextView tv_factoryname;
    private TextView tv_soldtoname;
    private TextView tv_sendtoname;
    private TextView tv_name;
    private TextView tv_phone;
    private TextView tv_ordersurplusamount;
    /**
     * Set only when the load returns a non-null first item; while it is null, submit silently does
     * nothing.
     */
    private DeliveryDeal deliveryDeal;
    /**
     * Multiplied by the typed quantity in both watchers; it starts at 0.00 and nothing in this
     * class assigns it.
     */
    private double money = 0.00;
    private Button bt_createorder;
    /**
     * Bound in setData rather than initView, so it stays null until the order data arrives;
     * onClick and onDateSet both test for that.
     */
    private TextView tv_time;
    private String OrderNo;
    /**
     * Boxed so that null means no time has been picked yet; the time dialog writes hour and
     * minutes and the date listener reads them.
     */
    private Integer hour;
    private Integer minutes;
    private EditText et_contactphone;
    private EditText et_driver;
    private String bagWeight;
    private CreateDelivery createDelivery;
    private String sessionId;
    /**
     * Carries a code from Z1 to Z5 that sets the contact labels in setData and the car or ship
     * type in chooseCar, and it is sent as the transport type.
     */
    private String shippingType;
    private TextView tv_travel;
    private String transportType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initSendData, because the response callback writes into the
        // views it binds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_delivery);
        initHeader("创建提货单");
        initVisibleRight(true);
        setRightText("加量");
        initView();
        initSendData();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initView() {
        // Resets the shared preference flag "fh_refresh" to false each time this screen is built.
        SPUtils.put(this, "fh_refresh", false);
        rl_choose = (RelativeLayout) findViewById(R.id.rl_choose);
        tv_orderno = (TextView) findViewById(R.id.tv_orderno);
        tv_materialname = (TextView) findViewById(R.id.tv_materialname);
        tv_surplusAmount = (TextView) findViewById(R.id.tv_surplusAmount);
        tv_settlementnumber = (TextView) findViewById(R.id.tv_settlementnumber);
        tv_factoryname = (TextView) findViewById(R.id.tv_factoryname);
        tv_soldtoname = (TextView) findViewById(R.id.tv_soldtoname);
        tv_sendtoname = (TextView) findViewById(R.id.tv_sendtoname);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_ordersurplusamount = (TextView) findViewById(R.id.tv_ordersurplusamount);
        et_count = (EditText) findViewById(R.id.et_count);
        bt_createorder = (Button) findViewById(R.id.bt_createorder);
        bt_createorder.setOnClickListener(this);
        findViewById(R.id.rl_time).setOnClickListener(this);
        findViewById(R.id.ll_car).setOnClickListener(this);
        tv_travel = (TextView) findViewById(R.id.tv_travel);
        et_driver = (EditText) findViewById(R.id.et_driver);
        et_contactphone = (EditText) findViewById(R.id.et_contactphone);
        rl_choose.setOnClickListener(this);
    }

    private void initSendData() {
        // The session id from preferences goes with the request; submitData reads it again rather
        // than reusing this field.
        sessionId = SPUtils.getString(this, "sessionId");
        String orderNo = getIntent().getStringExtra("orderNo");
        setLog_E("Create.orderNo======" + orderNo);

        // The request body is a DeliveryDeal holding only the order number, serialized to JSON.
        DeliveryDeal deliveryDeal = new DeliveryDeal();
        deliveryDeal.setOrderNo(orderNo);
        HttpPost.loadData(this, "https:/app1.example:8083/xPhone/service", "crm.mobile.order.handleDeliveryList", GsonUtils.bean2Json(deliveryDeal), sessionId, new MyStringCallback(this) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                // An empty response, a parse that yields null, a null or empty result list, or a
                // null first item each leave the screen blank and deliveryDeal null.
                if (!response.isEmpty()) {
                    DeliveryDealBase deliveryDealBase = GsonUtils.json2Bean(response, DeliveryDealBase.class);
                    if (deliveryDealBase != null) {
                        List<DeliveryDeal> deliveryDealLists = deliveryDealBase.getResult();
                        if (deliveryDealLists != null) {
                            if (deliveryDealLists.size() > 0) {
                                DeliveryDeal firstDeal = deliveryDealLists.get(0);
                                if (firstDeal != null) {
                                    // Only the first entry is used; any further results are
                                    // ignored.
                                    CreateDeliveryActivity.this.deliveryDeal = firstDeal;
                                    setData(CreateDeliveryActivity.this.deliveryDeal);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Fills the labels, then stores materialGroup and bagWeight before MyEditTextListener, which
     * chooses the watcher from them.
     */
    private void setData(DeliveryDeal deliveryDeal) {
        if (deliveryDeal != null) {
            OrderNo = deliveryDeal.getOrderNo();
            tv_materialname.setText(deliveryDeal.getMaterialName());
            tv_orderno.setText(deliveryDeal.getOrderNo());
            String canUsedAmount = deliveryDeal.getCanUsedAmount();
            tv_surplusAmount.setText(canUsedAmount + "吨");
            shippingType = deliveryDeal.getShippingType();
            // Z1 switches the labels to driver wording, while Z3 and Z4 switch them to contact
            // wording; other codes keep the layout's own labels.
            if ("Z1".equals(shippingType)) {//司机
                tv_name.setText("提货司机");
                tv_phone.setText("司机电话");
            }
            if ("Z3".equals(shippingType) || "Z4".equals(shippingType)) {
                tv_name.setText("联系人");
                tv_phone.setText("联系电话");
            }
            tv_ordersurplusamount.setText(deliveryDeal.getOrderAmount() + "吨");
            tv_factoryname.setText(deliveryDeal.getFactoryName());
            tv_soldtoname.setText(deliveryDeal.getSoldToName());
            tv_sendtoname.setText(deliveryDeal.getSendToName());
            String didNotDeliveryAmount = deliveryDeal.getDidNotDeliveryAmount();
            // An empty not-yet-delivered amount is shown as "0吨" rather than as a bare unit.
            if (TextUtils.isEmpty(didNotDeliveryAmount)) {
                didNotDeliveryAmount = "0";
            }
            tv_settlementnumber.setText(didNotDeliveryAmount + "吨");
            materialGroup = deliveryDeal.getMaterialGroup();
            bagWeight = deliveryDeal.getBagWeight();
            // Installs a new watcher on each call, and only for groups Z20 and Z10; any other
            // group leaves the quantity field unchecked.
            MyEditTextListener();
            tv_time = (TextView) findViewById(R.id.tv_time);
            if (!TextUtils.isEmpty(canUsedAmount)) {
            }
        }
    }

    //编辑框设置
    private void MyEditTextListener() {
        //散装
        if ("Z20".equals(materialGroup)) {
            // Bulk watcher: it trims the input to a valid decimal with at most two places but
            // applies no multiple rule.
            et_count.addTextChangedListener(new TextWatcher() {

                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.toString().isEmpty()) {//防止修改的时候为空
                    }

                    if (!s.toString().isEmpty()) {


                        // A leading zero followed by a digit keeps only the zero, so "05" becomes
                        // "0"; "0.5" passes because its second character is the point.
                        if (s.toString().startsWith("0")
                                && s.toString().trim().length() > 1) {
                            if (!s.toString().substring(1, 2).equals(".")) {
                                // setText inside onTextChanged fires this watcher again with the
                                // new text, so the return stops work on the stale s.
                                et_count.setText(s.subSequence(0, 1));
                                et_count.setSelection(1);
                                return;
                            }
                        }

                        if (s.toString().contains(".")) {
                            // Digits after the point are counted; for "1.234" that is 5 - 1 - 1 =
                            // 3, which exceeds 2, so the text is cut to "1.23".
                            if (s.length() - 1 - s.toString().indexOf(".") > 2) {//保留2位小数
                                s = s.toString().subSequence(0,
                                        s.toString().indexOf(".") + 3);
                                et_count.setText(s);
                                et_count.setSelection(s.length());
                            }
                            // A lone "." is rewritten as "0." with the caret after the point, so
                            // the parse below gets a number.
                            if (s.toString().trim().substring(0).equals(".")) {
                                s = "0" + s;

                                et_count.setText(s);
                                et_count.setSelection(2);
                            }
                        }

                        // By this point s is non-empty and has been rewritten where needed; "0."
                        // parses as 0.0.
                        double ct = Double.parseDouble(s.toString());//数量
                        Double aDouble = new Double(ct);
                        // Going through Double.toString gives BigDecimal the short decimal text,
                        // e.g. "1.23", rather than the exact binary expansion of the double.
                        BigDecimal amountDecimal = new BigDecimal(aDouble.toString());//数量
                        Double bDouble = new Double(money);
                        BigDecimal moneyDecimal = new BigDecimal(bDouble.toString());//当日的网价
                        double doubleTotal = amountDecimal.multiply(moneyDecimal).doubleValue();
                        DecimalFormat df = new DecimalFormat("#.00");
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {


                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
        //袋装
        if ("Z10".equals(materialGroup)) {
            // Bagged watcher: the same trimming as the bulk one, plus checks that the tonnage fits
            // whole bags for 40 kg and 50 kg weights.
            et_count.addTextChangedListener(new TextWatcher() {
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.toString().isEmpty()) {//防止修改的时候为空
                    }

                    if (!s.toString().isEmpty()) {


                        // Here the leading-zero rule sits inside the point check, so text with no
                        // point, such as "05", goes straight to the parse.
                        if (s.toString().contains(".")) {
                            if (s.length() - 1 - s.toString().indexOf(".") > 2) {//保留2位小数
                                s = s.toString().subSequence(0,
                                        s.toString().indexOf(".") + 3);
                                et_count.setText(s);
                                et_count.setSelection(s.length());
                            }
                            if (s.toString().trim().substring(0).equals(".")) {
                                s = "0" + s;

                                et_count.setText(s);
                                et_count.setSelection(2);
                            }

                            if (s.toString().startsWith("0")
                                    && s.toString().trim().length() > 1) {
                                if (!s.toString().substring(1, 2).equals(".")) {
                                    et_count.setText(s.subSequence(0, 1));
                                    et_count.setSelection(1);
                                    return;
                                }
                            }
                            // The value is parsed after any trimming above, so it has at most two
                            // decimals.
                            double value = Double.parseDouble(s.toString());
                            // A single decimal such as "1.1" is checked only once its second
                            // decimal is typed, as it may still become a multiple like 1.12.
                            if ("40".equals(bagWeight) && s.length() - 1 - s.toString().indexOf(".") == 2) {
                                // Tonnes times 100, rounded, must divide by 4. For example, 2.54
                                // gives 254, remainder 2, so it is rejected.
                                double hundredths = Math.round(value * 100);
                                double ab = hundredths % 4;
                                // Logs the remainder for the 40 kg check under the tag "Cat".
                                Log.e("Cat", "ab======" + ab);
                                if (ab != 0) {
                                    CommenUtils.showSingleToast(CreateDeliveryActivity.this, "此商品为40kg包装类，请输入4的倍数");
                                    // On rejection the text is cut back to end at the point, e.g.
                                    // "2.54" becomes "2.".
                                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 1);
                                    et_count.setText(s + "");
                                    et_count.setSelection(s.length());
                                    return;
                                }
                            }
                            // Unlike the 40 kg rule, this runs at any number of decimals: "1.2"
                            // gives 120 and passes, while "1.23" gives 123, remainder 3, and is
                            // rejected.
                            if ("50".equals(bagWeight)) {
                                double hundredths = Math.round(value * 100);
                                double ab = hundredths % 5;

                                if (ab != 0) {
                                    CommenUtils.showSingleToast(CreateDeliveryActivity.this, "此商品为50kg包装类，请输入5的倍数");
                                    // On rejection one decimal is kept, so "1.23" becomes "1.2",
                                    // which then passes when the watcher runs again.
                                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 2);
                                    et_count.setText(s);
                                    et_count.setSelection(s.length());
                                    return;
                                }
                            }
                        }
                        // Whole numbers with no point skip both bag checks and reach this parse
                        // unchanged.
                        double ct = Double.parseDouble(s.toString());//数量

                        Double aDouble = new Double(ct);
                        BigDecimal amountDecimal = new BigDecimal(aDouble.toString());//数量
                        Double bDouble = new Double(money);
                        BigDecimal moneyDecimal = new BigDecimal(bDouble.toString());//当日的网价
                        double doubleTotal = amountDecimal.multiply(moneyDecimal).doubleValue();
                        DecimalFormat df = new DecimalFormat("#.00");
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {


                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }

    /**
     * 显示日期和时间选择对话框
     */
    private void showDialogTime() {
        //日期
        DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
            // Joins the chosen date with the hour and minute stored earlier by the time dialog,
            // then accepts the result only if it is not before now.
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month,
                                  int dayOfMonth) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Calendar aCalendar = Calendar.getInstance();
                Calendar bCalendar = Calendar.getInstance();
                //当前时间
                int mYear = bCalendar.get(Calendar.YEAR);
                int mMonth = bCalendar.get(Calendar.MONTH);//获取当前月份
                int mDay = bCalendar.get(Calendar.DAY_OF_MONTH);//获取当前月份的日期号码
                int mHour = bCalendar.get(Calendar.HOUR_OF_DAY);
                int mMinutes = bCalendar.get(Calendar.MINUTE);
                // If no time has been picked, the date is dropped with a toast asking for the hour
                // and minute.
                if (hour != null && minutes != null) {
                    //比较大小
                    bCalendar.set(mYear, mMonth, mDay, mHour, mMinutes); // 具体时间
                    // set leaves the seconds that each Calendar took from the current moment, so
                    // the formatted text carries those seconds, not zero.
                    aCalendar.set(year, month, dayOfMonth, hour, minutes); // 具体时间
                    Date aDate = aCalendar.getTime();
                    Date bDate = bCalendar.getTime();
                    // For example, today at an hour that has already passed is rejected, while a
                    // later hour on the same day is shown in tv_time.
                    if (aDate.before(bDate)) {
                        CommenUtils.showSingleToast(CreateDeliveryActivity.this, "必须大于当前时间");
                    } else {
                        if (tv_time != null) {
                            tv_time.setText("" + simpleDateFormat.format(aDate));
                        }
                    }
                } else {
                    CommenUtils.showSingleToast(CreateDeliveryActivity.this, "请把时间精确到时分");
                }
            }
        };
        // Supplies the current date and time as the starting values for both dialogs.
        final Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(this, onDateSetListener, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        // The date dialog is shown first and the time dialog after it, so the time dialog sits on
        // top and must be confirmed before the date.
        dialog.show();

        //时间
        TimePickerDialog.OnTimeSetListener onTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Stores the choice only; nothing is displayed until onDateSet combines it with a
                // date.
                hour = hourOfDay;
                minutes = minute;
            }
        };
        int mHour = calendar.get(Calendar.HOUR_OF_DAY);
        int mMinutes = calendar.get(Calendar.MINUTE);
        TimePickerDialog time = new TimePickerDialog(this, onTimeSetListener, mHour, mMinutes, true) {

        };
        time.show();
    }

    /**
     * 选择车船信息
     */
    private void chooseCar() {
        // Z1, Z2 and Z5 map to "car", and Z3 and Z4 map to "ship"; any other code sends an empty
        // type to SelectShipping.
        transportType = "";
        if ("Z1".equals(shippingType)) {
            transportType = "car";
        }
        if ("Z2".equals(shippingType)) {
            transportType = "car";
        }
        if ("Z5".equals(shippingType)) {
            transportType = "car";
        }
        if ("Z3".equals(shippingType)) {
            transportType = "ship";
        }
        if ("Z4".equals(shippingType)) {
            transportType = "ship";
        }
        // Request code 106 is the one that onActivityResult reads back.
        readyGoForResultAndString(SelectShipping.class, 106, "type", transportType);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result with no data is ignored, and each extra below overwrites its field only when
        // non-empty, so earlier entries survive a partial result.
        if (data != null) {
            switch (requestCode) {
                case 106:
                    String contactPhone = data.getStringExtra("contactPhone");
                    String driver = data.getStringExtra("driver");
                    // The "changhao" extra holds the plate or ship number, which is shown in
                    // tv_travel and later submitted as the plate number.
                    String travel = data.getStringExtra("changhao");

                    if (!TextUtils.isEmpty(contactPhone)) {
                        et_contactphone.setText(contactPhone);
                    }
                    if (!TextUtils.isEmpty(driver)) {
                        et_driver.setText(driver);
                    }
                    if (!TextUtils.isEmpty(travel)) {
                        tv_travel.setText(travel);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_choose:
                // Opens the order details with OrderNo and then finishes this screen, so nothing
                // here receives result 101.
                readyGoForResultAndString(OrderParticulars.class, 101, "OrderNo", OrderNo);
                finish();
                break;
            case R.id.rl_time:   //选择日期
                showDialogTime();
                break;
            case R.id.ll_car:   //选择车船号
                chooseCar();
                break;
            case R.id.bt_createorder:
                // The checks run in order and the first failure shows its toast; a null tv_time
                // means the order data never loaded.
                if (TextUtils.isEmpty(et_count.getText().toString().trim())) {
                    CommenUtils.showSingleToast(CreateDeliveryActivity.this, "请输入提货数量");
                } else if (tv_time == null || TextUtils.isEmpty(tv_time.getText().toString().trim())) {
                    CommenUtils.showSingleToast(CreateDeliveryActivity.this, "请选择正确的时间");

                } else if (TextUtils.isEmpty(tv_travel.getText().toString().trim()) || "请选择车/船信息".equals(tv_travel.getText().toString().trim())) {
                    CommenUtils.showSingleToast(CreateDeliveryActivity.this, "请选择车船号");
                } else if (TextUtils.isEmpty(et_contactphone.getText().toString().trim())) {
                    CommenUtils.showSingleToast(CreateDeliveryActivity.this, "请选择联系人电话");
                } else if (TextUtils.isEmpty(et_driver.getText().toString().trim())) {
                    CommenUtils.showSingleToast(CreateDeliveryActivity.this, "请选择提货司机");
                } else {
                    submit();
                }
                break;
        }
    }

    /**
     * 提交提货单
     */
    private void submit() {
        // Without loaded order data no request is sent and no message is shown.
        if (deliveryDeal != null) {
            createDelivery = new CreateDelivery();
            createDelivery.setOrderNo(deliveryDeal.getOrderNo());
            createDelivery.setOrderStatus(deliveryDeal.getOrderStateCode());
            createDelivery.setMaterialNo(deliveryDeal.getMaterialNo());
            createDelivery.setMaterialName(deliveryDeal.getMaterialName());
            createDelivery.setSoldToNo(deliveryDeal.getSoldToNo());
            createDelivery.setSoldToName(deliveryDeal.getSoldToName());
            createDelivery.setSendToNo(deliveryDeal.getSendToNo());
            createDelivery.setSendToName(deliveryDeal.getSendToName());
            createDelivery.setDeliveryFactoryNo(deliveryDeal.getFactoryNo());
            createDelivery.setDeliveryFactoryName(deliveryDeal.getFactoryName());
            createDelivery.setDeliveryAmount(et_count.getText().toString().trim());
            createDelivery.setOrderAmount(deliveryDeal.getOrderAmount());
            createDelivery.setPackType(deliveryDeal.getMaterialGroup());
            // Sends the raw shipping code such as Z1, not the car or ship word used by chooseCar.
            createDelivery.setTransportType(shippingType);
            createDelivery.setBagWeight(deliveryDeal.getBagWeight());
            // tv_time cannot be null here, because onClick rejects a null tv_time before calling
            // submit.
            createDelivery.setDeliveryTime(tv_time.getText().toString().trim());
            createDelivery.setPlateNumber(tv_travel.getText().toString().trim());
            createDelivery.setDriver(et_driver.getText().toString().trim());
            // The contact phone field is sent as the driver phone.
            createDelivery.setDriverPhone(et_contactphone.getText().toString().trim());
            submitData(createDelivery);
        }
    }

    private void submitData(final CreateDelivery createDelivery) {
        String sessionId = SPUtils.getString(this, "sessionId");
        HttpPost.loadData(this, "https:/app1.example:8083/xPhone/service", "crm.mobile.delivery.createDelivery", GsonUtils.bean2Json(createDelivery), sessionId, new MyStringCallback(this) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws when a key is missing; that JSONException is caught below,
                    // so neither success nor failure is shown.
                    String status = jsonObject.getString("status");
                    String description = jsonObject.getString("description");
                    if (!TextUtils.isEmpty(status)) {
                        // A substring test: any status text containing "1" counts as success, and
                        // the server's description is shown either way.
                        if (status.contains("1")) {
                            // deliveryId is read only on success; if it is missing, the exception
                            // skips the toast and the navigation.
                            String deliveryId = jsonObject.getString("deliveryId");
                            CommenUtils.showSingleToast(CreateDeliveryActivity.this, description);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("createDelivery", createDelivery);
                            bundle.putString("deliveryId", deliveryId);
                            // The result screen receives the submitted CreateDelivery as a
                            // Serializable together with the new delivery id.
                            readyGoThenKill(DemandPlanDetailResultActivity.class, bundle);
                        } else {
                            CommenUtils.showSingleToast(CreateDeliveryActivity.this, description);

                        }
                    }

                } catch (JSONException e) {
                    // Parse failures only print a stack trace, and the user sees no message.
                    e.printStackTrace();
                }

            }
        });
    }
}
