/*
 * Holds the fixed values for talking to the mobile back end: four protocol constants, two base
 * URLs, and many method-name strings in the form "crm.mobile.<module>.<action>". A caller passes
 * HOST_URL together with one method name, a JSON parameter string and the session id to
 * HttpPost.loadData, the way SettingsFragment sends "crm.mobile.common.versionUpdate". All members
 * are public static final Strings, so the class acts only as a namespace and holds no state.
 * Method_FACTORY and METHOD_RELATIONCOMPANYLIST hold the same string, so either one reaches the
 * same server method. The Chinese comments above each constant name the business action the method
 * carries out.
 */
package com.drariria.http;

public class ApiHttpClient {

    /**
     * The app key uses an underscore, "crm_mobile", unlike the dotted prefix of the method names,
     * so the two kinds of value cannot be swapped for each other.
     */
    public static final String APPKEY = "crm_mobile";

    /**
     * Names the client platform; it is fixed as "Android" for this build.
     */
    public static final String CLIENT = "Android";

    /**
     * The "json" format matches how callers read responses, by parsing them with org.json as
     * SettingsFragment does.
     */
    public static final String FORMAT = "json";

    /**
     * A protocol version string that stays "1.0" whatever the app's versionName is;
     * SettingsFragment reads versionName separately from PackageManager.
     */
    public static final String VERSION = "1.0";

    //主机
    public static final String HOST_URL = "https:/app1.example:8083/xPhone/service";

    /**
     * Holds the same scheme, host and port as HOST_URL but without the "/xPhone/service" path, so
     * any path added to it starts at the server root.
     */
    public static final String HOST_URL_DO = "https:/app1.example:8083";

    //登录
    public static final String Method_Logging = "crm.mobile.user.login";

    //首次登录
    public static final String METHOD_FIRSTLOGGING = "crm.mobile.common.resetLoginPwd";

    //密码登录验证密码
    public static final String METHOD_ALTERPASSWORD = "crm.mobile.common.validateLoginPwd";

    //验证支付密码
    public static final String Method_CHACKPAYPASSWORD = "crm.mobile.common.checkPayPassword";

    //忘记密码
    public static final String METHOD_FORGET = "crm.mobile.user.getMobileForgot";

    //重置密码
    public static final String METHOD_RESETPASSWROD = "crm.mobile.user.resetPassword";

    //重置密码获取短信
    public static final String METHOD_GETVFCODE = "crm.mobile.user.sendForgotVfCode";

    //设置登录密码
    public static final String METHOD_SETTINGPASSWROD = "crm.mobile.common.setLoginPwd";

    //设置支付密码
    public static final String MEDTHOD_SETTINGPAYPASSWROD = "crm.mobile.common.setPayPassword";

    //产品列表
    public static final String METHOD_PRODUCT = "crm.mobile.common.productList";

    //下单
    public static final String METHOD_CREATE_ORDER = "crm.mobile.order.createNormalOrder";

    //运输方式
    public static final String METHOD_PRODUCT_TRANSPORT = "crm.mobile.common.shippingType";

    //银行卡列表
    public static final String Method_BANKCARD = "crm.mobile.common.bankCardList";

    //账户明细
    public static final String METHOD_PAYDETAIL = "crm.mobile.pay.getPayDetail";

    //账户明细列表
    public static final String Method_PAYDETAILLIST = "crm.mobile.pay.getPayDetailList";

    //维护银行卡信息
    public static final String Method_BANK = "crm.mobile.bank.getCustomerBankCardList";

    //解绑银行卡
    public static final String Method_BANK_UN = "crm.mobile.bank.unBindBankCard";

    //保存银行卡
    public static final String Method_BANK_ADD = "crm.mobile.bank.saveBank";

    //删除银行卡
    public static final String Method_BANK_DELETE = "crm.mobile.bank.deleteBankCard";

    //银行卡详情
    public static final String Method_BANK_INFO = "crm.mobile.bank.getBankCardDetail";

    //账户余额、垫付款
    public static final String Method_ADVANCE = "crm.mobile.pay.payPageInfo";

    //产品价格
    public static final String METHOD_PRODUCT_MONEY = "crm.mobile.common.productPrice";

    //提交支付
    public static final String METHOD_SUBMITPAY = "crm.mobile.pay.submitPay";

    //订单管理   直接下单
    public static final String METHOD_COMMONORDER = "crm.mobile.order.toNormalOrderPage";

    //订单管理
    public static final String METHOD_ORDERCONTROL = "crm.mobile.order.orderListSearch";

    //修改订单数量
    public static final String METHOD_ORDERCOUNT = "crm.mobile.order.updateOrderAmount";

    //客户列表
    public static final String Method_CLIENT = "crm.mobile.common.customerList";

    //工厂列表
    public static final String Method_FACTORY = "crm.mobile.common.relationCompanyList";

    //订单支付核对
    public static final String METHOD_CREDITASSOCIATIONCHECK = "crm.mobile.pay.creditAssociationCheck";

    //订单状态
    public static final String METHOD_CHECKSTATUS = "crm.mobile.order.checkStatus";

    //订单产品
    public static final String METHOD_ORDERPRODUCT = "crm.mobile.order.getOrderDetail";

    //待发货查询
    public static final String METHOD_WAITSHIPPING = "crm.mobile.query.shipmentQuery";

