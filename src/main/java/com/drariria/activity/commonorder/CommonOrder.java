/*
 * An order-entry screen loads default order parties, factory, product, transport and unit price
 * from the server, lets the user replace each one in a picker screen, and posts the order.
 * onCreate runs init to read session values and bind views, then MyHttpRequest fills the fields.
 * onResume attaches a quantity watcher chosen by productType; it cleans the typed tonnage and
 * recomputes the total from the static money price. Pickers are started with request code 100, and
 * onActivityResult dispatches on result codes 101 to 106 to update the shared order fields. The
 * create button checks the quantity, the price and the ship field, then MyCreateOrderHttpRequest
 * posts every field and Next opens MyCreateOrder when the status is "1".
 */
package com.drariria.activity.commonorder;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drariria.R;
import com.drariria.activity.advance.SelectFactory;
import com.drariria.base.BaseActivity;
import com.drariria.callback.MyStringCallback;
import com.drariria.model.FactoryBean;
import com.drariria.model.User;
import com.drariria.model.commonorder.CommonOrderBean;
import com.drariria.utils.CommenUtils;
import com.drariria.utils.GsonUtils;
import com.drariria.utils.HttpPost;
import com.drariria.utils.SPUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonOrder extends BaseActivity implements View.OnClickListener {
    private LinearLayout soudf_linearlayout;
    private LinearLayout sdf_linearlayout;
    private LinearLayout sp_fk_linearlayout;
    private LinearLayout jhgg_linearlayout;
    private LinearLayout pz_linearlayout;
    private LinearLayout ysfs_linearlayout;
    private LinearLayout ysh_linearlayout;
    private TextView soudaf_tv;
    private TextView songdaf_tv;
    private TextView sp_fk_fang_tv;
    private TextView gc_tv;
    private TextView cp_xz_tv;
    private TextView qc_ys_tv;
    private TextView cyh_tv;
    private Button createOrder;
    private String sessionid;
    private String customerNo;
    private String soldToName = "";
    private String customerName;
    private String soldToNumber = "";
    private String FactoryNo;
    private String FactoryName;
    private String transportType;
    /**
     * When this is "1", init makes the sold-to row unclickable and hides its arrow, so the sold-to
     * party stays the one loaded by default.
     */
    private String lockSoldTo;//客户锁定
    /**
     * Chooses which quantity watcher MyEditTextListener attaches: "Z20" gets plain two-decimal
     * cleaning, "Z10" also gets bag-weight multiple checks, and any other value gets no watcher at
     * all.
     */
    private String productType="Z20";//商品包装类型
    /**
     * Set to 1 after the first successful default load, so customerName is filled only once.
     */
    private int defaultsLoaded = 0;
    /**
     * The type extra from the last result 101. MyHttpRequest reads it to decide whether to
     * overwrite the ship-to and payer fields and labels.
     */
    private int type = 0;

    /**
     * Static, so every instance of this screen shares one price. MyHttpRequest and
     * MyDjMoneyHttpRequest write it; both watchers and the create check read it.
     */
    private static double money = 0d;//商品单价

    private TextView danjia_money_tv;//单价
    private EditText et_ds_count;//吨数
    private TextView all_money_tv;//总价
    private ImageView create_order_right_image;//箭头

    /**
     * The fields from here to travel are the values MyCreateOrderHttpRequest sends. The default
     * response and the picker results fill them in, and the last writer wins.
     */
    String soldTo = "";
    String sendTo = "";
    String receiveTicketNo = "";
    String payerNo = "";
    String companyNo = "";
    String materialNo = "";
    String orderAmount = "";
    String storageLocation = "";
    String travel = "";
    /**
     * Compared against "40" and "50" in the Z10 watcher. The default "0", or a null from a picker,
     * matches neither, so no multiple check runs.
     */
    private String bagWeight = "0";
    /** The quantity watcher MyEditTextListener attached last; it is replaced on each resume. */
    private TextWatcher textWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_order_layout);
        // init must come first, because the request below uses sessionid and its response writes
        // into the views that init binds.
        init();
        if (isNetWork()) {
            MyHttpRequest(customerNo);
        }
    }
    /**
     * 初始化数据
     */
    private void init() {
        // The logged-in customer number. It drives only the first default request; later requests
        // use the picked sold-to number.
        customerNo = SPUtils.getString(this, "customerNo");
        sessionid = SPUtils.getString(this, "sessionId");
        //客户锁定
        lockSoldTo = SPUtils.getString(this, "lockSoldTo");
        setLog_E("lockSoldTo=======" + lockSoldTo);
        initHeader(getResources().getString(R.string.CJ_Order));
        initVisibleRight(false);
        sessionid = SPUtils.getString(this, "sessionId");
        soudf_linearlayout = (LinearLayout) findViewById(R.id.soudf_linearlayout);
        sdf_linearlayout = (LinearLayout) findViewById(R.id.sdf_linearlayout);
        sp_fk_linearlayout = (LinearLayout) findViewById(R.id.sp_fk_linearlayout);
        jhgg_linearlayout = (LinearLayout) findViewById(R.id.jhgg_linearlayout);
        pz_linearlayout = (LinearLayout) findViewById(R.id.pz_linearlayout);
        ysfs_linearlayout = (LinearLayout) findViewById(R.id.ysfs_linearlayout);
        ysh_linearlayout = (LinearLayout) findViewById(R.id.ysh_linearlayout);
        soudf_linearlayout.setOnClickListener(this);
        sdf_linearlayout.setOnClickListener(this);
        sp_fk_linearlayout.setOnClickListener(this);
        jhgg_linearlayout.setOnClickListener(this);
        pz_linearlayout.setOnClickListener(this);
        ysfs_linearlayout.setOnClickListener(this);
        ysh_linearlayout.setOnClickListener(this);
        soudaf_tv = (TextView) findViewById(R.id.soudaf_tv);
        songdaf_tv = (TextView) findViewById(R.id.songdaf_tv);
        sp_fk_fang_tv = (TextView) findViewById(R.id.sp_fk_fang_tv);
        gc_tv = (TextView) findViewById(R.id.gc_tv);
        cp_xz_tv = (TextView) findViewById(R.id.cp_xz_tv);
        qc_ys_tv = (TextView) findViewById(R.id.qc_ys_tv);
        cyh_tv = (TextView) findViewById(R.id.cyh_tv);
        createOrder = (Button) findViewById(R.id.createOrder_btn);
        createOrder.setOnClickListener(this);
        danjia_money_tv = (TextView) findViewById(R.id.danjia_money_tv);
        et_ds_count = (EditText) findViewById(R.id.et_ds_count);
        all_money_tv = (TextView) findViewById(R.id.all_money_tv);
        create_order_right_image = (ImageView) findViewById(R.id.create_order_right_image);
        // This runs after setOnClickListener on purpose: setting a listener makes a view clickable
        // again, so disabling it earlier would be undone.
        if ("1".equals(lockSoldTo)) {//客户锁定不可点击
            soudf_linearlayout.setClickable(false);
            create_order_right_image.setVisibility(View.GONE);
        } else {
            create_order_right_image.setVisibility(View.VISIBLE);
            soudf_linearlayout.setClickable(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reattached on every resume so a productType changed by a product pick takes effect.
        // Android delivers onActivityResult before onResume. A productType that arrives later from
        // MyHttpRequest applies only on the next resume.
        MyEditTextListener();
    }

    /**
     * 对输入框进行监听
     */
    private void MyEditTextListener() {
        // Removes the previous watcher so at most one runs. The two branches below test different
        // productType values and never both attach.
        et_ds_count.removeTextChangedListener(textWatcher);
        if ("Z20".equals(productType)) {
            et_ds_count.addTextChangedListener(textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Clearing the field, as the factory and product picks do, greys the button
                    // and zeroes the total. Clickability is left as it was.
                    if (s.toString().isEmpty()) {
                        createOrder.setBackground(getResources().getDrawable(R.drawable.btn_click_false));
                        all_money_tv.setText("0.00");
                    } else {
                        // A two-character entry starting with 0 is handled here. "0." returns
                        // early with the button grey; anything else, such as "05", is cut back to
                        // "0". The setText call re-enters this watcher with "0" before this call
                        // goes on with s set to "0".
                        if (s.toString().substring(0, 1).equals("0") && s.toString().length() == 2) {
                            setLog_E(s.toString());
                            setLog_E(s.toString().equals("0."));
                            if ("0.".equals(s.toString())) {
                                setLog_E("到这里了 ");
                                createOrder.setBackground(getResources().getDrawable(R.drawable.btn_click_false));
                                all_money_tv.setText("0.00");
                                return;
                            }
                            s = s.toString().subSequence(0, 1);
                            et_ds_count.setText(s);
                            et_ds_count.setSelection(s.length());
                        }
                        // Any non-empty entry gets the active background, though the total check
                        // below can grey it again.
                        createOrder.setBackground(getResources().getDrawable(R.drawable.btn_logging));
                    }
                    if (!s.toString().isEmpty()) {
                        if (s.toString().contains(".")) {

                            // At most two decimals are kept. For example, "1.234" has 5 - 1 - 1 =
                            // 3 decimals, so it becomes "1.23".
                            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                                s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                                et_ds_count.setText(s);
                                et_ds_count.setSelection(s.length());
                            }
                            // A bare "." becomes "0." with the cursor after the dot.
                            if (s.toString().trim().substring(0).equals(".")) {
                                s = "0" + s;
                                et_ds_count.setText(s);
                                et_ds_count.setSelection(2);
                            }

                            // A leading 0 followed by a digit, as in "05.5", is cut to "0" and the
                            // total is left to the re-entered call.
                            if (s.toString().startsWith("0")
                                    && s.toString().trim().length() > 1) {
                                if (!s.toString().substring(1, 2).equals(".")) {
                                    et_ds_count.setText(s.subSequence(0, 1));
                                    et_ds_count.setSelection(1);
                                    return;
                                }
                            }
                        } else if (s.length() > 7) {
                            s = s.toString().subSequence(0, 7);
                            et_ds_count.setText(s);
                            et_ds_count.setSelection(s.length());
                        }
                        if (s.toString().equals("0")) {
                            all_money_tv.setText("0.00");
                        } else {
                            // The quantity and price go through Double.toString into BigDecimal so
                            // the product avoids binary rounding: 1.1 times 350 gives exactly
                            // 385.0 before formatting.
                            double tons = Double.parseDouble(s.toString());
                            BigDecimal tonsDecimal = new BigDecimal(Double.toString(tons));
                            BigDecimal priceDecimal = new BigDecimal(Double.toString(money));
                            double total = tonsDecimal.multiply(priceDecimal).doubleValue();
                            // The pattern "#.00" prints no leading zero, so 0.3 times 1.5 = 0.45
                            // formats as ".45" and is fixed to "0.45" below. DecimalFormat rounds
                            // half-even by default.
                            DecimalFormat df = new DecimalFormat("#.00");
                            String totalText = "" + df.format(total);
                            if (totalText.charAt(0) == '.') {
                                totalText = "0" + totalText;
                            }
                            //吨数改变，总价跟着改变
                            all_money_tv.setText(totalText);
                            // A total of 0.00, as with a zero price, greys and disables the
                            // button. Any other total makes it clickable again.
                            if ("0.00".equals(totalText)) {
                                createOrder.setBackground(getResources().getDrawable(R.drawable.btn_click_false));
                                createOrder.setClickable(false);
                            } else {
                                createOrder.setClickable(true);
                            }
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
        // This watcher cleans input exactly as the Z20 one does, then checks the bag-weight
        // multiples. Unlike Z20, both the 7-digit cap and the total below run for input with or
        // without a decimal point.
        if ("Z10".equals(productType)) {//按包装重量限制输入数量的倍数
            et_ds_count.addTextChangedListener(textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.toString().isEmpty()) {
                        createOrder.setBackground(getResources().getDrawable(R.drawable.btn_click_false));
                        all_money_tv.setText("0.00");
                    } else {
                        if (s.toString().substring(0, 1).equals("0") && s.toString().length() == 2) {
                            setLog_E(s.toString());
                            setLog_E(s.toString().equals("0."));
                            if ("0.".equals(s.toString())) {
                                setLog_E("到这里了 ");
                                createOrder.setBackground(getResources().getDrawable(R.drawable.btn_click_false));
                                all_money_tv.setText("0.00");
                                return;
                            }
                            s = s.toString().subSequence(0, 1);
                            et_ds_count.setText(s);
                            et_ds_count.setSelection(s.length());
                        }
                        createOrder.setBackground(getResources().getDrawable(R.drawable.btn_logging));
                    }
                    if (!s.toString().isEmpty()) {
                        if (s.toString().contains(".")) {

                            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                                s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                                et_ds_count.setText(s);
                                et_ds_count.setSelection(s.length());
                            }
                            if (s.toString().trim().substring(0).equals(".")) {
                                s = "0" + s;
                                et_ds_count.setText(s);
                                et_ds_count.setSelection(2);
                            }

                            if (s.toString().startsWith("0")
                                    && s.toString().trim().length() > 1) {
                                if (!s.toString().substring(1, 2).equals(".")) {
                                    et_ds_count.setText(s.subSequence(0, 1));
                                    et_ds_count.setSelection(1);
                                    return;
                                }
                            }
                            // The parse runs after cleaning, so input such as "1." parses as 1.0.
                            double tons = Double.parseDouble(s.toString());
                            // A single decimal such as "1.1" is checked only once its second
                            // decimal is typed, as it may still become a multiple like 1.12.
                            if ("40".equals(bagWeight) && s.length() - 1 - s.toString().indexOf(".") == 2) {
                                // The quantity is turned into whole hundredths and checked for a
                                // multiple of 4. For example, 1.12 gives 112 and passes, while
                                // 1.13 gives 113 % 4 = 1 and is cut back to "1.".
                                double ab = Math.round(100.0 * tons) % 4.0;
                                Log.e("Cat", "ab======" + ab);
                                if (ab != 0) {
                                    Toast.makeText(CommonOrder.this, "此商品为40kg包装类，请输入4的倍数", Toast.LENGTH_SHORT).show();
                                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 1);
                                    et_ds_count.setText(s + "");
                                    et_ds_count.setSelection(s.length());
                                    return;
                                }
                            }
                            // Any quantity with one decimal gives a multiple of 10 hundredths, so
                            // it always passes this check. Whole numbers have no decimal point and
                            // are never checked.
                            if ("50".equals(bagWeight)) {
                                // Rounded to whole hundredths, then checked for a multiple of 5. For
                                // example, 1.23 gives 123, which fails, so the text is cut to one
                                // decimal, "1.2".
                                int hundredths = (int) Math.round(100 * tons);
                                if (hundredths % 5 != 0) {
                                    Toast.makeText(CommonOrder.this, "此商品为50kg包装类，请输入5的倍数", Toast.LENGTH_SHORT).show();
                                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 2);
                                    setLog_E(s);
                                    et_ds_count.setText(s);
                                    et_ds_count.setSelection(s.length());
                                    return;
                                }
                            }
                        } else {
                            if (s.length() > 7) {
                                s = s.toString().subSequence(0, 7);
                                et_ds_count.setText(s);
                                et_ds_count.setSelection(s.length());
                            }
                        }

                        if (s.toString().equals("0")) {
                            all_money_tv.setText("0.00");
                        } else {
                            double tons = Double.parseDouble(s.toString());
                            BigDecimal tonsDecimal = new BigDecimal(Double.toString(tons));
                            BigDecimal priceDecimal = new BigDecimal(Double.toString(money));
                            double total = tonsDecimal.multiply(priceDecimal).doubleValue();
                            DecimalFormat df = new DecimalFormat("#.00");
                            String totalText = "" + df.format(total);
                            if (totalText.charAt(0) == '.') {
                                totalText = "0" + totalText;
                            }
                            //吨数改变，总价跟着改变
                            all_money_tv.setText(totalText);
                            if ("0.00".equals(totalText)) {
                                createOrder.setBackground(getResources().getDrawable(R.drawable.btn_click_false));
                                createOrder.setClickable(false);
                            } else {
                                createOrder.setClickable(true);
                            }
                        }
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View v) {
        Intent intent = null;
        // Each row opens a picker with request code 100. The three party rows share MySelect_SD
        // and differ only in the type extra, which result 101 carries back.
        switch (v.getId()) {
            case R.id.soudf_linearlayout:
                intent = new Intent(CommonOrder.this, MySelect_SD.class);
                intent.putExtra("type", 1);
                break;
            case R.id.sdf_linearlayout:
                intent = new Intent(CommonOrder.this, MySelect_SD.class);
                intent.putExtra("type", 2);
                break;
            case R.id.sp_fk_linearlayout:
                intent = new Intent(CommonOrder.this, MySelect_SD.class);
                intent.putExtra("type", 3);
                break;
            case R.id.jhgg_linearlayout:
                intent = new Intent(CommonOrder.this, SelectFactory.class);
                // The factory list follows the currently chosen sold-to number, not the logged-in
                // customer number.
                intent.putExtra("customerNo", soldToNumber);
                setLog_E("customerNo====" + soldToNumber);
                break;
            case R.id.pz_linearlayout:
                intent = new Intent(CommonOrder.this, SelectProduct.class);
                intent.putExtra("soldToNumber", soldToNumber);
                break;
            case R.id.ysfs_linearlayout:
                intent = new Intent(CommonOrder.this, SelectTransport.class);
                break;
            case R.id.ysh_linearlayout:
                intent = new Intent(CommonOrder.this, SelectShipping.class);
                intent.putExtra("type", "ship");
                break;
            // Creation needs three things, checked in order: a non-empty quantity, a nonzero unit
            // price, and a value in cyh_tv when its row is visible.
            case R.id.createOrder_btn:
                String count = et_ds_count.getText().toString();
                if (count.isEmpty()) {
                    Toast.makeText(this, "请输入订单数量！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The price is zero when the default price was empty or the price response had no
                // numeric result.
                if (money == 0d || money == 0.0) {
                    Toast.makeText(this, "商品单价为0，不能创建订单", Toast.LENGTH_SHORT).show();
                    return;
                }
                setLog_E(ysh_linearlayout.getVisibility() == View.VISIBLE ? true : false);
                //若船运号控件展示，则需要输入值方能跳转
                if (ysh_linearlayout.getVisibility() == View.VISIBLE && cyh_tv.getText().toString().isEmpty()) {
                    CommenUtils.showSingleToast(this, "请输入船运号");
                    return;
                }
                MyCreateOrderHttpRequest();
                break;
        }
        // Only the picker cases set intent. The create case leaves it null, so nothing is started.
        if (intent != null) {
            startActivityForResult(intent, 100);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("Cat", "requestCode===" + requestCode);
        Log.e("Cat", "resultCode====" + resultCode);
        Log.e("Cat", "data====" + data);
        // Every picker uses request code 100, so the result code alone tells which selection came
        // back.
        if (requestCode == 100) {
            switch (resultCode) {
                //收单方请求成功返回的参数
                case 101:
                    String name = data.getStringExtra("name");
                    String number = data.getStringExtra("number");
                    type = data.getIntExtra("type", 0);
                    // A sold-to pick makes the same party the ship-to and bill-to, then asks for
                    // factories and new defaults for that number. Both responses write FactoryNo
                    // and companyNo, so whichever arrives last sets them. Because type is now 1,
                    // the default response leaves these parties and their labels alone.
                    if (type == 1) {
                        soldToNumber = number;
                        FactoryRequest(soldToNumber);
                        MyHttpRequest(number);
                        Log.e("Cat",name);
                        soudaf_tv.setText(name);
                        songdaf_tv.setText(name);
                        sp_fk_fang_tv.setText(name);
                        soldTo = number;
                        sendTo = number;
                        receiveTicketNo = number;
                    } else if (type == 2) {
                        songdaf_tv.setText(name);
                        // The payer falls back to the logged-in customer number from preferences.
                        // MyCreateOrderHttpRequest replaces payerNo before sending in any case.
                        payerNo = SPUtils.getString(this, "customerNo");
                        sendTo = number;
                    } else if (type == 3) {
                        sp_fk_fang_tv.setText(name);
                        receiveTicketNo = number;
                        payerNo = number;
                    }
                    break;
                //选择完工厂之后需要的字段
                case 103:
                    String factory = data.getStringExtra("factory");
                    FactoryNo = data.getStringExtra("FactoryNo");
                    companyNo = data.getStringExtra("companyNo");
                    Log.e("Cat", "onActivityResult: companyNo====" + companyNo);
                    gc_tv.setText(factory);
                    // The quantity is cleared before re-pricing. That fires the watcher with empty
                    // text, which greys the button, so an old tonnage is never priced at the new
                    // rate.
                    et_ds_count.setText("");
                    all_money_tv.setText("0.00");
                    MyDjMoneyHttpRequest();
                    break;
                //选择品种，需要返回的参数
                case 104:
                    String product = data.getStringExtra("product");
                    materialNo = data.getStringExtra("materialNo");
                    // MaterialGroup becomes productType, which picks the watcher on the next
                    // resume. bagWeight sets the multiple rule for "Z10" products.
                    productType = data.getStringExtra("MaterialGroup");
                    bagWeight = data.getStringExtra("bagWeight");
                    cp_xz_tv.setText(product);
                    et_ds_count.setText("");
                    all_money_tv.setText("0.00");
                    MyDjMoneyHttpRequest();
                    break;
                //选择运输方式返回的参数
                case 105:
                    String transportText = data.getStringExtra("transportText");
                    transportType = data.getStringExtra("transportType");
                    //运输方式为Z3或Z4时才显示船运号
                    Log.e("Cat", "tttttt====" + transportType);
                    // Only transport types Z3 and Z4 show the ship row, and the create check
                    // applies only while it is visible.
                    if ("Z3".equals(transportType) || "Z4".equals(transportType)) {
                        ysh_linearlayout.setVisibility(View.VISIBLE);
                    } else {
                        ysh_linearlayout.setVisibility(View.GONE);
                    }
                    qc_ys_tv.setText(transportText);
                    break;
                //船运需要的返回的参数
                case 106:
                    String changhao = data.getStringExtra("changhao");
                    cyh_tv.setText(changhao);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 通过网络请求获取常规单所必须的参数
     */
    private void MyHttpRequest(String customerNo) {
        Log.e("Cat", "MyHttpRequest: customerNo==========" + customerNo);
        // Posts the customer number wrapped in User.Client. Only a status of "1" changes any
        // field; any other status leaves the screen as it was.
        HttpPost.loadData(this, "https:/app1.example:8083/xPhone/service", "crm.mobile.order.toNormalOrderPage", GsonUtils.bean2Json(new User().new Client(customerNo)), sessionid, new MyStringCallback(this) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse(response, id);
                CommonOrderBean commonOrderBean = GsonUtils.json2Bean(response, CommonOrderBean.class);
                if ("1".equals(commonOrderBean.getStatus())) {
                    soldToName = commonOrderBean.getResult().getSoldToName();
                    // defaultsLoaded is 0 only before the first successful response, so customerName keeps
                    // the first sold-to name ever loaded.
                    if (defaultsLoaded == 0) {
                        customerName = soldToName;
                        defaultsLoaded = 1;
                    }
                    // soldToNumber and soldTo both take the response's sold-to. soldToNumber feeds
                    // the factory, product and price requests; soldTo is sent with the order.
                    soldToNumber = commonOrderBean.getResult().getSoldTo();
                    FactoryNo = commonOrderBean.getResult().getFactoryNo();
                    materialNo = commonOrderBean.getResult().getMaterialNo();
                    transportType = commonOrderBean.getResult().getTransferNo();
                    companyNo = commonOrderBean.getResult().getCompanyNo();
                    Log.e("Cat","onResponse: companyNo===="+companyNo);
                    soldTo = commonOrderBean.getResult().getSoldTo();
                    // After a sold-to pick (type 1), ship-to and payer stay the picked party, as
                    // their names do below.
                    if (type != 1) {
                        sendTo = commonOrderBean.getResult().getSendTo();
                        receiveTicketNo = commonOrderBean.getResult().getPayerNo();
                        payerNo = commonOrderBean.getResult().getPayerNo();
                    }
                    // The package type from the defaults replaces productType. The watcher already
                    // attached keeps working until the next resume.
                    productType = commonOrderBean.getResult().getPackageType();
                    storageLocation = commonOrderBean.getResult().getStorageLocation();
                    //运输方式为Z3或Z4时才显示船运号
                    if ("Z3".equals(transportType)
                            || "Z4".equals(transportType)) {
                        ysh_linearlayout.setVisibility(View.VISIBLE);
                    } else {
                        ysh_linearlayout.setVisibility(View.GONE);
                    }
                    // An empty price string gives 0, which the create check then rejects.
                    String price = commonOrderBean.getResult().getPrice();
                    if(!TextUtils.isEmpty(price)) {
                        money = Double.parseDouble(commonOrderBean.getResult().getPrice());
                    }else {
                        money = 0;
                    }
                    Log.e("Cat", "1111===" + money);
                    // Only the total is reset. The quantity text stays in place.
                    all_money_tv.setText("0.00");
                    if (type != 1) {
                        soudaf_tv.setText(soldToName);
                        songdaf_tv.setText(commonOrderBean.getResult().getSendToName());
                        sp_fk_fang_tv.setText(commonOrderBean.getResult().getPayerName());
                    }
                    gc_tv.setText(commonOrderBean.getResult().getFactoryName());
                    cp_xz_tv.setText(commonOrderBean.getResult().getMaterialName());
                    qc_ys_tv.setText(commonOrderBean.getResult().getTransferName());
                    // The raw price string is shown with its unit suffix, even when empty.
                    danjia_money_tv.setText(commonOrderBean.getResult().getPrice() + " 元/吨");
                }
            }
        });
    }

    private void MyDjMoneyHttpRequest() {
        Log.e("Cat", "Factory===" + FactoryNo);
        Log.e("Cat", "nono===" + materialNo);
        Log.e("Cat", "soldToNumber===" + soldToNumber);
        // Asks for the unit price of the current factory, material and sold-to, so it must run
        // after those fields are set.
        HttpPost.loadData(CommonOrder.this, "https:/app1.example:8083/xPhone/service", "crm.mobile.common.productPrice",
                GsonUtils.bean2Json(new User().new ProDuctMoney(FactoryNo, materialNo, soldToNumber)), sessionid, new MyStringCallback(CommonOrder.this) {
                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if ("1".equals(jsonObject.getString("status"))) {
                                // The label shows the raw result text, while money keeps its
                                // numeric value.
                                danjia_money_tv.setText(jsonObject.getString("result") + " 元/吨");
                                // An empty or non-numeric price becomes 0, which blocks order
                                // creation as an empty default price does.
                                money = jsonObject.optDouble("result", 0);
                                Log.e("Cat", "22222=====" + money);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        super.onError(call, e, id);
                        Log.e("Cat", "onError: 工厂选择后产品单价更新失败，请重新选择");
                    }
                });
    }

    private void MyCreateOrderHttpRequest() {
        // The payer always becomes the bill-to number, so a payer set by the type 2 pick is not
        // what gets sent.
        payerNo = receiveTicketNo;
        Log.e("Cat", "soldTosss===" + soldTo);
        Log.e("Cat", "sendTo===" + sendTo);
        Log.e("Cat", "receiveTicketNo===" + receiveTicketNo);
        Log.e("Cat", "payerNo===" + payerNo);
        Log.e("Cat", "companyNo===" + companyNo);
        Log.e("Cat", "materialNo===" + materialNo);
        Log.e("Cat", "orderAmount===" + orderAmount);
        Log.e("Cat", "transportType====" + transportType);
        Log.e("Cat", "FactoryNo====" + FactoryNo);
        Log.e("Cat", "storageLocation=====" + storageLocation);
        // The cyh_tv text is sent whether or not the ship row is visible.
        travel = cyh_tv.getText().toString();
        // The quantity is read at send time, after the watcher's cleaning. The log lines above
        // print the value from the earlier attempt.
        orderAmount = et_ds_count.getText().toString();
        HttpPost.loadData(this, "https:/app1.example:8083/xPhone/service", "crm.mobile.order.createNormalOrder",
                GsonUtils.bean2Json(new User().new CreateOrder(soldTo, sendTo, receiveTicketNo, payerNo, companyNo, materialNo, orderAmount, transportType, FactoryNo, storageLocation, travel)),
                sessionid, new MyStringCallback(this) {
                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        if (response != null) {
                            Next(response);
                        }
                    }
                });
    }

    private void Next(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");
            // On success, the raw response, the price label with its unit, the total text and the
            // quantity go to MyCreateOrder. This screen then closes. Any other status, or
            // unparsable JSON, leaves the screen unchanged.
            if ("1".equals(status)) {
                Intent intent = new Intent(CommonOrder.this, MyCreateOrder.class);
                intent.putExtra("response", response);
                intent.putExtra("money", danjia_money_tv.getText().toString());
                intent.putExtra("all_money_tv", all_money_tv.getText());
                intent.putExtra("count", et_ds_count.getText().toString());
                startActivity(intent);
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * 通过网络请求获取工厂集合
     */
    private void FactoryRequest(String customerNo) {
        // Only the first page of 10 factories is requested, and the first entry becomes the
        // default.
        String pageNo = "1";
        String pageSize = "10";
        HttpPost.loadData(this, "https:/app1.example:8083/xPhone/service", "crm.mobile.common.relationCompanyList", GsonUtils.bean2Json(new User.BankCard(customerNo, pageSize, pageNo)),
                sessionid, new MyStringCallback(this, false) {
                    @Override
                    public void onResponse(String response, int id) {
                        super.onResponse(response, id);
                        Log.e("Cat", response);
                        FactoryBean factoryBean = GsonUtils.json2Bean(response, FactoryBean.class);
                        List<FactoryBean.Result> mlist = factoryBean.getResult();
                        //默认选中第一个工厂
                        if (mlist != null && mlist.size() != 0) {
                            FactoryName = mlist.get(0).getFactoryName();//工厂名字.公司编号.工厂编号
                            FactoryNo = mlist.get(0).getFactoryNo();
                            companyNo = mlist.get(0).getCompanyNo();
                            Log.e("Cat","FactoryRequest: companyNo===="+companyNo);
                            gc_tv.setText(FactoryName);
                        }
                    }
                });
    }

}
