/*
 * Shows one order's details, lets the user edit its total quantity while a price total updates
 * live, and sends the order's server actions from this screen. Each resume posts a details request
 * for the order number in the launching intent. Its callback fills the views, stores the contract
 * price in the static money field along with bagWeight, productType and the response's order
 * number and type, and then calls myBtnClick to set the bottom buttons and the save action from
 * the order's state code. A TextWatcher, chosen by productType and bagWeight, reprices the
 * quantity as it is typed, and the save dialog checks bag multiples before it posts the new amount
 * and reloads the details. The bottom buttons post disable, enable or credit-check requests that
 * open Disable_Order, or search the order list to open a delivery screen, and leaving by back
 * returns the surplus amount and status text with result code 101.
 */
package com.drariria.activity.ordercontrol;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drariria.R;
import com.drariria.activity.deliverydeal.CreateDeliveryActivity;
import com.drariria.activity.deliverydeal.DeliveryToMeActivity;
import com.drariria.base.BaseActivity;
import com.drariria.callback.MyStringCallback;
import com.drariria.model.User;
import com.drariria.model.commonorder.OrderParticularsBean;
import com.drariria.model.deliverydeal.DeliveryDeal;
import com.drariria.model.deliverydeal.DeliveryDealBase;
import com.drariria.utils.CommenUtils;
import com.drariria.utils.GsonUtils;
import com.drariria.utils.HttpPost;
import com.drariria.utils.MyDialog;
import com.drariria.utils.SPUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every view is bound in init, so each request callback below assumes onCreate has already run.
 * The activity is itself the click listener for the three bottom buttons and for the header back
 * and save areas.
 */
public class OrderParticulars extends BaseActivity implements View.OnClickListener {

    /**
     * Log tag used by the Log.e calls that trace OrderNo and orderNo_str.
     */
    private
    static final String TAG = "OrderParticulars" ;
    private TextView contractNo_tv ;//合同号
    private TextView surplusAmount_tv ;//可用订单量
    private TextView orderStatusDesc_tv ;//订单状态名称
    private TextView materialName_tv ;//物料编号名称
    private TextView contractPrice  ;//合同单价
    private TextView factoryPrice  ;//出厂价格
    private TextView factoryName  ;//厂区编号名称
    private TextView soldToName  ;//出售方名称
    private TextView issueAmount  ;//签发量
    private TextView settlementNumber  ;//可结算量
    private TextView sendToName  ;//交货方名称
    private TextView parerName  ;//支付方名称
    private TextView shippingTypeTxt  ;//运输方式描述
    private TextView storageLocationTxt  ;//仓库描述
    private TextView orderType  ;//订单类型
    private TextView orderNo  ;//订单编号
    private TextView createDateTime  ;//创建日期
    /**
     * The details response writes the total here with " 元" appended, while the watchers write only
     * the number.
     */
    private TextView order_AllMoney  ;//计算总价显示
    private TextView shipingNo  ;//车牌号
    private LinearLayout ll_contractNo ;//合同号LinearLayout
    private LinearLayout shiping_linearlayout ;//车牌号线性布局
    /**
     * The save request and the Disable_Order extras both read the current text of this field, not
     * a stored value.
     */
    private EditText et_ds_count ;//订单总量输入框
    private RelativeLayout rl_back ;//返回
    private RelativeLayout rl_choose ;//完成，保存
    private RelativeLayout rl_button_btn ;//底部按钮布局
    private Button btn_bottom_lift ;//底部左按钮
    private Button btn_bottom_center ;//底部中间按钮
    private Button btn_bottom_right ;//底部右按钮
    /**
     * Order number from the launching intent's "OrderNo" extra. The details, save, disable, enable
     * and credit requests all send it, and setIntentData forwards it to the delivery screen.
     */
    private String OrderNo ;//传递过来的参数
    /**
     * setIntentData opens CreateDeliveryActivity only when this is "ZCR1" and opens
     * DeliveryToMeActivity for every other value.
     */
    private String OrderType_str ;//接口返回的订单类型
    /**
     * Only the manifest search sends this echoed number, so it stays null until a details response
     * has been handled.
     */
    private String orderNo_str ;//接口返回的订单编号
    /**
     * The launching intent, kept so that setIntentResult can add extras to it and hand it back as
     * the result; the extras it arrived with go back too.
     */
    private Intent intent ;
    /**
     * Read from preferences under "sessionId" in init and passed with every HttpPost request.
     */
    private String sessionid ;
    private double orderAmount ;
    /**
     * Contract price text from the latest details response; it feeds both the price view and
     * money.
     */
    private String ContractPrice ;
    private double contractPrice_double ;
    private String orderStatusDesc ;
    private String customerNo ;
    /**
     * Static, so one value is shared by every instance of this activity. Each details response
     * sets it from the contract price, and the quantity watchers multiply typed amounts by it.
     */
    private static double money=0.00 ;

    /**
     * The save dialog enforces bag multiples only when this is exactly "40" or "50", and
     * MyEditTextListener compares it with "0". The default "0" means that neither bag check
     * applies before a response arrives.
     */
    private String bagWeight = "0" ;
    /**
     * Material group from the details response. Together with bagWeight it picks which watcher
     * MyEditTextListener attaches.
     */
    private String productType = "Z10" ;
    /** The watcher MyEditTextListener attached last; each resume replaces it. */
    private TextWatcher textWatcher ;