    //产品型号
    public static final String METHOD_SERIALQUERY = "crm.mobile.query.serialQuery";

    //车牌列表
    public static final String METHOD_SHIPING = "crm.mobile.common.vehiclesList";

    //发货计划列表
    public static final String METHOD_PEISONG = "crm.mobile.demandPlan.demandPlanInfo";

    //发货计划
    public static final String METHOD_DELIVERPEISONG = "crm.mobile.demandPlan.demandPlanListSearch";

    //发货管理
    public static final String METHOD_DELIVERMANAGER = "crm.mobile.delivery.deliveryListSearch";

    //发货计划详情
    public static final String METHOD_DEMAND_PLAN = "crm.mobile.demandPlan.demandPlanDetail";

    //发货计划关闭
    public static final String METHOD_DEMAND_PLAN_CLOSE = "crm.mobile.demandPlan.closeDemandPlan";

    //发货计划更新
    public static final String METHOD_DEMAND_PLAN_UPDATE = "crm.mobile.demandPlan.updateDemandPlan";

    //发货详情
    public static final String METHOD_DELICERY_DETAIL = "crm.mobile.delivery.deliveryDetail";

    //关闭发货
    public static final String METHOD_DELICERY_DETAIL_CLOSE = "crm.mobile.demandPlan.closeDelivery";

    //发货更新
    public static final String METHOD_DELICERY_DETAIL_UPDATE = "crm.mobile.delivery.updateDelivery";

    //车辆列表
    public static final String METHOD_VEHICLES_LIST = "crm.mobile.vehicles.vehiclesList";

    //车辆失效
    public static final String METHOD_DISABLE_VEHICLES = "crm.mobile.vehicles.disableVehicles";

    //车辆生效
    public static final String METHOD_enable_Vehicles = "crm.mobile.vehicles.enableVehicles";

    //取消订单
    public static final String METHOD_ORDERDISABLE = "crm.mobile.order.disableOrder";

    //恢复订单
    public static final String METHOD_ORDERENABLE = "crm.mobile.order.enableOrder";

    //消息列表
    public static final String MESSAGELIST = "crm.mobile.message.messageList";

    //消息详情
    public static final String MESSAGEDETAIL = "crm.mobile.message.messageDetail";

    /**
     * Belongs to the message module with MESSAGELIST and MESSAGEDETAIL, but names the messageGroup
     * action rather than a list or a detail lookup.
     */
    public static final String MESSAGEGROUP = "crm.mobile.message.messageGroup";

    //合同列表
    public static final String Method__CONTRACT_LIST = "crm.mobile.contract.contractList";

    //合同详情
    public static final String Method__CONTRACT_LIST_INFO = "crm.mobile.contract.contractItemList";

    //发货列表
    public static final String HANDLEDELIVERY = "crm.mobile.order.handleDeliveryList";

    //创建合同订单
    public static final String Method__CONTRACT_LIST_Order_ADD = "crm.mobile.order.createContractOrder";

    //创建发货计划
    public static final String CREATEDEMANDPLAN = "crm.mobile.demandPlan.createDemandPlan";

    /**
     * Binding a mobile number lives in the user module, while the change-phone flow uses two
     * common-module methods: CHANGEPHONE_CODE checks the code first, then CHANGEPHONE_NEWPHONE
     * binds the new number.
     */
    public static final String METHOD_BOUNDPHONE = "crm.mobile.user.bindMobile";

    //更改手机号code
    public static final String CHANGEPHONE_CODE = "crm.mobile.common.checkVfCode";

    //更改手机号(新输入)
    public static final String CHANGEPHONE_NEWPHONE = "crm.mobile.common.bindNewMobile";

    //订单添加车辆信息
    public static final String SIMPLEVEHICLESLIST = "crm.mobile.common.simpleVehiclesList";

    //创建发货
    public static final String CREATEDELIVERY = "crm.mobile.delivery.createDelivery";

    //收货地址列表
    public static final String RECEIVEADDRESSLIST = "crm.mobile.common.receiveAddressList";

    //绑卡权限
    public static final String Method_BINDCARD_AUTHORITY = "crm.mobile.common.bindCardAuthority";

    //发送验证码
    public static final String Method_VfCode = "crm.mobile.common.sendVfCode";

    //添加车辆
    public static final String SAVE_VEHICLES = "crm.mobile.common.saveVehicles";

    //修改车辆
    public static final String UPDATE_VEHICLES = "crm.mobile.common.updateVehicles";


    //客户借款信息
    public static final String CUSTOMERLOAN = "crm.mobile.query.customerLoan";

    //客户发票信息
    public static final String CUSTOMERINVOICE = "crm.mobile.query.customerInvoice";

    //sap往来交货信息
    public static final String SAPDELIVERY = "crm.mobile.query.sapDelivery";

    //授信信息
    public static final String CREDITINFO = "crm.mobile.query.creditInfo";

    // 保存收货地址
    public static final String SAVERECEIVEADDRESS = "crm.mobile.common.saveReceiveAddress";

    // 删除收货地址
    public static final String DELETERECEIVEADDRESS = "crm.mobile.common.deleteReceiveAddress";

    // 用户支付账户所属关联公司
    public static final String METHOD_RELATIONCOMPANYLIST = "crm.mobile.common.relationCompanyList";
}
