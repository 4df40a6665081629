/*
 * Shared constants: codes exchanged with the server for users, orders, shipping, vehicles,
 * materials, demand plans, loans, credit, deliveries and messages, most paired with a Chinese
 * display text, plus keys for values stored locally. Codes and their texts are paired by name
 * only, so adding a code means adding its text beside it.
 */
package com.drariria.constant;

public class MyConstant {
    public static final String USERNAME = "username";
    public static final String MOBILE = "mobile";
    public static final String USER_STATUS_ENABLE = "ENABLE";
    public static final String USER_STATUS_DISABLE = "DISABLE";
    public static final String USER_STATUS_INIT = "INIT";
    public static final int VFCODE_EXPIRED_TIME = 600;
    public static final String DESTROY_VF_CODE_TRUE = "TRUE";
    public static final String DESTROY_VF_CODE_FALSE = "FALSE";

    public static final String CUSTOMER_BIND_STATUS = "TRUE";//已绑定
    public static final String CUSTOMER_NOT_BIND_STATUS = "FALSE";//未绑定

    /**
     * Shipping types use "Z1" and "Z2", the same strings as the change-order statuses below, so a
     * code only has meaning together with the field it came from.
     */
    public static final String SHIPPING_TYPE_CAR_TRANSPORT = "Z1";//汽车
    public static final String SHIPPING_TYPE_CAR_TRANSPORT_DESC = "汽车";
    public static final String SHIPPING_TYPE_TRAIN_TRANSPORT = "Z2";//火车
    public static final String SHIPPING_TYPE_TRAIN_TRANSPORT_DESC = "火车";
    public static final String SHIPPING_TYPE_SHIP_TRANSPORT = "Z3";//轮船
    public static final String SHIPPING_TYPE_SHIP_TRANSPORT_DESC = "轮船";
    public static final String SHIPPING_TYPE_TRANSFER_TO_SHIP = "Z4";//转船
    public static final String SHIPPING_TYPE_TRANSFER_TO_SHIP_DESC = "转船运";

    public static final String CHANGE_ORDER_STATUS_CLOSED = "Z1";//关闭
    public static final String CHANGE_ORDER_STATUS_DISABLE = "Z2";//停用
    /**
     * Same "ENABLE" string as USER_STATUS_ENABLE and ORDER_STATUS_ENABLE, so one value compares
     * equal to all three.
     */
    public static final String CHANGE_ORDER_STATUS_ENABLE = "ENABLE";//正常

    public static final String ORDER_TYPE_PICKED_UP = "ZCR1";//自提
    public static final String ORDER_TYPE_PICKED_UP_DESC = "自提";
    public static final String ORDER_TYPE_DISPATCHING = "ZCR2";//配送
    public static final String ORDER_TYPE_DISPATCHING_DESC = "配送";

    /**
     * Boxed Integer rather than int, unlike VFCODE_EXPIRED_TIME; comparisons against other Integer
     * objects should use equals.
     */
    public static final Integer VEHICLES_TYPE_ENABLE = 1;
    public static final Integer VEHICLES_TYPE_DISABLE = 2;
    public static final Integer VEHICLES_TYPE_BLACKLIST = 3;
    /**
     * Vehicle kind codes, separate from the numeric status codes above; each has a _DESC text.
     */
    public static final String VEHICLES_TYPE_CAR = "CAR";
    public static final String VEHICLES_TYPE_CAR_DESC = "车";
    public static final String VEHICLES_TYPE_SHIP = "SHIP";
    public static final String VEHICLES_TYPE_SHIP_DESC = "船";
    public static final String VEHICLES_TYPE_ENABLE_DESC = "正常";
    public static final String VEHICLES_TYPE_DISABLE_DESC = "禁用";
    public static final String VEHICLES_TYPE_BLACKLIST_DESC = "黑名单";

    public static final String ORDER_STATUS_ENABLE = "ENABLE";//正常
    public static final String ORDER_STATUS_DISABLE = "DISABLE";//停用
    public static final String ORDER_STATUS_CLOSED = "CLOSED";//关闭
    public static final String ORDER_STATUS_OVER_FROZEN = "OVER_FROZEN";//超额冻结
    public static final String ORDER_STATUS_OVERDUE_FROZEN = "OVERDUE_FROZEN";//超期冻结
    public static final String ORDER_STATUS_FINISH = "FINISH";//已完成交货
    public static final String ORDER_STATUS_OVERDUE_AND_OVER_FROZEN = "OVERDUE_AND_OVER_FROZEN";//超期超额冻结

    /**
     * Display text for each ORDER_STATUS code above, paired one to one by the _TXT suffix.
     */
    public static final String ORDER_STATUS_ENABLE_TXT = "正常";//正常
    public static final String ORDER_STATUS_DISABLE_TXT = "停用";//停用
    public static final String ORDER_STATUS_CLOSED_TXT = "关闭";//关闭
    public static final String ORDER_STATUS_OVER_FROZEN_TXT = "超额冻结";//超额冻结
    public static final String ORDER_STATUS_OVERDUE_FROZEN_TXT = "超期冻结";//超期冻结
    public static final String ORDER_STATUS_FINISH_TXT = "已完成交货";//已完成交货
    public static final String ORDER_STATUS_OVERDUE_AND_OVER_FROZEN_TXT = "超期超额冻结";//超期超额冻结

