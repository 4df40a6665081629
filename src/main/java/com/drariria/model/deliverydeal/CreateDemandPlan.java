/*
 * Request body for creating a demand plan, set field by field. It holds order number and status,
 * product, the sealTo and sendTo parties with names, demanded and remaining order amounts,
 * material group, bag weight, send time, factory, detailed address, contact and remarks. It
 * implements Serializable with only String fields, so instances serialize as a whole. Setters
 * store their argument unchanged, with no check for null, empty or numeric format.
 */
package com.drariria.model.deliverydeal;

import java.io.Serializable;

/**
 * 创建需求计划的请求体（crm.mobile.demandPlan.createDemandPlan）
 */
public class CreateDemandPlan implements Serializable {

    private String orderNo;
    private String orderStatus;
    private String productNo;
    private String productName;
    /**
     * This party is named sealTo and sealToName here, while CreateDelivery uses soldToNo and
     * soldToName; keep each spelling as it stands when filling a request.
     */
    private String sealTo;
    private String sealToName;
    private String sendTo;
    private String sendToName;
    /**
     * demandAmount and orderSurplusAmount are independent strings; the class does not compare
     * them.
     */
    private String demandAmount;
    private String orderSurplusAmount;
    private String materialGroup;
    private String bagWeight;
    private String sendTime;
    private String factoryName;
    /**
     * factoryNo and factoryName are set by separate calls, so the caller must set both for the
     * pair to match.
     */
    private String factoryNo;
    private String detailedAddress;
    private String linkUser;
    private String linkPhone;
    private String remarks;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setSealTo(String sealTo) {
        this.sealTo = sealTo;
    }

    public void setSealToName(String sealToName) {
        this.sealToName = sealToName;
    }

    public void setSendTo(String sendTo) {
        this.sendTo = sendTo;
    }

    public void setSendToName(String sendToName) {
        this.sendToName = sendToName;
    }

    public void setDemandAmount(String demandAmount) {
        this.demandAmount = demandAmount;
    }

    public void setOrderSurplusAmount(String orderSurplusAmount) {
        this.orderSurplusAmount = orderSurplusAmount;
    }

    public void setMaterialGroup(String materialGroup) {
        this.materialGroup = materialGroup;
    }

    public void setBagWeight(String bagWeight) {
        this.bagWeight = bagWeight;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public void setFactoryNo(String factoryNo) {
        this.factoryNo = factoryNo;
    }

    public void setDetailedAddress(String detailedAddress) {
        this.detailedAddress = detailedAddress;
    }

    public void setLinkUser(String linkUser) {
        this.linkUser = linkUser;
    }

    public void setLinkPhone(String linkPhone) {
        this.linkPhone = linkPhone;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
