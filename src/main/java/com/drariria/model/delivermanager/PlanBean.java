/*
 * Response shape for one demand plan's details: a status string and one Result. That Result holds
 * the plan data (number, amount, product, send time, address, factory, contact, remarks, status)
 * together with the linked order's number, sold-to name and status text. Every value is a string
 * read through a getter, and nothing is computed here.
 */
package com.drariria.model.delivermanager;

/**
 * 需求计划详情
 */
public class PlanBean {

    private String status;
    private Result result;

    public String getStatus() {
        return status;
    }

    public Result getResult() {
        return result;
    }

    /**
     * Non-static inner class, so a Result cannot exist without an enclosing PlanBean.
     */
    public class Result {

        private String planNo;
        /**
         * demandAmount is text; parse it before doing any arithmetic or comparison with it.
         */
        private String demandAmount;
        private String productName;
        private String sendTime;
        private String detailedAddress;
        /**
         * planStatus and planStatusTxt are kept separately; nothing here maps one to the other.
         */
        private String planStatus;
        private String planStatusTxt;
        private String factoryName;
        private String linkUser;
        private String linkPhone;
        private String remarks;
        private String orderNo;
        private String soldToName;
        private String orderStatusTxt;

        public String getPlanNo() {
            return planNo;
        }

        public String getDemandAmount() {
            return demandAmount;
        }

        public String getProductName() {
            return productName;
        }

        public String getSendTime() {
            return sendTime;
        }

        public String getDetailedAddress() {
            return detailedAddress;
        }

        public String getPlanStatus() {
            return planStatus;
        }

        public String getPlanStatusTxt() {
            return planStatusTxt;
        }

        public String getFactoryName() {
            return factoryName;
        }

        public String getLinkUser() {
            return linkUser;
        }

        public String getLinkPhone() {
            return linkPhone;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public String getSoldToName() {
            return soldToName;
        }

        public String getOrderStatusTxt() {
            return orderStatusTxt;
        }
    }
}