    private String lable = "" ;//标识 用于标记从哪里跳转过来的
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.order_particulars_layout );
        // init binds the views and reads the intent extras, and onResume, which runs after this,
        // relies on both.
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the header save action on every resume; only the ENABLE and frozen branches of
        // myBtnClick show it again once the details arrive.
        initVisibleRight( false );
        // Details are requested only when isNetWork reports a connection, but the watcher is
        // reattached either way. The watcher reads productType and bagWeight as they stand at that
        // moment, which are the last handled response's values or the field defaults.
        if (isNetWork())
        {
            //全局参数 订单详情
            MyHttpRequest();
        }
        //et_ds_count监听
        MyEditTextListener();
    }

    private void init(){
        // The header's right-hand action is labelled as save here; onResume and myBtnClick decide
        // whether it is visible.
        initHeader( getResources().getString( R.string.DDXQ_one ) );
        setRightText( "保存" );

        intent = getIntent();
        lable = intent.getStringExtra( "lable" );//标识 从哪个界面跳转过来
        sessionid = SPUtils.getString( this, "sessionId" );
        OrderNo = getIntent().getStringExtra( "OrderNo" );
        // The three bottom buttons get this listener here and are bound to fields further down;
        // onClick tells them apart by view id.
        findViewById( R.id.btn_disable ).setOnClickListener( this );
        findViewById( R.id.btn_credit ).setOnClickListener( this );
        findViewById( R.id.btn_create_manifest ).setOnClickListener( this );
        et_ds_count = (EditText) findViewById( R.id.et_ds_count );
        ll_contractNo = (LinearLayout) findViewById( R.id.ll_contractNo );
        contractNo_tv = (TextView) findViewById( R.id.contractNo );
        surplusAmount_tv = (TextView) findViewById( R.id.surplusAmount_tv );
        orderStatusDesc_tv = (TextView) findViewById( R.id.orderStatusDesc_tv );
        materialName_tv = (TextView) findViewById( R.id.materialName_tv );
        contractPrice = (TextView) findViewById( R.id.contractPrice );
        factoryPrice = (TextView) findViewById( R.id.factoryPrice );
        factoryName = (TextView) findViewById( R.id.factoryName );
        soldToName = (TextView) findViewById( R.id.soldToName );
        issueAmount = (TextView) findViewById( R.id.issueAmount );
        settlementNumber = (TextView) findViewById( R.id.settlementNumber );
        sendToName = (TextView) findViewById( R.id.sendToName );
        parerName = (TextView) findViewById( R.id.parerName );
        shippingTypeTxt = (TextView) findViewById( R.id.shippingTypeTxt );
        storageLocationTxt = (TextView) findViewById( R.id.storageLocationTxt );
        orderType = (TextView) findViewById( R.id.orderType );
        orderNo = (TextView) findViewById( R.id.orderNo );
        createDateTime = (TextView) findViewById( R.id.createDateTime );
        order_AllMoney = (TextView) findViewById( R.id.order_AllMoney );
        shipingNo = (TextView) findViewById( R.id.shipingNo );

        btn_bottom_lift = (Button) findViewById( R.id.btn_disable );
        btn_bottom_center = (Button) findViewById( R.id.btn_credit );
        btn_bottom_right = (Button) findViewById( R.id.btn_create_manifest );
        shiping_linearlayout = (LinearLayout) findViewById( R.id.shiping_linearlayout );
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_choose = (RelativeLayout) findViewById( R.id.rl_choose);
        rl_button_btn = (RelativeLayout)findViewById(R.id.rl_button_btn);

        // The header back and save areas share the same onClick as the bottom buttons.
        rl_choose.setOnClickListener( this );
        rl_back.setOnClickListener( this );

    }

    @Override
    public void onClick(View v) {
        Intent intent = null ;
        boolean openNext = false ;
        switch (v.getId()){
            // Header back sets the result before finishing, the same path that onBackPressed
            // takes.
            case R.id.rl_back:
                //返回
                setIntentResult();
                finish();
                break;
            // Save only opens the confirmation dialog; validation and the request happen in its OK
            // callback.
            case R.id.rl_choose:
                //保存 或 完成
                myDialog();
                break;
            case R.id.btn_disable:
                // isRefresh is written to preferences before the request is sent, so it is set
                // even when the server refuses the change.
                SPUtils.put( this , "isRefresh" ,true);//标识是否刷新
                // The label that myBtnClick wrote is the state here. "停用" sends the disable
                // request, and any other label sends the enable request, including the layout's
                // own label for states that myBtnClick does not relabel.
                if ("停用".equals( btn_bottom_lift.getText() )){
                    //停用订单 订单栏
                    orderDisAbleHttpRequest();
                    openNext = false ;
                }else {
                    //启用订单
                    orderEnAbleHttpRequest();
                    openNext = false ;
                }
                break;
            // The credit check also flags isRefresh first; Disable_Order opens only if the server
            // answers status "1".
            case R.id.btn_credit:
                SPUtils.put( this , "isRefresh" ,true);//标识是否刷新
                //信用检查
                orderCheckHttpRequest();
                openNext = false ;
                break;
            // Looks the order up in the order list and opens a delivery screen from the first
            // match; setIntentData does the routing.
            case R.id.btn_create_manifest:
                //创建提货单
                myManifestHttpRequest();
                openNext = false ;
                break;
        }
        if (openNext){
            startActivity( intent );
            finish();
        }
    }
    //保存 或 完成 提示框
    private void myDialog(){
        // showDiglog calls btnOK or btnCancel. Cancel does nothing, so the edited text stays in
        // the field unsaved.
        new MyDialog( this ).showDiglog("是否保存？", new MyDialog.myDialogBtn() {
            @Override
            public void btnOK() {
                //确定
                String amountText = et_ds_count.getText().toString();
                if (!TextUtils.isEmpty( amountText )){
                    // parseDouble throws NumberFormatException on text that is not a number, so
                    // this relies on the field holding numeric text.
                    double tons = Double.parseDouble( amountText );
                    // Bag rules apply only to the exact strings "40" and "50"; any other bagWeight
                    // goes straight to the zero check.
                    if ("40".equals( bagWeight )){
                        // Multiplying by 1000 before the modulo allows fractional input. For
                        // example, 1.2 becomes 1200, and 1200 % 40 == 0 passes, while 1.25 becomes
                        // 1250, and 1250 % 40 == 10 is rejected. The product is rounded, so input
                        // with more than three decimals is checked on its rounded value.
                        int kilograms = (int) Math.round(tons*1000);
                        if ( kilograms % 40 != 0){
                            Toast.makeText( OrderParticulars.this , "此商品为40kg包装类，请输入4的倍数" , Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // The same check for 50 kg bags. 2.5 becomes 2500 and passes, while 2.52
                    // becomes 2520, which leaves 20 and is rejected.
                    if ("50".equals( bagWeight )){
                        setLog_E( "到这里了baochuang50505055" );
                        int kilograms = (int) Math.round(tons*1000);
                        if ( kilograms % 50 != 0){
                            Toast.makeText( OrderParticulars.this , "此商品为50kg包装类，请输入5的倍数" , Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // Zero is recognised by its text. "0", "0.0" and "0.00" are refused with a
                    // toast, and any other text goes to orderSaveHttpRequest, which reads the
                    // field again.
                    if (!"0".equals( amountText ) && !"0.0".equals( amountText ) && !"0.00".equals( amountText )){
                        orderSaveHttpRequest();
                    }else {
                        CommenUtils.showSingleToast( OrderParticulars.this , "订单总量不能为0" );
                    }
                }

            }

            @Override
            public void btnCancel() {
            }
        } );
    }
    //订单详情
    private void MyHttpRequest() {
        Log.e( TAG, "MyHttpRequest:OrderNo======" +OrderNo  );
        // Posts getOrderDetail with the launching intent's OrderNo, wrapped by orderProduct, and
        // the stored session id; the anonymous callback below does every view update.
        HttpPost.loadData( this, "https:/app1.orders.example:8083/xPhone/service" , "crm.mobile.order.getOrderDetail", GsonUtils.bean2Json( new User().new orderProduct( OrderNo ) ), sessionid, new MyStringCallback( this ) {
            @Override
            public void onResponse(String response, int id) {
                // The superclass handler runs first for every response, before the checks below.
                super.onResponse( response, id );

                // An empty body only shows a toast; the views keep their previous values and
                // myBtnClick is not called.
                if (TextUtils.isEmpty( response )){
                    CommenUtils.showSingleToast( getApplicationContext() , "没有请求到数据" );
                    return;
                }
               OrderParticularsBean orderParticularsBean = GsonUtils.json2Bean( response , OrderParticularsBean.class );
                setLog_E( "orderParticularsBean====="+orderParticularsBean );
                OrderParticularsBean.Result result = orderParticularsBean.getResult();
                // A null result leaves the whole screen, money, bagWeight and productType as they
                // were.
                if (result != null){

                    //可用订单量
                    String OrderAmount = result.getOrderAmount();
                    // OrderAmount must be a numeric string here and again for the total below,
                    // because parseDouble throws on null or non-numeric text.
                    orderAmount = Double.parseDouble( OrderAmount );
                    //合同单价
                    ContractPrice = result.getContractPrice();
                    //包装材料重量
                    bagWeight = result.getBagWeight();
                    //产品类型 "Z10"
                    productType = result.getMaterialGroup();
                    setLog_E( bagWeight );
                    setLog_E( productType );
                    //合同号
                    customerNo = result.getContractNo();
                    //订单状态描述
                    orderStatusDesc = result.getOrderStatusDesc();
                    //用于分支订单状态来判断 底部的是什么按钮
                    String orderStateCode_str = result.getOrderStateCode();
                    //订单编号
                    orderNo_str = result.getOrderNo();
                    Log.e( TAG, "MyHttpRequest:orderNo_str======" +orderNo_str  );
                    //订单类型
                    OrderType_str = result.getOrderType();
                    // ShippingType decides further down whether the plate-number row is shown.
                    String ShippingType = result.getShippingType();
                    //订单总量 OrderAmount
                    et_ds_count.setText(OrderAmount);

                    // isEmpty needs a non-null string. An empty contract number hides the whole
                    // contract row rather than showing a blank value.
                    String contractNo = result.getContractNo();
                    if (contractNo.isEmpty()){
                        ll_contractNo.setVisibility( View.GONE );
                    }else {
                        ll_contractNo.setVisibility( View.VISIBLE );
                        contractNo_tv.setText( contractNo );//合同号
                    }
                    //可用订单量 surplusAmount
                    surplusAmount_tv.setText( orderParticularsBean.getResult().getSurplusAmount() );
                    //订单状态 orderStatusDesc
                    orderStatusDesc_tv.setText( orderParticularsBean.getResult().getOrderStatusDesc() );
                    //物料编号 materialName_tv
                    materialName_tv.setText( orderParticularsBean.getResult().getMaterialName() );
                    //合同单价 contractPrice
                    contractPrice.setText(ContractPrice) ;
                    // money is set from the same price text as the contractPrice view, so the
                    // watchers price typed quantities with the latest response's price.
                    money = Double.parseDouble( ContractPrice );
                    //出厂价格
                    factoryPrice.setText(orderParticularsBean.getResult().getFactoryPrice()) ;
                    //厂区编号名称 factoryName
                    factoryName.setText(orderParticularsBean.getResult().getFactoryName()) ;
                    //出售方名称 soldToName
                    soldToName.setText(orderParticularsBean.getResult().getSoldToName()) ;
                    //签发量 issueAmount
                    issueAmount.setText(orderParticularsBean.getResult().getIssueAmount()) ;
                    //可结算量 settlementNumber
                    settlementNumber.setText(orderParticularsBean.getResult().getSettlementAmount()) ;
                    //交货方名称 sendToName
                    sendToName.setText(orderParticularsBean.getResult().getSendToName()) ;
                    //支付方名称 parerName
                    parerName.setText(orderParticularsBean.getResult().getPayerName()) ;
                    setLog_E( "payerNo===="+orderParticularsBean.getResult().getPayerNo());
                    //运输方式描述 shippingTypeTxt
                    shippingTypeTxt.setText(orderParticularsBean.getResult().getShippingTypeTxt()) ;
                    //仓库描述 storageLocationTxt
                    storageLocationTxt.setText(orderParticularsBean.getResult().getStorageLocationTxt()) ;
                    //订单类型 orderType
                    orderType.setText(orderParticularsBean.getResult().getOrderTypeName()) ;
                    //订单编号
                    orderNo.setText(orderParticularsBean.getResult().getOrderNo()) ;
                    //创建日期  createDateTime
                    String time = result.getCreateDateTime();
                    createDateTime.setText(time) ;
                    //计算总价显示 order_AllMoney
                    double amount = Double.parseDouble( OrderAmount );
                    contractPrice_double = Double.parseDouble(ContractPrice) ;
                    // Both factors go through Double.toString before BigDecimal, so the product
                    // uses their shortest decimal forms and not their binary expansions. For
                    // example, quantity 2.5 at price 300.4 gives exactly 751.00, displayed as
                    // "751.00 元".
                    BigDecimal dbDecimal = new BigDecimal( Double.toString( amount) );
                    BigDecimal db_contactPrice = new BigDecimal( Double.toString( contractPrice_double) );
                    double all =  dbDecimal.multiply( db_contactPrice ).doubleValue();
                    // "#.00" always prints two decimals, rounds half-even and drops the leading
                    // zero below 1, for example 0.5 as ".50".
                    DecimalFormat df=new DecimalFormat("#.00");
                    order_AllMoney.setText("" + df.format( all ) + " 元");

                    // Only the shipping types "Z3" and "Z4" show the plate-number row; any other
                    // value, null included, hides it.
                    if( "Z3".equals(ShippingType)){
                        shiping_linearlayout.setVisibility( View.VISIBLE );
                    }else if ("Z4".equals( ShippingType )){
                        shiping_linearlayout.setVisibility( View.VISIBLE );
                    }else {
                        shiping_linearlayout.setVisibility( View.GONE );
                    }
                    //车牌号
                    shipingNo.setText(orderParticularsBean.getResult().getCyh()) ;

                    //btn 按钮点击
                    myBtnClick( OrderType_str,orderStateCode_str,btn_bottom_lift,btn_bottom_center,btn_bottom_right );
                }
            }
        } );
    }
    /**
     * 订单类型
     * @param orderType 订单类型
     * @param type 订单状态 状态Code 根据orderType 大订单类型来判断是否可以点击
     * @param btn_bottom_lift
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void myBtnClick(String orderType , String type , Button btn_bottom_lift , Button btn_bottom_center ,Button btn_bottom_right){
        // A switch on a String throws NullPointerException for null, so both orderType and type
        // must be non-null. Order types other than "ZCR1" and "ZCR2" keep the right button's
        // current label.
        switch (orderType){
            case "ZCR1":
                //创建提货单
                btn_bottom_right.setText( "创提货单" );
                break;
            case "ZCR2" :
                //送货给我
                btn_bottom_right.setText( "送货给我" );
                break;
        }
        // Unknown state codes match no case and leave the editor and buttons as they were. Because
        // onResume hid the save action first, it stays hidden for them.
        switch (type){
            // Finished and closed orders lock the quantity field by removing focusability and hide
            // the whole bottom button bar.
            case "FINISH":
                et_ds_count.setFocusable( false );//是否可编辑
                et_ds_count.setFocusableInTouchMode( false );//是否可聚焦获取
                rl_button_btn.setVisibility( View.GONE );//底部按钮布局
                initVisibleRight( false );//顶部右上角保存 是否可见
                orderStatusDesc_tv.setTextColor( getResources().getColor( R.color.red ) );
                break;
            case "CLOSED":
                et_ds_count.setFocusable( false );
                et_ds_count.setFocusableInTouchMode( false );
                rl_button_btn.setVisibility( View.GONE );
                orderStatusDesc_tv.setTextColor( getResources().getColor( R.color.red ) );
                btn_bottom_center.setBackground( getResources().getDrawable(R.drawable.btn_click_false_huibian)  );
                btn_bottom_right.setBackground( getResources().getDrawable(R.drawable.btn_click_false_huibian)  );
                btn_bottom_center.setTextColor( getResources().getColor( R.color.hui) );
                btn_bottom_right.setTextColor( getResources().getColor( R.color.hui ) );
                btn_bottom_lift.setClickable( false );
                btn_bottom_right.setClickable( false );
                btn_bottom_center.setClickable( false );
                initVisibleRight( false );
                break;
            // A disabled order keeps the quantity locked and leaves only the left button
            // clickable. That button is relabelled "启用", so onClick sends the enable request.
            case "DISABLE":
                et_ds_count.setFocusable( false );
                et_ds_count.setFocusableInTouchMode( false );
                btn_bottom_lift.setText( "启用" );
                orderStatusDesc_tv.setTextColor( getResources().getColor( R.color.red ) );
                btn_bottom_center.setBackground( getResources().getDrawable(R.drawable.btn_click_false_huibian)  );
                btn_bottom_right.setBackground( getResources().getDrawable(R.drawable.btn_click_false_huibian)  );
                btn_bottom_center.setTextColor( getResources().getColor( R.color.hui ) );
                btn_bottom_right.setTextColor( getResources().getColor( R.color.hui ) );
                btn_bottom_lift.setClickable( true );
                btn_bottom_right.setClickable( false );
                btn_bottom_center.setClickable( false );
                initVisibleRight( false );
                break;
            // An enabled order unlocks the quantity and shows the save action. It is the only case
            // here that sets the right-hand button clickable, and it makes the credit-check button
            // unclickable.
            case "ENABLE":
                et_ds_count.setFocusable( true );
                et_ds_count.setFocusableInTouchMode( true );
                btn_bottom_lift.setText( "停用" );
                orderStatusDesc_tv.setTextColor( getResources().getColor( R.color.Blue ) );
                btn_bottom_lift.setBackground( getResources().getDrawable(R.drawable.btn_miaobian_red) );
                btn_bottom_center.setBackground( getResources().getDrawable(R.drawable.btn_click_false_huibian) );
                btn_bottom_right.setBackground( getResources().getDrawable(R.drawable.btn_miaobian_red) );
                btn_bottom_lift.setTextColor( getResources().getColor( R.color.red ) );
                btn_bottom_right.setTextColor( getResources().getColor( R.color.red ) );
                btn_bottom_center.setTextColor( getResources().getColor( R.color.hui ) );
                btn_bottom_center.setClickable( false );
                btn_bottom_lift.setClickable( true );
                btn_bottom_right.setClickable( true );
                initVisibleRight( true );
                break;
            // The three frozen states share one setup: the quantity is editable, save is shown,
            // the left ("停用") and credit buttons are active, and the right-hand button is greyed
            // and unclickable.
            case "OVERDUE_FROZEN":
                et_ds_count.setFocusable( true );
                et_ds_count.setFocusableInTouchMode( true );
                orderStatusDesc_tv.setTextColor( getResources().getColor( R.color.red ) );
                btn_bottom_lift.setBackground( getResources().getDrawable(R.drawable.btn_miaobian_red) );
                btn_bottom_center.setBackground( getResources().getDrawable(R.drawable.btn_miaobian_red) );
                btn_bottom_right.setBackground( getResources().getDrawable(R.drawable.btn_click_false_huibian) );
                btn_bottom_lift.setTextColor( getResources().getColor( R.color.red ) );
                btn_bottom_right.setTextColor( getResources().getColor( R.color.hui ) );
                btn_bottom_center.setTextColor( getResources().getColor( R.color.red ) );
                btn_bottom_center.setClickable( true );
                btn_bottom_lift.setText( "停用" );
                btn_bottom_lift.setClickable( true );
                btn_bottom_right.setClickable( false );
                initVisibleRight( true );
                break;
            case "OVER_FROZEN":
                et_ds_count.setFocusable( true );
                et_ds_count.setFocusableInTouchMode( true );
                orderStatusDesc_tv.setTextColor( getResources().getColor( R.color.red ) );
                btn_bottom_lift.setBackground( getResources().getDrawable(R.drawable.btn_miaobian_red) );
                btn_bottom_center.setBackground( getResources().getDrawable(R.drawable.btn_miaobian_red) );
                btn_bottom_right.setBackground( getResources().getDrawable(R.drawable.btn_click_false_huibian) );
                btn_bottom_center.setTextColor( getResources().getColor( R.color.red ) );
                btn_bottom_lift.setTextColor( getResources().getColor( R.color.red ) );
                btn_bottom_right.setTextColor( getResources().getColor( R.color.hui ) );
                btn_bottom_lift.setText( "停用" );
                btn_bottom_lift.setClickable( true );
                btn_bottom_center.setClickable( true );
                btn_bottom_right.setClickable( false );
                initVisibleRight( true );
                break;
            case "OVERDUE_AND_OVER_FROZEN":
                et_ds_count.setFocusable( true );
                et_ds_count.setFocusableInTouchMode( true );
                orderStatusDesc_tv.setTextColor( getResources().getColor( R.color.red ) );
                btn_bottom_lift.setBackground( getResources().getDrawable(R.drawable.btn_miaobian_red) );
                btn_bottom_center.setBackground( getResources().getDrawable(R.drawable.btn_miaobian_red) );
                btn_bottom_right.setBackground( getResources().getDrawable(R.drawable.btn_click_false_huibian) );
                btn_bottom_center.setTextColor( getResources().getColor( R.color.red ) );
                btn_bottom_lift.setTextColor( getResources().getColor( R.color.red ) );
                btn_bottom_right.setTextColor( getResources().getColor( R.color.hui ) );
                btn_bottom_center.setClickable( true );
                btn_bottom_lift.setText( "停用" );
                btn_bottom_lift.setClickable( true );
                btn_bottom_right.setClickable( false );
                initVisibleRight( true );
                break;
        }
    }
    //保存
    private void orderSaveHttpRequest(){
        //订单总量：修改上传    et_ds_count
        String orderAmount =  et_ds_count.getText().toString().trim() ;

        // Sends the trimmed field text as the new amount, together with the launching intent's
        // OrderNo; the dialog has already validated it.
        HttpPost.loadData( this, "https:/app1.orders.example:8083/xPhone/service" , "crm.mobile.order.updateOrderAmount", GsonUtils.bean2Json( new User().new orderSave( OrderNo ,orderAmount) ), sessionid, new MyStringCallback( this ) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse( response, id );
                try {
                    // A body that is not JSON or lacks "status" lands in the catch and is only
                    // printed.
                    JSONObject jsonObject = new JSONObject( response );
                    String status = jsonObject.getString( "status" );
                    // Only status "1" is handled. It flags isRefresh, shows the server's
                    // description and reloads the details, which refreshes every view and the
                    // static price; any other status shows nothing.
                    if ("1".equals( status )){
                        SPUtils.put( OrderParticulars.this , "isRefresh" ,true);//标识是否刷新

                        //提示保存
                        Toast.makeText( OrderParticulars.this , jsonObject.getString( "description" ) ,Toast.LENGTH_SHORT).show();
                        //重新请求订单详情
                        MyHttpRequest();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        } );
    }
    //停用订单 订单栏
    private void orderDisAbleHttpRequest(){
        // Posts disableOrder for OrderNo. The values passed on to the next screen come from the
        // views as currently displayed, not from this response.
        HttpPost.loadData( this, "https:/app1.orders.example:8083/xPhone/service" , "crm.mobile.order.disableOrder", GsonUtils.bean2Json( new User().new orderProduct( OrderNo ) ), sessionid, new MyStringCallback( this ) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse( response, id );
                try {
                    JSONObject jsonObject = new JSONObject( response );
                    String description = jsonObject.getString( "description" );
                    String status = jsonObject.getString( "status" );
                    // Status "1" opens Disable_Order with type "disable", status "0" shows the
                    // server's description, and any other status shows nothing. contractPrice and
                    // moneyAll go in as CharSequence straight from getText, while orderNo and
                    // orderAmount are converted to String.
                    if ("1".equals( status )){
                        Toast.makeText( OrderParticulars.this , description ,Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent( OrderParticulars.this , Disable_Order.class );
                        intent.putExtra( "orderNo" ,orderNo.getText().toString() );
                        intent.putExtra( "orderAmount" ,et_ds_count.getText().toString() );
                        intent.putExtra( "contractPrice" ,contractPrice.getText() );
                        intent.putExtra( "moneyAll" ,order_AllMoney.getText() );
                        intent.putExtra( "type" , "disable" );
                        startActivity( intent );
                    }else if ("0".equals( status )){
                        //失败
                        Toast.makeText( OrderParticulars.this , description ,Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } );
    }
    //启用订单
    private void orderEnAbleHttpRequest(){

        HttpPost.loadData( this, "https:/app1.orders.example:8083/xPhone/service" , "crm.mobile.order.enableOrder", GsonUtils.bean2Json( new User().new orderProduct( OrderNo ) ), sessionid, new MyStringCallback( this ) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse( response, id );
                try {
                    JSONObject jsonObject = new JSONObject( response );
                    String status = jsonObject.getString( "status" );
                    // Success opens Disable_Order with type "open" and shows no toast. Every other
                    // status, not only "0", shows the fixed failure message.
                    if ("1".equals( status )){
                        Intent intent = new Intent( OrderParticulars.this , Disable_Order.class );
                        intent.putExtra( "orderNo" ,orderNo.getText().toString() );
                        intent.putExtra( "orderAmount" ,et_ds_count.getText().toString() );
                        intent.putExtra( "contractPrice" ,contractPrice.getText() );
                        intent.putExtra( "moneyAll" ,order_AllMoney.getText() );
                        intent.putExtra( "type" , "open" );
                        startActivity( intent );
                    }else {
                        //失败
                        Toast.makeText( OrderParticulars.this , "启用失败" ,Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        } );
    }
    //信用检查
    private void orderCheckHttpRequest() {

        HttpPost.loadData( this, "https:/app1.orders.example:8083/xPhone/service", "crm.mobile.order.checkStatus", GsonUtils.bean2Json( new User().new orderProduct( OrderNo ) ), sessionid, new MyStringCallback( this ) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse( response, id );
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject( response );
                    String status = jsonObject.getString( "status" );
                    if ("1".equals( status )) {
                        // getString coerces whatever sits under "result" to text, so both a nested
                        // object and a JSON string work; the text is then parsed again to read
                        // orderStatusDesc.
                        String result = jsonObject.getString( "result" );
                        Toast.makeText( OrderParticulars.this , jsonObject.getString( "description" ) ,Toast.LENGTH_SHORT).show();//提示信息
                        JSONObject object = new JSONObject( result );
                        String orderStatusDesc = object.getString( "orderStatusDesc" );//订单状态str
                        // Besides the four view values, this launch adds type "select_xinyong" and
                        // the status text returned by the check.
                        Intent intent = new Intent( OrderParticulars.this, Disable_Order.class );
                        intent.putExtra( "orderNo", orderNo.getText().toString() );
                        intent.putExtra( "orderAmount", et_ds_count.getText().toString() );
                        intent.putExtra( "contractPrice", contractPrice.getText() );
                        intent.putExtra( "moneyAll", order_AllMoney.getText() );
                        intent.putExtra( "type", "select_xinyong" );
                        intent.putExtra( "orderStatusDesc", orderStatusDesc );
                        startActivity( intent );

                    } else {
                        //信用检查失败
                        Toast.makeText( OrderParticulars.this , "信用检查失败" ,Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        } );

    }
    //EditText修改值 增加监听
    private void MyEditTextListener(){
        setLog_E( "监听====" + productType );
        // The previous watcher is removed first, so each resume leaves a single watcher. The two
        // conditions below exclude each other: at most one watcher is added, and none at all when
        // productType is neither "Z10" nor "Z20" while bagWeight is "0".
        et_ds_count.removeTextChangedListener( textWatcher );
        // This watcher and the one below run the same normalising and pricing steps; bag multiples
        // are checked only when saving.
        if ("Z20".equals( productType ) && "0".equals( bagWeight )){
            et_ds_count.addTextChangedListener( textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Clearing the field shows a zero total; the later steps all skip empty text.
                    if (s.toString().isEmpty()){
                        order_AllMoney.setText( "0.00" );
                    }else {
                        // A leading zero followed by one more character is handled here. "0." is
                        // kept and priced as zero, and anything else, such as "05", is cut back to
                        // "0". setText fires this watcher again for the shorter text before this
                        // call continues with s.
                        if (s.toString().substring(0,1).equals( "0" ) && s.toString().length() == 2){
                            setLog_E( s.toString() );
                            setLog_E( s.toString().equals( "0." ) );
                            if ("0.".equals( s.toString() )){
                                setLog_E( "到这里了 " );
                                order_AllMoney.setText( "0.00" );
                                return;
                            }
                            s = s.toString().subSequence( 0,1 );
                            et_ds_count.setText( s );
                            et_ds_count.setSelection( s.length() );
                        }

                    }

                    if (s.toString().isEmpty()){
                        //do nothing
                    }else {
                        if (s.toString().contains( "." )){

                            //小数最多保留两位
                            if ((s.length() - 1 - s.toString().indexOf( "." ))>2){
                                // More than two digits after the point are cut. "1.234" has length
                                // 5 with its point at index 1, which gives 3 decimals, so it
                                // becomes substring(0, 4), "1.23".
                                s = s.toString().subSequence( 0,s.toString().indexOf( "." )+3 );
                                et_ds_count.setText( s );
                                et_ds_count.setSelection( s.length() );

                            }
                            // substring(0) is the whole text, so this fires only when the field
                            // holds just ".", which becomes "0." with the cursor after the point.
                            if (s.toString().trim().substring( 0 ).equals( "." )){
                                s ="0"+ s;
                                et_ds_count.setText( s );
                                et_ds_count.setSelection( 2 );
                            }

                            // A leading zero not followed by a point, such as "00.5", is reset to
                            // "0". Pricing is skipped in this call and left to the re-entered
                            // watcher.
                            if (s.toString().startsWith( "0" ) && s.toString().trim().length()>1){
                                if (!s.toString().substring( 1,2 ).equals(".")){
                                    et_ds_count.setText( s.subSequence( 0 ,1 ) );
                                    et_ds_count.setSelection( 1 );
                                    return;
                                }
                            }
                        }else {
                            //整数最多七位
                            if (s.length() > 7){
                                // Without a point, the number is cut to seven digits, so pasting
                                // "12345678" leaves "1234567".
                                s = s.toString().subSequence(0,7);
                                et_ds_count.setText( s  );
                                et_ds_count.setSelection( s.length() );
                            }
                        }

                        //输入框内容
                        if (s.toString().equals( "0" )){
                            // A lone "0" is priced as zero without parsing.
                            order_AllMoney.setText( "0.00" );
                        }else {
                            // Uses the same decimal-string multiplication as the details total,
                            // with money as the price; for example, 1.5 at 300.0 gives 450.00.
                            double ds_count = Double.parseDouble( s.toString() );
                            BigDecimal countDecimal = new BigDecimal( Double.toString( ds_count ) );//输入框中的值
                            BigDecimal priceDecimal = new BigDecimal( Double.toString( money ) );//订单的单价，全局变量

                            double total = countDecimal.multiply( priceDecimal ).doubleValue();//修改后的总价
                            DecimalFormat df=new DecimalFormat("#.00");
                            String totalText = df.format( total )+"";
                            // "#.00" drops the leading zero below 1, so a total such as 0.5
                            // formats as ".50" and is shown as "0.50".
                            if (totalText.charAt( 0 ) =='.'){
                                totalText = "0" + totalText ;
                            }
                            order_AllMoney.setText( totalText );
                            if ("0.00".equals( totalText )){

                            }
                            }
                        }

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            } );
        }

        // Chosen for "Z10" or for any bagWeight other than "0", with a null bagWeight also landing
        // here. It normalises and prices the input in the same way as the watcher above.
        if ("Z10".equals( productType ) || ((!("0".equals( bagWeight )))) ){
            setLog_E( "到这里了baochuang" );
            et_ds_count.addTextChangedListener( textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.toString().isEmpty()){
                        order_AllMoney.setText( "0.00" );
                    }else {
                        // "0." keeps its text and shows a zero total; any other two-character text
                        // starting with zero is cut back to "0", which re-enters this watcher.
                        if (s.toString().substring(0,1).equals( "0" ) && s.toString().length() == 2){
                            setLog_E( s.toString() );
                            setLog_E( s.toString().equals( "0." ) );
                            if ("0.".equals( s.toString() )){
                                order_AllMoney.setText( "0.00" );
                                return;
                            }
                            s = s.toString().subSequence( 0,1 );
                            et_ds_count.setText( s );
                            et_ds_count.setSelection( s.length() );
                        }

                    }

                    if (s.toString().isEmpty()){
                        //do nothing
                    }else {
                        if (s.toString().contains( "." )){

                            //小数最多保留两位
                            if ((s.length() - 1 - s.toString().indexOf( "." ))>2){
                                // Same two-decimal cut as above, for example "3.456" to "3.45".
                                s = s.toString().subSequence( 0,s.toString().indexOf( "." )+3 );
                                et_ds_count.setText( s );
                                et_ds_count.setSelection( s.length() );

                            }
                            if (s.toString().trim().substring( 0 ).equals( "." )){
                                s ="0"+ s;
                                et_ds_count.setText( s );
                                et_ds_count.setSelection( 2 );
                            }

                            if (s.toString().startsWith( "0" ) && s.toString().trim().length()>1){
                                if (!s.toString().substring( 1,2 ).equals(".")){
                                    et_ds_count.setText( s.subSequence( 0 ,1 ) );
                                    et_ds_count.setSelection( 1 );
                                    return;
                                }
                            }
                            double ds_count = Double.parseDouble(s.toString()) ;
                        }else {
                            //整数最多七位
                            if (s.length() > 7){
                                // Same seven-digit cap on whole numbers as the watcher above.
                                s = s.toString().subSequence(0,7);
                                et_ds_count.setText( s  );
                                et_ds_count.setSelection( s.length() );
                            }
                        }

                        //输入框内容
                        if (s.toString().equals( "0" )){
                            order_AllMoney.setText( "0.00" );
                        }else {
                            // For example, 40.5 at a price of 300.0 gives 12150.00.
                            double ds_count = Double.parseDouble( s.toString() );
                            BigDecimal countDecimal = new BigDecimal( Double.toString( ds_count ) );//输入框中的值
                            BigDecimal priceDecimal = new BigDecimal( Double.toString( money ) );//订单的单价，全局变量

                            double total = countDecimal.multiply( priceDecimal ).doubleValue();//修改后的总价
                            DecimalFormat df=new DecimalFormat("#.00");
                            String totalText = df.format( total )+"";
                            // Adds the leading zero that "#.00" omits for totals below 1.
                            if (totalText.charAt( 0 ) =='.'){
                                totalText = "0" + totalText ;
                            }
                            order_AllMoney.setText( totalText );


                            if ("0.00".equals( totalText )){

                            }
                        }
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            } );
        }
    }

    //用来获取到修改后的数值 用来改变值显示
    private void setIntentResult(){
        String orderStatusDesc = orderStatusDesc_tv.getText().toString();//获取到显示的值
        String surplusAmount = surplusAmount_tv.getText().toString();//获取到显示的值
        // The caller receives the displayed surplus amount under the key "orderAmount", not the
        // edited quantity, along with the status text as shown; both reflect the last details
        // response.
        intent.putExtra( "orderAmount", surplusAmount);
        intent.putExtra( "orderStatusDesc", orderStatusDesc);
        // Result code 101 is sent with the launching intent itself, so its original extras go back
        // too. This must run before finish, as both back paths do.
        setResult(101,intent);
    }

    /**
     * 创建提货单  orderListSearch
     */
    private void myManifestHttpRequest(){
        // Searches the order list with only the response's order number filled in, as the sixth of
        // the eight OrderControl values. A null response is ignored, and anything else goes to
        // setIntentData.
        HttpPost.loadData( this, "https:/app1.orders.example:8083/xPhone/service" , "crm.mobile.order.orderListSearch",
                GsonUtils.bean2Json( new User().new OrderControl( "","","","","" ,orderNo_str,"","" ) ), sessionid, new MyStringCallback( this ) {
            @Override
            public void onResponse(String response, int id) {
                super.onResponse( response, id );
                setLog_E(response);
                if (response != null){
                    setIntentData( response );
                }
            }
        } );
    }

    private void setIntentData(String response) {
        // A null bean or a null result list shows nothing, while an empty list shows a retry
        // toast.
        DeliveryDealBase deliveryDealBase = GsonUtils.json2Bean( response, DeliveryDealBase.class );
        if (deliveryDealBase != null){
            setLog_E( response );
            List<DeliveryDeal> result = deliveryDealBase.getResult();
            if (result != null){
                if (result.size() == 0){
                    CommenUtils.showSingleToast( this , "数据异常，请稍后重试" );
                }else {
                    Intent intent ;
                    // "ZCR1" orders open CreateDeliveryActivity, and every other order type, null
                    // included, opens DeliveryToMeActivity.
                    if ("ZCR1".equals( OrderType_str )){
                        intent = new Intent( this, CreateDeliveryActivity.class);
                    }else {
                        intent = new Intent( this, DeliveryToMeActivity.class);
                    }

                    Bundle bundle = new Bundle();
                    // Only the first match is passed on, as a Serializable under "deliveryDeal",
                    // together with the launching OrderNo. This screen then finishes without
                    // calling setIntentResult.
                    DeliveryDeal deliveryDeal = result.get( 0 );
                    bundle.putSerializable("deliveryDeal", deliveryDeal);
                    intent.putExtras(bundle);
                    intent.putExtra( "orderNo", OrderNo);
                    startActivity(intent);
                    finish();
                }
            }
        }
    }

    //点击返回键，回传订单状态与可用订单量后关闭该页面
    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, because a result set
        // after finishing would not reach the caller.
        setIntentResult();
        super.onBackPressed();
    }
}
