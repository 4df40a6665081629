/*
 * Carries one delivery-deal record: party, payer, order, factory, shipping, material, pricing,
 * quantity, storage, contract and status values, plus date range, customer and page fields. Every
 * field is a string with a plain getter and setter and no checks, so nulls and any text pass
 * through unchanged. Two accessor pairs, SettlementAmount and SettlementNumber, read and write the
 * same field. The class is Serializable so instances can be written as Java objects, and toString
 * prints every field but one.
 */
package com.drariria.model.deliverydeal;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the Java runtime computes one from the class shape. Adding,
 * removing or retyping a field changes that value, and bytes written by the earlier shape will
 * then fail to read back.
 */
public class DeliveryDeal implements Serializable {

    /**
     * Prices, amounts, weights and dates are all strings. Any arithmetic must parse them first,
     * and a null or non-numeric value then fails at the parse, not here.
     */
    private String soldToNo;
    private String soldToName;
    private String sendToNo;
    private String sendToName;
    private String payerNo;
    private String payerName;
    private String orderType;
    private String orderTypeName;
    private String factoryNo;
    private String factoryName;
    private String shippingType;
    private String shippingTypeTxt;
    private String orderNo;
    private String surplusAmount;
    private String orderAmount;
    private String materialNo;
    private String materialName;
    private String contractPrice;
    private String factoryPrice;
    private String canUsedAmount;
    private String issueAmount;
    /**
     * Backs both getSettlementAmount/setSettlementAmount and
     * getSettlementNumber/setSettlementNumber, so the two names always show the same value.
     */
    private String settlementAmount;
    private String storageLocation;
    private String storageLocationTxt;
    private String contractNo;
    private String tipMessage;
    private String createDateTime;
    private String orderStateCode;
    private String orderStatusDesc;
    private String materialGroup;
    private String bagWeight;
    /**
     * startDate and endDate are plain text. Nothing here checks their format or that the start
     * comes before the end.
     */
    private String startDate;
    private String endDate;
    private String customerNo;
    /**
     * pageNo is a string, so moving to the next page means parsing it, adding one and converting
     * back, e.g. "2" becomes "3".
     */
    private String pageNo;
    /**
     * This is the one field that toString leaves out.
     */
    private String didNotDeliveryAmount;//未提货量
    public String getDidNotDeliveryAmount() {
        return didNotDeliveryAmount;
    }
    public void setDidNotDeliveryAmount(String didNotDeliveryAmount) {
        this.didNotDeliveryAmount = didNotDeliveryAmount;
    }
    public String getPageNo() {
        return pageNo;
    }
    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }
    public String getCustomerNo() {
        return customerNo;
    }

    public void setCustomerNo(String customerNo) {
        this.customerNo = customerNo;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getBagWeight() {
        return bagWeight;
    }

    public String getSettlementAmount() {
        return settlementAmount;
    }

    public void setSettlementAmount(String settlementAmount) {
        this.settlementAmount = settlementAmount;
    }

    public void setBagWeight(String bagWeight) {
        this.bagWeight = bagWeight;
    }

    public String getSoldToNo() {
        return soldToNo;
    }

    public void setSoldToNo(String soldToNo) {
        this.soldToNo = soldToNo;
    }

    public String getSoldToName() {
        return soldToName;
    }

    public void setSoldToName(String soldToName) {
        this.soldToName = soldToName;
    }

    public String getSendToNo() {
        return sendToNo;
    }

    public void setSendToNo(String sendToNo) {
        this.sendToNo = sendToNo;
    }

    public String getSendToName() {
        return sendToName;
    }

    public void setSendToName(String sendToName) {
        this.sendToName = sendToName;
    }

    public String getPayerNo() {
        return payerNo;
    }

    public void setPayerNo(String payerNo) {
        this.payerNo = payerNo;
    }

    public String getPayerName() {
        return payerName;
    }

    public void setPayerName(String payerName) {
        this.payerName = payerName;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderTypeName() {
        return orderTypeName;
    }

    public void setOrderTypeName(String orderTypeName) {
        this.orderTypeName = orderTypeName;
    }

    public String getFactoryNo() {
        return factoryNo;
    }

    public void setFactoryNo(String factoryNo) {
        this.factoryNo = factoryNo;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public String getShippingType() {
        return shippingType;
    }

    public void setShippingType(String shippingType) {
        this.shippingType = shippingType;
    }

    public String getShippingTypeTxt() {
        return shippingTypeTxt;
    }

    public void setShippingTypeTxt(String shippingTypeTxt) {
        this.shippingTypeTxt = shippingTypeTxt;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getSurplusAmount() {
        return surplusAmount;
    }

    public void setSurplusAmount(String surplusAmount) {
        this.surplusAmount = surplusAmount;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public String getMaterialNo() {
        return materialNo;
    }

    public void setMaterialNo(String materialNo) {
        this.materialNo = materialNo;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public String getContractPrice() {
        return contractPrice;
    }

    public void setContractPrice(String contractPrice) {
        this.contractPrice = contractPrice;
    }

    public String getFactoryPrice() {
        return factoryPrice;
    }

    public void setFactoryPrice(String factoryPrice) {
        this.factoryPrice = factoryPrice;
    }

    public String getCanUsedAmount() {
        return canUsedAmount;
    }

    public void setCanUsedAmount(String canUsedAmount) {
        this.canUsedAmount = canUsedAmount;
    }

    public String getIssueAmount() {
        return issueAmount;
    }

    public void setIssueAmount(String issueAmount) {
        this.issueAmount = issueAmount;
    }

    /**
     * Returns settlementAmount, the same value as getSettlementAmount.
     */
    public String getSettlementNumber() {
        return settlementAmount;
    }

    /**
     * Writes settlementAmount. After setSettlementNumber("5"), getSettlementAmount() returns "5",
     * and whichever setter runs last wins.
     */
    public void setSettlementNumber(String settlementNumber) {
        this.settlementAmount = settlementNumber;
    }

    public String getStorageLocation() {
        return storageLocation;
    }

    public void setStorageLocation(String storageLocation) {
        this.storageLocation = storageLocation;
    }

    public String getStorageLocationTxt() {
        return storageLocationTxt;
    }

    public void setStorageLocationTxt(String storageLocationTxt) {
        this.storageLocationTxt = storageLocationTxt;
    }

    public String getContractNo() {
        return contractNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public String getTipMessage() {
        return tipMessage;
    }

    public void setTipMessage(String tipMessage) {
        this.tipMessage = tipMessage;
    }

    public String getCreateDateTime() {
        return createDateTime;
    }

    public void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }

    public String getOrderStateCode() {
        return orderStateCode;
    }

    public void setOrderStateCode(String orderStateCode) {
        this.orderStateCode = orderStateCode;
    }

    public String getOrderStatusDesc() {
        return orderStatusDesc;
    }

    public void setOrderStatusDesc(String orderStatusDesc) {
        this.orderStatusDesc = orderStatusDesc;
    }

    public String getMaterialGroup() {
        return materialGroup;
    }

    public void setMaterialGroup(String materialGroup) {
        this.materialGroup = materialGroup;
    }

    @Override
    public String toString() {
        // Each field is printed quoted in declaration order. A null field prints as the text null
        // inside quotes, e.g. soldToNo='null'. didNotDeliveryAmount does not appear.
        return "DeliveryDeal{" +
                "soldToNo='" + soldToNo + '\'' +
                ", soldToName='" + soldToName + '\'' +
                ", sendToNo='" + sendToNo + '\'' +
                ", sendToName='" + sendToName + '\'' +
                ", payerNo='" + payerNo + '\'' +
                ", payerName='" + payerName + '\'' +
                ", orderType='" + orderType + '\'' +
                ", orderTypeName='" + orderTypeName + '\'' +
                ", factoryNo='" + factoryNo + '\'' +
                ", factoryName='" + factoryName + '\'' +
                ", shippingType='" + shippingType + '\'' +
                ", shippingTypeTxt='" + shippingTypeTxt + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", surplusAmount='" + surplusAmount + '\'' +
                ", orderAmount='" + orderAmount + '\'' +
                ", materialNo='" + materialNo + '\'' +
                ", materialName='" + materialName + '\'' +
                ", contractPrice='" + contractPrice + '\'' +
                ", factoryPrice='" + factoryPrice + '\'' +
                ", canUsedAmount='" + canUsedAmount + '\'' +
                ", issueAmount='" + issueAmount + '\'' +
                ", settlementAmount='" + settlementAmount + '\'' +
                ", storageLocation='" + storageLocation + '\'' +
                ", storageLocationTxt='" + storageLocationTxt + '\'' +
                ", contractNo='" + contractNo + '\'' +
                ", tipMessage='" + tipMessage + '\'' +
                ", createDateTime='" + createDateTime + '\'' +
                ", orderStateCode='" + orderStateCode + '\'' +
                ", orderStatusDesc='" + orderStatusDesc + '\'' +
                ", materialGroup='" + materialGroup + '\'' +
                ", bagWeight='" + bagWeight + '\'' +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", customerNo='" + customerNo + '\'' +
                ", pageNo='" + pageNo + '\'' +
                '}';
    }
}
