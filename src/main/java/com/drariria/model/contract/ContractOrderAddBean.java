/*
 * Carries the answer to creating a contract order: a status and one Result holding the new order
 * number, its status code and text, the order type code and a tip message. description has no
 * getter.
 */
package com.drariria.model.contract;

import java.io.Serializable;

/**
 * 创建合同订单 (crm.mobile.order.createContractOrder); result is a single object.
 */
public class ContractOrderAddBean {
    private String status;
    private String description;
    private Result result;

    public String getStatus() {
        return status;
    }

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {
        private String orderNo;
        /**
         * ENABLE, OVER_FROZEN, OVERDUE_FROZEN or OVERDUE_AND_OVER_FROZEN.
         */
        private String orderStatus;
        /**
         * orderStatusTxt is the display text for orderStatus, and tipMsg is a separate message
         * beside it.
         */
        private String orderStatusTxt;
        /**
         * ZCR1 自提, ZCR2 配送.
         */
        private String orderTypeCode;
        private String tipMsg;

        public String getOrderNo() {
            return orderNo;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public String getOrderStatusTxt() {
            return orderStatusTxt;
        }

        public String getOrderTypeCode() {
            return orderTypeCode;
        }

        public String getTipMsg() {
            return tipMsg;
        }
    }
}