    /**
     * Option names in lowerCamelCase, unlike the upper-case status codes around them.
     */
    public static final String ORDER_OPTION_CHANGE_STATUS = "changeStatus";
    public static final String ORDER_OPTION_UPDATE_TRAVEL = "updateTravel";
    public static final String ORDER_OPTION_UPDATE_AMOUNT = "updateAmount";

    public static final String MATERIAL_GROUP_BZ = "Z10";//包装
    public static final String MATERIAL_GROUP_BZ_DESC = "包装";
    public static final String MATERIAL_GROUP_SZ = "Z20";//散装
    public static final String MATERIAL_GROUP_SZ_DESC = "散装";

    /**
     * Fragment_PS uses these as switch case labels, which Java allows only for compile-time
     * constants, so they must stay static final String literals.
     */
    public static final String DEMAND_PLAN_STATUS_WAIT_ALLOT = "WAIT_ALLOT";
    public static final String DEMAND_PLAN_STATUS_ALLOTTED = "ALLOTTED";
    public static final String DEMAND_PLAN_STATUS_WAIT_PAY = "WAIT_PAY";
    public static final String DEMAND_PLAN_STATUS_FINISHED = "FINISHED";
    public static final String DEMAND_PLAN_STATUS_CLOSED = "CLOSED";
    /**
     * Texts for the five statuses above, paired by name; Fragment_PS shows the server's own
     * planStatusTxt rather than these.
     */
    public static final String DEMAND_PLAN_STATUS_WAIT_ALLOT_TXT = "未分配";
    public static final String DEMAND_PLAN_STATUS_ALLOTTED_TXT = "已分配";
    public static final String DEMAND_PLAN_STATUS_WAIT_PAY_TXT = "待付款";
    public static final String DEMAND_PLAN_STATUS_FINISHED_TXT = "已完成";
    public static final String DEMAND_PLAN_STATUS_CLOSED_TXT = "关闭";

    /**
     * Loan types are digit strings, not ints, so compare them with equals; "4" stands for all
     * types.
     */
    public static final String LOAN_TYPE_CASH = "1";//现金
    public static final String LOAN_TYPE_TICKET = "2";//票据
    public static final String LOAN_TYPE_TRANSFER = "3";//转帐
    public static final String LOAN_TYPE_ALL = "4";//全部

    //在途授信,未结算金额,余额（授信额度）,当前资金池
    public static final String CREDIT_INTERFACE_CREDIT_LIMIT =
            "CREDIT_LIMIT";
    public static final String CREDIT_INTERFACE_BALANCE = "BALANCE";
    public static final String CREDIT_INTERFACE_NOT_SETTLED =
            "NOT_SETTLED";
    public static final String CREDIT_INTERFACE_CURRENT_COLLECTION = "CURRENT_COLLECTION";

    //本地保存的键名
    public static final String SESSIONID = "sessionId";
    public static final String CUSTOMERSERVICE = "customerService";
    public static final String CUSTOMERNAME = "customerName";
    /**
     * Lower-case name kept as is; callers refer to this exact identifier.
     */
    public static final String servicephone = "servicePhone";
    public static final String LOCKSOLDTO = "lockSoldTo";
    public static final String CUSTOMERNO = "customerNo";


    /**
     * Delivery statuses are the digit strings "0" to "3", each with a matching _DESC text.
     */
    public static final String DELIVERY_STATUS_WAIT_TO_IN = "0";
    public static final String DELIVERY_STATUS_WAIT_TO_IN_DESC = "未进厂";
    public static final String DELIVERY_STATUS_HAD_IN = "1";
    public static final String DELIVERY_STATUS_HAD_IN_DESC = "已进厂";
    public static final String DELIVERY_STATUS_HAD_OUT = "2";
    public static final String DELIVERY_STATUS_HAD_OUT_DESC = "已出厂";
    public static final String DELIVERY_STATUS_CLOSED = "3";
    public static final String DELIVERY_STATUS_CLOSED_DESC = "关闭";

    /**
     * Message categories and types as upper-case codes, with no display texts here.
     */
    public static final String MESSAGE_CATEGORY_GLOBAL = "GLOBAL";
    public static final String MESSAGE_CATEGORY_MINE = "MINE";
    public static final String MESSAGE_TYPE_HX_NEWS = "HX_NEWS";
    public static final String MESSAGE_TYPE_SALES_PROMOTION = "SALES_PROMOTION";
    public static final String MESSAGE_TYPE_MALL_NOTICE = "MALL_NOTICE";
    public static final String MESSAGE_TYPE_CLOSE_DOWN = "CLOSE_DOWN";

}
