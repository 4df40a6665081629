/*
 * Holds a plan-sheet result: a top-level description and status string plus a list of Result rows.
 * Each row is a flat record of plan, order, product, factory, address and contact values. Every
 * member is a plain field with a getter and setter and no checks, so whatever is set, including
 * null, is returned unchanged. Result is an inner (non-static) class, so each row belongs to an
 * enclosing DeliverManagerBean_PS instance.
 */
package com.drariria.model.delivermanager;

import java.util.List;

/**
 * 计划单
 */
public class DeliverManagerBean_PS {

    /**
     * Description and status are stored as raw strings; nothing in this class reads or interprets
     * their values.
     */
    private String description;
    private String status;
    /**
     * Null until setResult is called. The setter stores the given list reference itself, so later
     * edits made through the caller's reference show up through getResult.
     */
    private List<Result> result;

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    public List<Result> getResult() {
        return result;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Because this class is not static, its constructor takes the enclosing DeliverManagerBean_PS
     * as a hidden parameter. Code outside the outer class must create rows with outer.new
     * Result(), and the class has no true no-argument constructor.
     */
    public class Result {

        /**
         * Every quantity here, including surplusAmount, orderSurplusAmount and demandAmount, is a
         * string, so sums or comparisons must parse it first. Compared as text, "10" sorts before
         * "9".
         */
        private String surplusAmount;
        private String planStatus;
        /**
         * planStatus and planStatusTxt are set separately; nothing keeps the code and its display
         * text in step.
         */
        private String planStatusTxt;
        private String orderSurplusAmount;
        private String productNo;
        private String productName;
        private String sendToName;
        private String planNo;
        private String detailedAddress;
        private String factoryName;
        private String demandPlanId;
        private String sendTo;
        private String orderNo;
        private String factoryNo;
        private String remarks;
        private String linkUser;
        private String linkPhone;
        /**
         * sendTime is kept as whatever string was set, with no format enforced.
         */
        private String sendTime;
        private String demandAmount;

        public String getSurplusAmount() {
            return surplusAmount;
        }

        public void setSurplusAmount(String surplusAmount) {
            this.surplusAmount = surplusAmount;
        }

        public String getPlanStatus() {
            return planStatus;
        }

        public void setPlanStatus(String planStatus) {
            this.planStatus = planStatus;
        }

        public String getPlanStatusTxt() {
            return planStatusTxt;
        }

        public void setPlanStatusTxt(String planStatusTxt) {
            this.planStatusTxt = planStatusTxt;
        }

        public String getPlanNo() {
            return planNo;
        }

        public void setPlanNo(String planNo) {
            this.planNo = planNo;
        }

        public void setDemandAmount(String demandAmount) {
            this.demandAmount = demandAmount;
        }

        public String getDemandAmount() {
            return demandAmount;
        }

        public void setDemandPlanId(String demandPlanId) {
            this.demandPlanId = demandPlanId;
        }

        public String getDemandPlanId() {
            return demandPlanId;
        }

        public void setDetailedAddress(String detailedAddress) {
            this.detailedAddress = detailedAddress;
        }

        public String getDetailedAddress() {
            return detailedAddress;
        }

        public void setFactoryName(String factoryName) {
            this.factoryName = factoryName;
        }

        public String getFactoryName() {
            return factoryName;
        }

        public void setFactoryNo(String factoryNo) {
            this.factoryNo = factoryNo;
        }

        public String getFactoryNo() {
            return factoryNo;
        }

        public void setLinkPhone(String linkPhone) {
            this.linkPhone = linkPhone;
        }

        public String getLinkPhone() {
            return linkPhone;
        }

        public void setLinkUser(String linkUser) {
            this.linkUser = linkUser;
        }

        public String getLinkUser() {
            return linkUser;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderSurplusAmount(String orderSurplusAmount) {
            this.orderSurplusAmount = orderSurplusAmount;
        }

        public String getOrderSurplusAmount() {
            return orderSurplusAmount;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductNo(String productNo) {
            this.productNo = productNo;
        }

        public String getProductNo() {
            return productNo;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        public String getSendTime() {
            return sendTime;
        }

        public void setSendTo(String sendTo) {
            this.sendTo = sendTo;
        }

        public String getSendTo() {
            return sendTo;
        }

        public void setSendToName(String sendToName) {
            this.sendToName = sendToName;
        }

        public String getSendToName() {
            return sendToName;
        }
    }
}
