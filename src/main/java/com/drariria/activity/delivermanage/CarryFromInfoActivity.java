/*
 * Shows one pickup delegation order, loads it by the id in the "deliverId" extra, and lets the
 * user edit, close or share it. onCreate binds the views, posts a detail request and attaches
 * listeners. The detail response fills the form, builds the shareable text in message and colours
 * the status badge. Save validates the form and posts an update. Close asks for confirmation and
 * posts a close request. On status "1" both open Demand_AlterOrDisable with type "3" or "2" and
 * finish this screen. Delivery time comes from paired date and time dialogs, and plate and driver
 * come back from SelectShipping.
 */
package com.drariria.activity.delivermanage;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.drariria.utils.CommenUtils;
import com.drariria.R;
import com.drariria.activity.commonorder.SelectShipping;
import com.drariria.base.BaseActivity;
import com.drariria.callback.MyStringCallback;
import com.drariria.model.User;
import com.drariria.model.delivermanager.CarryInfoBean;
import com.drariria.utils.GsonUtils;
import com.drariria.utils.HttpPost;
import com.drariria.utils.MyDialog;
import com.drariria.utils.SPUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提货委托单信息
 */

public class CarryFromInfoActivity extends BaseActivity {

    private ImageView carry_from_back;
    private Button carry_from_close;
    private Button carry_from_deliverStatusTxt;
    private EditText carry_from_deliveryAmount;
    private EditText carry_from_driver;
    private EditText carry_from_driverPhone;
    private TextView carry_from_deliveryNo;
    private TextView carry_from_materialName;
    private TextView carry_from_deliveryFactoryName;
    private TextView carry_from_deliveryTime;
    private TextView carry_from_plateNumber;
    private TextView carry_from_orderStatusTxt;
    private TextView carry_from_orderNo;
    private TextView carry_from_orderCanUsedAmount;
    private TextView carry_from_soldToName;
    private Button carry_from_save;
    private String deliveryId;
    /**
     * Filled from the detail response, but initUpdateData overwrites the five editable ones from
     * the form, so later intent extras carry whatever was last read. message stays null until the
     * detail response arrives.
     */
    private String deliveryNo, materialName, deliveryFactoryName, deliveryTime, plateNumber, driver, driverPhone, deliveryAmount, message;
    private String deliverStatusTxt, deliverStatus, orderStatusTxt, factoryName;
    private LinearLayout ly_carry_from_deliveryTime;
    private LinearLayout ly_carry_from_plateNumber;
    /**
     * Set only by the time dialog and never cleared, so a later date pick reuses the last chosen
     * hour and minute; both are null until the first time pick.
     */
    private Integer hour;
    private Integer minutes;
    private TextView tv_copy_message;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carry_from_info);
        // The extra key is spelled "deliverId"; the id is the only key sent by the detail, update
        // and close requests.
        deliveryId = getIntent().getStringExtra("deliverId");
        // initView must run first because initData's callback and initClick both use the view
        // fields it assigns.
        initView();
        initData();
        initClick();
    }

    private void initClick() {
        carry_from_close.setOnClickListener(btn);
        carry_from_back.setOnClickListener(btn);
        carry_from_save.setOnClickListener(btn);
        ly_carry_from_deliveryTime.setOnClickListener(btn);
        ly_carry_from_plateNumber.setOnClickListener(btn);
        carry_from_deliveryAmount.addTextChangedListener(textWatcher);
    }

    private void initData() {
        String SESSIONID = SPUtils.getString(this, "sessionId");
        // The session id is read from shared preferences under "sessionId" and sent with a JSON
        // body built from deliveryDetail(deliveryId); an empty response leaves the form untouched.
        HttpPost.loadData(this, "https:/app1.example:8083/xPhone/service", "crm.mobile.delivery.deliveryDetail",
                GsonUtils.bean2Json(new User().new deliveryDetail(deliveryId)), SESSIONID, new MyStringCallback(this) {
                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        if (!TextUtils.isEmpty(response)) {
                            CarryInfoBean carry = GsonUtils.json2Bean(response, CarryInfoBean.class);
                            CarryInfoBean.Result result = carry != null ? carry.getResult() : null;
                            // A failure answer carries no result and leaves the form as it is.
                            if (result == null) {
                                return;
                            }
                            deliveryNo = result.getDeliveryNo();
                            materialName = result.getMaterialName();
                            deliveryFactoryName = result.getDeliveryFactoryName();
                            // factoryName and deliveryFactoryName hold the same value but are
                            // passed on as separate extras.
                            factoryName = result.getDeliveryFactoryName();
                            deliveryTime = result.getDeliveryTime();
                            deliveryAmount = result.getDeliveryAmount();
                            plateNumber = result.getPlateNumber();
                            driver = result.getDriver();
                            driverPhone = result.getDriverPhone();
                            deliverStatusTxt = result.getDeliverStatusTxt();
                            deliverStatus = result.getDeliverStatus();
                            orderStatusTxt = result.getOrderStatusTxt();
                            // Null parts become the text "null" by string concatenation. With
                            // plate P, factory F, number N, material M and amount 30 this reads
                            // "P:你在F的电子提货委托单号为N，品种M,数量为30吨，请及时到厂提货。".
                            message = plateNumber + ":你在" + result.getDeliveryFactoryName() + "的电子提货委托单号为" + deliveryNo + "，品种" + materialName + ",数量为" + deliveryAmount + "吨，请及时到厂提货。";
                            carry_from_deliveryNo.setText(deliveryNo);
                            carry_from_materialName.setText(materialName);
                            carry_from_deliveryFactoryName.setText(deliveryFactoryName);
                            carry_from_orderNo.setText(result.getOrderNo());
                            carry_from_soldToName.setText(result.getSoldToName());
                            carry_from_orderCanUsedAmount.setText(result.getCanUsedAmount());
                            carry_from_deliveryAmount.setText(deliveryAmount);
                            carry_from_deliveryTime.setText(deliveryTime);
                            carry_from_plateNumber.setText(plateNumber);
                            carry_from_driver.setText(driver);
                            carry_from_driverPhone.setText(driverPhone);
                            carry_from_deliverStatusTxt.setText(deliverStatusTxt);
                            carry_from_orderStatusTxt.setText(orderStatusTxt);

                            // Status codes 0 to 3 pick the badge background. Any other value, or
                            // none, keeps the layout default.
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
                            }

                        }
                    }
                });
    }

    /**
     * One listener serves five views and picks the action from the clicked view's id; any other id
     * does nothing.
     */
    View.OnClickListener btn = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.carry_from_back:
                    finish();
                    break;
                case R.id.ly_carry_from_deliveryTime:
                    showDialogTime();
                    break;
                case R.id.ly_carry_from_plateNumber:
                    // Request code 2 is matched in onActivityResult together with result code 106.
                    readyGoForResult(SelectShipping.class, 2);
                    break;
                case R.id.carry_from_save:
                    initUpdateData();
                    break;
                case R.id.carry_from_close:
                    myDialog();
                    break;
            }
        }
    };
    /**
     * The fields are overwritten before validation, so even a rejected save changes what a later
     * close passes on. Checks run in order: amount, driver name, name characters, phone, phone
     * format. The first failure shows a toast and nothing is sent. Time and plate are not checked.
     */
    private void initUpdateData() {
        deliveryTime = carry_from_deliveryTime.getText().toString();
        deliveryAmount = carry_from_deliveryAmount.getText().toString();
        plateNumber = carry_from_plateNumber.getText().toString();
        driver = carry_from_driver.getText().toString();
        driverPhone = carry_from_driverPhone.getText().toString();
        if (TextUtils.isEmpty(deliveryAmount)) {
            CommenUtils.showSingleToast(CarryFromInfoActivity.this, "提货数量不能为空！");
        } else if (TextUtils.isEmpty(driver)) {
            CommenUtils.showSingleToast(CarryFromInfoActivity.this, "联系人姓名不能为空！");
        } else if (!checkNameChese(driver)) {
            CommenUtils.showSingleToast(CarryFromInfoActivity.this, "联系人姓名格式不正确！");
        } else if (TextUtils.isEmpty(driverPhone)) {
            CommenUtils.showSingleToast(CarryFromInfoActivity.this, "司机电话不能为空！");
        } else if (!isMobileNO(driverPhone)) {
            CommenUtils.showSingleToast(CarryFromInfoActivity.this, "司机电话格式不正确！");
        } else {
            String SESSIONID = SPUtils.getString(this, "sessionId");
            // The update body carries the id plus the five values just read from the form.
            String bindObject = GsonUtils.bean2Json(new User().new deliveryDetailUpdate(deliveryId, deliveryAmount, deliveryTime, plateNumber, driver, driverPhone));
            HttpPost.loadData(this, "https:/app1.example:8083/xPhone/service", "crm.mobile.delivery.updateDelivery", bindObject, SESSIONID, new MyStringCallback(this) {
                @Override
                public void onResponse(String response, int id) {
                    super.onResponse(response, id);
                    if (!TextUtils.isEmpty(response)) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getString throws JSONException when "status" or "description" is
                            // missing; the catch below only prints the trace, so the user sees no
                            // message.
                            String status = jsonObject.getString("status");
                            String description = jsonObject.getString("description");
                            if (status.equals("1")) {
                                // Type "3" marks an update here, while initCloseData sends "2".
                                // finish removes this screen so going back skips it.
                                Intent intent = new Intent(CarryFromInfoActivity.this, Demand_AlterOrDisable.class);
                                intent.putExtra("type", "3");
                                intent.putExtra("deliveryNo", deliveryNo);
                                intent.putExtra("deliveryAmount", deliveryAmount);
                                intent.putExtra("materialName", materialName);
                                intent.putExtra("deliveryFactoryName", deliveryFactoryName);
                                intent.putExtra("deliveryTime", deliveryTime);
                                intent.putExtra("plateNumber", plateNumber);
                                intent.putExtra("factoryName", factoryName);
                                startActivity(intent);// 启动
                                finish();
                            } else {
                                CommenUtils.showSingleToast(CarryFromInfoActivity.this, description);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Reached only through the OK button of myDialog. It reuses the detail request body with a
     * different service name and handles the response the same way as the update.
     */
    private void initCloseData() {
        String SESSIONID = SPUtils.getString(this, "sessionId");
        HttpPost.loadData(this, "https:/app1.example:8083/xPhone/service", "crm.mobile.demandPlan.closeDelivery",
                GsonUtils.bean2Json(new User().new deliveryDetail(deliveryId)), SESSIONID, new MyStringCallback(this) {
                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String status = jsonObject.getString("status");
                                String description = jsonObject.getString("description");
                                if (status.equals("1")) {
                                    // The extras come from the fields, so they hold loaded values
                                    // unless a save attempt already replaced them with form
                                    // values.
                                    Intent intent = new Intent(CarryFromInfoActivity.this, Demand_AlterOrDisable.class);
                                    intent.putExtra("type", "2");
                                    intent.putExtra("deliveryNo", deliveryNo);
                                    intent.putExtra("factoryName", factoryName);
                                    intent.putExtra("deliveryFactoryName", deliveryFactoryName);
                                    intent.putExtra("deliveryAmount", deliveryAmount);
                                    intent.putExtra("materialName", materialName);
                                    intent.putExtra("deliveryTime", deliveryTime);
                                    intent.putExtra("plateNumber", plateNumber);
                                    startActivity(intent);// 启动
                                    finish();
                                } else {
                                    CommenUtils.showSingleToast(CarryFromInfoActivity.this, description);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }


    private void initView() {
        tv_copy_message = (TextView) findViewById(R.id.tv_copy_message);
        carry_from_back = (ImageView) findViewById(R.id.carry_from_back);
        carry_from_close = (Button) findViewById(R.id.carry_from_close);
        carry_from_deliverStatusTxt = (Button) findViewById(R.id.carry_from_deliverStatusTxt);
        carry_from_deliveryAmount = (EditText) findViewById(R.id.carry_from_deliveryAmount);
        carry_from_driver = (EditText) findViewById(R.id.carry_from_driver);
        carry_from_driverPhone = (EditText) findViewById(R.id.carry_from_driverPhone);
        carry_from_deliveryNo = (TextView) findViewById(R.id.carry_from_deliveryNo);
        carry_from_materialName = (TextView) findViewById(R.id.carry_from_materialName);
        carry_from_deliveryFactoryName = (TextView) findViewById(R.id.carry_from_deliveryFactoryName);

        carry_from_deliveryTime = (TextView) findViewById(R.id.carry_from_deliveryTime);
        carry_from_plateNumber = (TextView) findViewById(R.id.carry_from_plateNumber);

        carry_from_orderStatusTxt = (TextView) findViewById(R.id.carry_from_orderStatusTxt);
        carry_from_orderNo = (TextView) findViewById(R.id.carry_from_orderNo);
        carry_from_orderCanUsedAmount = (TextView) findViewById(R.id.carry_from_orderCanUsedAmount);
        carry_from_soldToName = (TextView) findViewById(R.id.carry_from_soldToName);
        carry_from_save = (Button) findViewById(R.id.carry_from_save);

        ly_carry_from_deliveryTime = (LinearLayout) findViewById(R.id.ly_carry_from_deliveryTime);
        ly_carry_from_plateNumber = (LinearLayout) findViewById(R.id.ly_carry_from_plateNumber);

        // The copy handler is attached here rather than in initClick, so it exists as soon as the
        // views are bound.
        myListener();
    }


    /**
     * Cancel does nothing, so the order is closed only after OK.
     */
    private void myDialog() {
        new MyDialog(CarryFromInfoActivity.this).showDiglog("是否关闭？", new MyDialog.myDialogBtn() {
            @Override
            public void btnOK() {
                initCloseData();
            }

            @Override
            public void btnCancel() {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return for request code 1 closes this screen, whatever the result code.
        if (requestCode == 1) {
            finish();
        }
        // Only result code 106 copies the selection. The extras "changhao", "driver" and
        // "contactPhone" fill plate, driver and phone.
        if (requestCode == 2 && resultCode == 106) {
            carry_from_plateNumber.setText(data.getStringExtra("changhao"));
            carry_from_driver.setText(data.getStringExtra("driver"));
            carry_from_driverPhone.setText(data.getStringExtra("contactPhone"));
        }
    }

    /**
     * The time dialog is shown after the date dialog and so sits above it, and the user must set a
     * time before confirming the date. onDateSet then combines the picked date with the stored
     * hour and minutes and rejects results earlier than now.
     */
    private void showDialogTime() {

        DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                //选择的时间
                Calendar aCalendar = Calendar.getInstance();
                //当前时间
                Calendar bCalendar = Calendar.getInstance();
                final int mYear = bCalendar.get(Calendar.YEAR);
                final int mMonth = bCalendar.get(Calendar.MONTH);
                final int mDay = bCalendar.get(Calendar.DAY_OF_MONTH);
                final int mHour = bCalendar.get(Calendar.HOUR_OF_DAY);
                final int mMinutes = bCalendar.get(Calendar.MINUTE);
                // On the very first use, confirming the date before any time is set gives this
                // toast and no value.
                if (hour == null || minutes == null) {
                    CommenUtils.showSingleToast(CarryFromInfoActivity.this, "请把时间精确到时分");
                } else {
                    // bCalendar is set back to its own current fields, so nowDate is the moment
                    // the listener ran, keeping that instant's seconds.
                    bCalendar.set(mYear, mMonth, mDay, mHour, mMinutes);
                    // Seconds and milliseconds are not set, so the chosen time keeps those of the
                    // current clock. Choosing today one minute ahead is accepted and shown as
                    // yyyy-MM-dd HH:mm plus the current seconds. One minute behind is rejected.
                    aCalendar.set(year, month, dayOfMonth, hour, minutes);
                    Date date = aCalendar.getTime();
                    Date nowDate = bCalendar.getTime();

                    if (date.before(nowDate)) {
                        CommenUtils.showSingleToast(CarryFromInfoActivity.this, "必须大于当前时间");
                    } else {
                        carry_from_deliveryTime.setText(simpleDateFormat.format(date));
                    }
                }
            }
        };

        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(this, dateListener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
        TimePickerDialog.OnTimeSetListener timeListener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                hour = hourOfDay;
                minutes = minute;
            }
        };
        // The dialog opens at 11:13 in 24-hour mode; onTimeSet only stores the values and updates
        // no view.
        TimePickerDialog timePickerDialog = new TimePickerDialog(this,
                timeListener, 11, 13, true) {
        };
        timePickerDialog.show();
    }


    //判断是写正确的电话；
    public boolean isMobileNO(String mobiles) {
        // Accepts exactly eleven digits with a leading 1. Ten digits, spaces or a "+" country
        // prefix fail.
        Pattern p = Pattern.compile("^1\\d{10}$");
        Matcher m = p.matcher(mobiles);

        return m.matches();
    }

    //判断是不是中文；
    public boolean isChinese(char c) {
        // The three punctuation blocks named here are also in isChinesePunctuation and are removed
        // again by the final test. In effect only the unified, compatibility and extension A
        // ideograph blocks pass; letters, digits and spaces fail.
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        return (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) && !(isChinesePunctuation(c));
    }

    public boolean isChinesePunctuation(char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        return ub == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_FORMS;
    }

    /**
     * Stops at the first character that fails. "张三" passes, and "张 三" fails on the space. An empty
     * name returns true, which initUpdateData rules out beforehand.
     */
    public boolean checkNameChese(String name) {
        boolean res = true;
        char[] cTemp = name.toCharArray();
        for (int i = 0; i < name.length(); i++) {
            if (!isChinese(cTemp[i])) {
                res = false;
                break;
            }
        }
        return res;
    }

    /**
     * Keeps the amount field to two decimals and seven characters. Each setText here runs the
     * watcher again on the replaced text, so the corrected value passes through the checks once
     * more.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().contains(".")) {
                // Counts the characters after the dot. "12.345" gives 6 - 1 - 2 = 3, so it is cut
                // at the dot index plus 3 to "12.34" and the cursor moves to the end.
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0,
                            s.toString().indexOf(".")
                                    + 3);
                    carry_from_deliveryAmount.setText(s);
                    carry_from_deliveryAmount.setSelection(s.length());
                }
                // substring(0) is the whole string, so this fires only when the trimmed text is a
                // lone dot; "." becomes "0." with the cursor after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    carry_from_deliveryAmount.setText(s);
                    carry_from_deliveryAmount.setSelection(2);
                }

                // Inside the dot branch a leading zero must be followed by the dot. "05.1"
                // collapses to "0" and the method returns at once.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        carry_from_deliveryAmount.setText(s.subSequence(0, 1));
                        carry_from_deliveryAmount.setSelection(1);
                        return;
                    }
                }
            } else {
                // Without a dot the text is cut to seven characters: "12345678" becomes "1234567".
                // No leading-zero check runs in this branch.
                if (s.length() > 7) {
                    s = s.toString().subSequence(0, 7);
                    carry_from_deliveryAmount.setText(s);
                    carry_from_deliveryAmount.setSelection(s.length());
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private void myListener() {
        // Tapping copies message to the clipboard first, so the "仅复制" choice, which is the cancel
        // button, still leaves the text copied; "发送" also opens the SMS composer.
        tv_copy_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(message);
                new MyDialog(CarryFromInfoActivity.this).showDiglogAndMessage("是否发送短信?", "发送", "仅复制", new MyDialog.myDialogBtn() {
                    @Override
                    public void btnOK() {
                        sendMessage();

                    }

                    @Override
                    public void btnCancel() {

                    }
                });
            }
        });
    }

    /**
     * The composer opens with no recipient and message as the body. setType clears the data set by
     * the constructor, so the intent is matched by type alone. onActivityResult handles only codes
     * 1 and 2, so the 1002 result triggers nothing.
     */
    private void sendMessage() {
        Uri smsToUri = Uri.parse("smsto:");
        Intent sendIntent = new Intent(android.content.Intent.ACTION_VIEW, smsToUri);
        sendIntent.putExtra("sms_body", message);
        sendIntent.setType("vnd.android-dir/mms-sms");
        startActivityForResult(sendIntent, 1002);
    }
}
