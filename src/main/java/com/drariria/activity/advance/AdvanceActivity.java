/*
 * Runs the advance-payment screen. On creation it fetches the pay page info, which either prefills
 * the account, balance, bank card and factory or closes the screen through a dialog. The three
 * selector rows open picker activities with request code 100, and onActivityResult copies their
 * replies into fields and labels; picking an account also reloads the balance and the first
 * related factory. The pay button validates the form, opens a bottom popup keypad whose keys also
 * route to onClick and collect a six-digit password in sb, and OK submits everything through
 * MyPayHttpRequest. A text watcher keeps the amount to a plain money format.
 */
package com.drariria.activity.advance;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drariria.R;
import com.drariria.activity.commonorder.MySelect_SD;
import com.drariria.activity.logging.ZHMM_VerifyCode;
import com.drariria.base.BaseActivity;
import com.drariria.callback.MyStringCallback;
import com.drariria.model.FactoryBean;
import com.drariria.model.User;
import com.drariria.model.advance.AdvanceBean;
import com.drariria.utils.AppUtil;
import com.drariria.utils.GsonUtils;
import com.drariria.utils.HttpPost;
import com.drariria.utils.MyDialog;
import com.drariria.utils.MyEditText;
import com.drariria.utils.SPUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvanceActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout FK_Layout;
    private RelativeLayout YHK_Layout;
    private RelativeLayout GC_Layout;
    private RelativeLayout rl_choose;
    private TextView Address_tv, UsableMoney_tv, yinhangka_tv, ChikaRem_tv, ShouKuanGongCheng_tv, cardType;
    private String customerName;
    private String paySum;
    private String payPassword;
    private String status;
    private MyEditText money_edt;

    /**
     * Nothing in this class assigns payId after this, so every submit sends this initial value.
     */
    private String payId = "";
    /**
     * Set either from the page info reply or from the bank card picker (result 102); whichever
     * arrives last is what gets submitted.
     */
    private String cardId = "";

    /**
     * Digits typed on the popup keypad. The digit cases cap it at six characters, and it is
     * cleared each time the popup opens, after a short OK press, and after a status "0" pay reply.
     */
    private StringBuffer sb;
    private PopupWindow popup;
    private TextView payPasswordNumber;
    /**
     * Static, so every instance of this activity shares it. It is 1 only while the popup is
     * showing, which is the only time onClick writes sb into payPasswordNumber; that view does not
     * exist until the first popup is built.
     */
    private static int DismissOrShow = 0;

    private String customerNo;
    private String factoryNo;
    private String factoryName;

    /**
     * Read once in init and sent with every request this screen makes.
     */
    private String sessionid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advance);
        init();
        // Without a connection the page info is never requested, so the labels stay empty and
        // myOpinion blocks paying until the user fills every selection by hand.
        if (isNetWork()) {
            MyHttpRequest();
        }

    }

    private void init() {
        setRightText("状态查询");
        // Created here, before any click can reach the keypad cases in onClick.
        sb = new StringBuffer();
        initHeader(getResources().getString(R.string.Advance));
        // Default customer number, used for the factory picker and the pay submit until an account
        // pick (result 101) replaces it.
        customerNo = SPUtils.getString(this, "customerNo");

        sessionid = SPUtils.getString(this, "sessionId");
        FK_Layout = (RelativeLayout) findViewById(R.id.FuKuanZhi_Layout);
        YHK_Layout = (RelativeLayout) findViewById(R.id.YinHanKa_Layout);
        GC_Layout = (RelativeLayout) findViewById(R.id.ShouKuanGongCheng_Layout);
        rl_choose = (RelativeLayout) findViewById(R.id.rl_choose);

        rl_choose.setOnClickListener(this);

        FK_Layout.setOnClickListener(this);
        YHK_Layout.setOnClickListener(this);
        GC_Layout.setOnClickListener(this);
        findViewById(R.id.UsableMoney_btn).setOnClickListener(this);

        Address_tv = (TextView) findViewById(R.id.Address);
        UsableMoney_tv = (TextView) findViewById(R.id.UsableMoney);
        yinhangka_tv = (TextView) findViewById(R.id.YinHanKa);
        ChikaRem_tv = (TextView) findViewById(R.id.ChikaRem);
        ShouKuanGongCheng_tv = (TextView) findViewById(R.id.ShouKuanGongCheng);
        cardType = (TextView) findViewById(R.id.cardType);

        money_edt = (MyEditText) findViewById(R.id.money_edt);

        // The hint is wrapped in a 15sp size span so its size is set apart from the typed text's
        // size.
        SpannableString ss = new SpannableString("请输入金额");
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15, true); //参数二，true表示单位为sp
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //参数四为setHint的Flag
        money_edt.setHint(new SpannedString(ss));

        setEtListener();
    }

    /**
     * Checks run in a fixed order and only the first failing check shows a toast. It returns true
     * only when account, card, factory and amount are all filled and status is not "3".
     */
    private boolean myOpinion() {//判断条件
        boolean canPay = false;

        if (Address_tv.getText().toString().isEmpty()) {
            Toast.makeText(this, "请选择收款账户", Toast.LENGTH_SHORT).show();
        } else if (yinhangka_tv.getText().toString().isEmpty()) {
            Toast.makeText(this, "请选择银行卡", Toast.LENGTH_SHORT).show();
        } else if (ShouKuanGongCheng_tv.getText().toString().isEmpty()) {
            Toast.makeText(this, "请选择收款工厂", Toast.LENGTH_SHORT).show();
        } else if (money_edt.getText().toString().isEmpty()) {
            Toast.makeText(this, "请输入金额", Toast.LENGTH_SHORT).show();
        } else if ("3".equals(status)) {
            Toast.makeText(this, "未设置支付密码,请设置支付密码", Toast.LENGTH_SHORT).show();
            // Sent there once: back from the setup, the next press goes on to pay.
            status = null;
            Intent intent = new Intent(AdvanceActivity.this, ZHMM_VerifyCode.class);
            intent.putExtra("type", "settingPayPasswrod");
            startActivity(intent);
        } else {
            canPay = true;
        }
        return canPay;
    }

    @Override
    public void onClick(View v) {
        // Only the three selector cases set intent; it is launched after the switch with request
        // code 100 so onActivityResult can match the reply.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.FuKuanZhi_Layout:
                intent = new Intent(AdvanceActivity.this, MySelect_SD.class);
                intent.putExtra("type", -1);
                intent.putExtra("AdvanceActivity", "AdvanceActivity");
                break;
            case R.id.YinHanKa_Layout:
                intent = new Intent(AdvanceActivity.this, SelectBankCard.class);
                break;
            case R.id.ShouKuanGongCheng_Layout:
                intent = new Intent(AdvanceActivity.this, SelectFactory.class);
                setLog_E("customerNo22222======" + customerNo);
                intent.putExtra("customerNo", customerNo);
                break;
            case R.id.UsableMoney_btn:
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Hides the keyboard before validating so it does not cover the popup that may
                // open next.
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                if (myOpinion()) {
                    // Commas are stripped from the amount before it is sent, e.g. "1,200.50"
                    // becomes "1200.50".
                    paySum = money_edt.getText().toString().replace(",", "");
                    // Clearing here keeps digits from an earlier, abandoned popup out of the new
                    // password.
                    sb.delete(0, sb.length());
                    MyPopupWindow();
                }
                break;
            case R.id.rl_choose:
                readyGo(ConditionSelect.class, null);
                break;

            // The popup cases below are reached because MyPopupWindowListener registers this
            // activity as the click listener on the popup's keys.
            case R.id.popupwindow_top_delete:
                popup.dismiss();
                break;
            case R.id.linearlayout_number_one:
                // A digit is appended only while fewer than six are held, so with "123456" typed,
                // further digit presses are ignored.
                if (sb.length() < 6) {
                    sb.append("1");
                }
                break;
            case R.id.linearlayout_number_two:
                if (sb.length() < 6) {
                    sb.append("2");
                }
                break;
            case R.id.linearlayout_number_three:
                if (sb.length() < 6) {
                    sb.append("3");
                }
                break;
            case R.id.linearlayout_number_form:
                if (sb.length() < 6) {
                    sb.append("4");
                }
                break;
            case R.id.linearlayout_number_five:
                if (sb.length() < 6) {
                    sb.append("5");
                }
                break;
            case R.id.linearlayout_number_six:
                if (!(sb.length() == 6)) {
                    sb.append("6");
                }
                break;
            case R.id.linearlayout_number_seven:
                if (sb.length() < 6) {
                    sb.append("7");
                }
                break;
            case R.id.linearlayout_number_eight:
                if (sb.length() < 6) {
                    sb.append("8");
                }
                break;
            case R.id.linearlayout_number_nine:
                if (!(sb.length() == 6)) {
                    sb.append("9");
                }
                break;
            case R.id.linearlayout_number_OK:
                Log.e("Cat", "" + sb.length());
                // Six digits submit the payment. Zero digits or one to five digits show a toast
                // and empty the buffer, so the user starts over.
                if (sb.length() >= 6) {
                    payPassword = sb.toString();
                    MyPayHttpRequest();
                } else if (sb.length() == 0) {
                    Toast.makeText(AdvanceActivity.this, "请输入支付密码", Toast.LENGTH_SHORT).show();
                    sb.delete(0, sb.length());
                } else {
                    Toast.makeText(AdvanceActivity.this, "支付密码长度不足", Toast.LENGTH_SHORT).show();
                    sb.delete(0, sb.length());
                }
                break;
            case R.id.linearlayout_number_zero:
                if (!(sb.length() == 6)) {
                    sb.append("0");
                }
                break;
            case R.id.linearlayout_number_delete:
                // Delete drops the last digit and does nothing when the buffer is already empty.
                if (sb.length() > 0) {
                    sb.delete(sb.length() - 1, sb.length());
                }
                break;
        }
        if (intent != null) {
            startActivityForResult(intent, 100);
        }
        // Runs after every click while the popup is showing, so the label follows each digit,
        // delete or clear.
        if (DismissOrShow == 1) {
            payPasswordNumber.setText(sb.toString());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101, 102 and 103 are the replies of the account, bank card and factory pickers; any
        // other code changes nothing. For these codes data is read without a null check.
        if (requestCode == 100) {
            SpannableStringBuilder builder;
            switch (resultCode) {
                case 101:
                    customerName = data.getStringExtra("name");
                    customerNo = data.getStringExtra("number");
                    Address_tv.setText(customerName);
                    setLog_E("customerNo11111======" + customerNo);
                    // Balance and factory lists are reloaded only when the account picker returned
                    // a number.
                    if (customerNo != null) {
                        BalanceHttp(customerNo);
                        FactoryRequest(customerNo);
                    }
                    break;
                case 102:
                    String peopleName = data.getStringExtra("peopleName");
                    String bankCardName = data.getStringExtra("bankCardName");
                    String bank_cardCode = data.getStringExtra("bank_cardCode");
                    String bank_cardType = data.getStringExtra("bank_cardType");
                    cardId = data.getStringExtra("bank_cardId");

                    // The span offsets assume a four-character card tail: for "Bank(尾号1234)" the
                    // gray span covers "尾号1234", the text between the opening bracket and the
                    // closing one.
                    String myStr = bankCardName + "(尾号" + bank_cardCode + ")";
                    builder = new SpannableStringBuilder(myStr);
                    ForegroundColorSpan huiSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_gray));
                    ForegroundColorSpan blackSpan = new ForegroundColorSpan(getResources().getColor(R.color.blacker_q));
                    builder.setSpan(blackSpan, 0, builder.length() - 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(blackSpan, builder.length() - 1, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(huiSpan, builder.length() - 7, builder.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    yinhangka_tv.setText(builder);
                    ChikaRem_tv.setText(peopleName);
                    Log.e("Cat", "" + cardType);
                    cardType.setText(bank_cardType);
                    break;
                case 103:
                    // A factory picked here replaces the one filled in by the page info or by
                    // FactoryRequest.
                    factoryName = data.getStringExtra("factory");
                    factoryNo = data.getStringExtra("FactoryNo");
                    ShouKuanGongCheng_tv.setText(factoryName);
                    break;
                default:
                    break;
            }

        }

    }

    // popupWindow
    private void MyPopupWindow() {
        // Raised before the popup is shown and lowered in the dismiss listener, so onClick updates
        // the password label only while the popup is visible.
        DismissOrShow = 1;
        int[] ht = AppUtil.getScreenDispaly(this);
        View view = getLayoutInflater().inflate(R.layout.popupwindows_pay, null);
        payPasswordNumber = (TextView) view.findViewById(R.id.pay_password_tv_popup);

        MyPopupWindowListener(view);

        // The popup is as wide as the screen and as tall as three fifths of the second value
        // returned by AppUtil.getScreenDispaly, e.g. 1920 gives 1152. The final true makes it
        // focusable.
        popup = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, ht[1] * 3 / 5, true);
        popup.setAnimationStyle(R.style.popwin_anim_style);

        // Dims the activity window to 40% alpha while the popup is up; the dismiss listener sets
        // alpha back to 1 on the same params object.
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);

        popup.setBackgroundDrawable(getResources().getDrawable(R.color.white));
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                DismissOrShow = 0;
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    private void MyHttpRequest() {
        // Sends an empty JSON object; the server picks the page data by the session id.
        HttpPost.loadData(this, "https:/app1.company.example:8083/xPhone/service", "crm.mobile.pay.payPageInfo", "{}", sessionid, new MyStringCallback(this) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (response != null) {
                    AdvanceBean advanceBean = GsonUtils.json2Bean(response, AdvanceBean.class);
                    // Kept in the field for every reply, so myOpinion sees status "3" (no pay
                    // password set yet).
                    status = advanceBean.getStatus();
                    // Status "4" shows a dialog in which either button closes the screen.
                    if (("4").equals(status)) {
                        new MyDialog(AdvanceActivity.this).showDiglog("您还没有绑定成功的银行卡，请绑卡", new MyDialog.myDialogBtn() {
                            @Override
                            public void btnOK() {
                                finish();
                            }

                            @Override
                            public void btnCancel() {
                                finish();
                            }
                        });
                    } else {
                        if (("1").equals(status)) {
                            // With no bank name the reply is ignored and the labels stay empty,
                            // though status is already stored.
                            if (advanceBean.getResult().getBankName() == null) {
                                return;
                            }

                            String cardCode = advanceBean.getResult().getCardCode();
                            Address_tv.setText(advanceBean.getResult().getCustomerName());
                            UsableMoney_tv.setText(advanceBean.getResult().getBalance());
                            // The card number must have at least four characters; its last four
                            // form the tail, e.g. "6222001234" gives "1234".
                            String bankCardName = advanceBean.getResult().getBankName() + "(尾号" + cardCode.substring(cardCode.length() - 4, cardCode.length()) + ")";
                            SpannableStringBuilder builder = new SpannableStringBuilder(bankCardName);
                            ForegroundColorSpan huiSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_gray));
                            ForegroundColorSpan blackSpan = new ForegroundColorSpan(getResources().getColor(R.color.blacker_q));
                            builder.setSpan(blackSpan, 0, builder.length() - 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            builder.setSpan(blackSpan, builder.length() - 1, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            builder.setSpan(huiSpan, builder.length() - 7, builder.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            yinhangka_tv.setText(builder);
                            ChikaRem_tv.setText(advanceBean.getResult().getCardHolder());
                            ShouKuanGongCheng_tv.setText(advanceBean.getResult().getFactoryName());
                            cardType.setText(advanceBean.getResult().getCardType());


                            // Storing these lets a user who changes no selection pay with the
                            // prefilled values.
                            cardId = advanceBean.getResult().getCardId();
                            factoryNo = advanceBean.getResult().getFactoryNo();
                            factoryName = advanceBean.getResult().getFactoryName();
                            customerName = advanceBean.getResult().getCustomerName();
                        }
                        // Status "0" shows the server's description and closes the screen on
                        // either button.
                        if (("0").equals(status)) {
                            new MyDialog(AdvanceActivity.this).showDiglog(advanceBean.getDescription(), new MyDialog.myDialogBtn() {
                                @Override
                                public void btnOK() {
                                    finish();
                                }

                                @Override
                                public void btnCancel() {
                                    finish();
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    /**
     * Must run for each popup, because MyPopupWindow inflates a new view every time and its keys
     * have no listeners until this call.
     */
    private void MyPopupWindowListener(View view) {
        view.findViewById(R.id.linearlayout_number_one).setOnClickListener(this);
        view.findViewById(R.id.linearlayout_number_two).setOnClickListener(this);
        view.findViewById(R.id.linearlayout_number_three).setOnClickListener(this);
        view.findViewById(R.id.linearlayout_number_form).setOnClickListener(this);
        view.findViewById(R.id.linearlayout_number_five).setOnClickListener(this);
        view.findViewById(R.id.linearlayout_number_six).setOnClickListener(this);
        view.findViewById(R.id.linearlayout_number_seven).setOnClickListener(this);
        view.findViewById(R.id.linearlayout_number_eight).setOnClickListener(this);
        view.findViewById(R.id.linearlayout_number_nine).setOnClickListener(this);
        view.findViewById(R.id.linearlayout_number_zero).setOnClickListener(this);
        view.findViewById(R.id.linearlayout_number_OK).setOnClickListener(this);
        view.findViewById(R.id.linearlayout_number_delete).setOnClickListener(this);
        view.findViewById(R.id.popupwindow_top_delete).setOnClickListener(this);
    }

    private void MyPayHttpRequest() {
        Log.e("Cat", payId);
        Log.e("Cat", cardId);
        Log.e("Cat", factoryNo);
        Log.e("Cat", factoryName);
        Log.e("Cat", customerName);
        Log.e("Cat", "支付customerNo====" + customerNo);
        Log.e("Cat", paySum);
        // The request body is built from the fields collected so far: the selections, the customer
        // number, the typed password and the comma-free amount.
        HttpPost.loadData(this, "https:/app1.company.example:8083/xPhone/service", "crm.mobile.pay.submitPay", GsonUtils.bean2Json((new User()).new submitPay(payId, cardId, factoryNo, factoryName, customerName, customerNo, payPassword, paySum)), sessionid, new MyStringCallback(this) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);

                setLog_E(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status_pay = jsonObject.getString("status");
                    // Status "0" empties the buffer and the label so the user can type the
                    // password again; the popup stays open.
                    if (("0").equals(status_pay)) {
                        sb.delete(0, sb.length());
                        setLog_E(sb.toString());
                        payPasswordNumber.setText("");
                    } else {
                        // For any other status, only a description equal to the success text
                        // closes the popup, opens the detail screen with payDetailId and finishes
                        // this activity. getString throws if either key is missing, which the
                        // catch below only prints.
                        String description = jsonObject.getString("description");
                        String payDetailId = jsonObject.getString("payDetailId");
                        if ("提交预付款成功".equals(description)) {
                            popup.dismiss();
                            Intent intent1 = new Intent(AdvanceActivity.this, AdvanceDetailActivity.class);
                            intent1.putExtra("payDetailId", payDetailId);
                            startActivity(intent1);
                            Toast.makeText(AdvanceActivity.this, description, Toast.LENGTH_LONG).show();
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For touches that no view consumed: if something has focus, the keyboard is hidden and
        // that call's result is returned; otherwise default handling applies.
        boolean handled;
        if (getCurrentFocus() != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            handled = mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } else {
            handled = super.onTouchEvent(event);
        }
        return handled;
    }

    //余额查询
    private void BalanceHttp(String customerNo) {
        // JSONObject.quote escapes the number into a JSON string, e.g. a"b becomes "a\"b".
        String json = "{\"customerNo\":" + JSONObject.quote(customerNo) + "}";
        HttpPost.loadData(this, "https:/app1.company.example:8083/xPhone/service", "crm.mobile.common.getBalance", json, sessionid, new MyStringCallback(this) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // An empty result leaves the balance shown before in place.
                        String balance = jsonObject.getString("result");

                        if (!TextUtils.isEmpty(balance)) {
                            UsableMoney_tv.setText(balance);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void FactoryRequest(String customerNo) {
        // Only the first page of ten is asked for.
        String pageNo = "1";
        String pageSize = "10";
        HttpPost.loadData(this, "https:/app1.company.example:8083/xPhone/service", "crm.mobile.common.relationCompanyList", GsonUtils.bean2Json(new User.BankCard(customerNo, pageSize, pageNo)), sessionid, new MyStringCallback(this, false) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                Log.e("Cat", response);
                FactoryBean factoryBean = GsonUtils.json2Bean(response, FactoryBean.class);
                // Only the first page of ten is requested, and entry 0 becomes the selected
                // factory. An empty or missing list keeps the previous factory name and number.
                List<FactoryBean.Result> mlist = factoryBean == null ? null : factoryBean.getResult();
                if (mlist != null && mlist.size() != 0) {
                    factoryName = mlist.get(0).getFactoryName();
                    factoryNo = mlist.get(0).getFactoryNo();

                    ShouKuanGongCheng_tv.setText(factoryName);
                    setLog_E(factoryName);
                    setLog_E(factoryNo);
                }
            }
        });
    }

    private void setEtListener() {
        money_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A two-character entry starting with "0" is cut back to "0" unless it is "0.",
                // e.g. "05" becomes "0". Each setText here makes this method run again with the
                // new text.
                if (!s.toString().isEmpty()) {
                    if (s.toString().substring(0, 1).equals("0") && s.toString().length() == 2) {
                        setLog_E(s.toString());
                        setLog_E(s.toString().equals("0."));
                        if ("0.".equals(s.toString())) {
                            setLog_E("到这里了 ");
                            return;
                        }
                        s = s.toString().subSequence(0, 1);
                        money_edt.setText(s);
                        money_edt.setSelection(s.length());
                    }
                }
                if (!s.toString().isEmpty()) {
                    if (s.toString().contains(".")) {
                        // More than two decimals are cut off, e.g. "12.345" becomes "12.34".
                        if (s.length() - 1 - s.toString().indexOf(".") > 2) {

                            s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                            money_edt.setText(s);
                            money_edt.setSelection(s.length());
                        }
                        // A lone "." becomes "0." with the cursor after it.
                        if (s.toString().trim().substring(0).equals(".")) {
                            s = "0" + s;
                            money_edt.setText(s);
                            money_edt.setSelection(2);
                        }
                        // A leading zero not followed by "." resets the field to its first
                        // character, e.g. "01.5" becomes "0".
                        if (s.toString().startsWith("0") && s.toString().trim().length() > 1 && !s.toString().substring(1, 2).equals(".")) {
                            money_edt.setText(s.subSequence(0, 1));
                            money_edt.setSelection(1);
                            return;
                        }

                    } else {
                        // Without a decimal point the amount is capped at seven digits, e.g.
                        // "12345678" becomes "1234567".
                        if (s.length() > 7) {
                            s = s.toString().subSequence(0, 7);
                            money_edt.setText(s);
                            money_edt.setSelection(s.length());
                        }
                    }
                    if (s.toString().equals("0")) {
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
