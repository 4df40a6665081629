/*
 * Wraps one Result record under a description and a status, with plain getters and setters that
 * pass values straight through. Result carries the detail of a single order as strings, including
 * codes with their display texts, prices, amounts and a creation time. Because Result is a
 * non-static inner class, each Result is created through an OrderParticularsBean instance, while
 * setResult still accepts a Result from any instance. Nothing in either class parses, checks or
 * links the values, so every rule between fields is left to the code that fills and reads them.
 */
package com.drariria.model.commonorder;

public class OrderParticularsBean {
    private String description;
    /**
     * Null until setResult is called; getResult returns the stored reference, so changes made
     * through it appear in this bean.
     */
    private Result result;
    private String status;


    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public Result getResult() {
        return result;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Inner class tied to an enclosing OrderParticularsBean and built as outer.new Result(); all
     * its fields are Strings that default to null.
     */
    public class Result {

        public String getCyh() {
            return cyh;
        }

        public void setCyh(String cyh) {
            this.cyh = cyh;
        }

        /**
         * Declared apart from the other fields, with its accessors placed before it; it behaves
         * like every other field here.
         */
        private String cyh;

        /**
         * Every field below is text even where it holds a weight, price, amount or time, so
         * callers must parse values themselves and handle null or empty strings.
         */
        private String materialGroup;
        private String bagWeight;
        private String contractNo;
        /**
         * contractPrice and factoryPrice are stored independently; neither setter reads or changes
         * the other.
         */
        private String contractPrice;
        /**
         * Kept as a raw string; no date format is enforced here, so any value the setter receives
         * is returned unchanged.
         */
        private String createDateTime;
        private String factoryName;
        private String factoryNo;
        private String factoryPrice;
        /**
         * issueAmount, orderAmount, settlementAmount and surplusAmount are independent strings,
         * and nothing here keeps any arithmetic relation between them, so surplusAmount is never
         * computed from the others.
         */
        private String issueAmount;
        private String materialName;
        private String materialNo;
        private String orderAmount;
        private String orderNo;
        /**
         * orderStateCode and orderStatusDesc are separate fields; setting the code does not
         * refresh the description, so the two can disagree.
         */
        private String orderStateCode;
        private String orderStatusDesc;
        /**
         * orderType and orderTypeName form a code and text pair that the setters do not keep in
         * step; shippingType with shippingTypeTxt and storageLocation with storageLocationTxt work
         * the same way.
         */
        private String orderType;
        private String orderTypeName;
        /**
         * Party numbers and names for payer, sendTo and soldTo are each set on their own, so a
         * number can change while its name stays as before.
         */
        private String payerName;
        private String payerNo;
        private String sendToName;
        private String sendToNo;
        private String settlementAmount;
        private String shippingType;
        private String shippingTypeTxt;
        private String soldToName;
        private String soldToNo;
        private String storageLocation;
        private String storageLocationTxt;
        private String surplusAmount;


        /**
         * The accessors from here down hold no logic; each getter returns exactly what its setter
         * last stored, or null if that setter was never called.
         */
        public String getMaterialGroup() {
            return materialGroup;
        }

        public void setMaterialGroup(String materialGroup) {
            this.materialGroup = materialGroup;
        }

        public String getBagWeight() {
            return bagWeight;
        }

        public void setBagWeight(String bagWeight) {
            this.bagWeight = bagWeight;
        }

        public void setContractNo(String contractNo) {
            this.contractNo = contractNo;
        }

        public String getContractNo() {
            return contractNo;
        }

        public void setContractPrice(String contractPrice) {
            this.contractPrice = contractPrice;
        }

        public String getContractPrice() {
            return contractPrice;
        }

        public void setCreateDateTime(String createDateTime) {
            this.createDateTime = createDateTime;
        }

        public String getCreateDateTime() {
            return createDateTime;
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

        public void setFactoryPrice(String factoryPrice) {
            this.factoryPrice = factoryPrice;
        }

        public String getFactoryPrice() {
            return factoryPrice;
        }

        public void setIssueAmount(String issueAmount) {
            this.issueAmount = issueAmount;
        }

        public String getIssueAmount() {
            return issueAmount;
        }

        public void setMaterialName(String materialName) {
            this.materialName = materialName;
        }

        public String getMaterialName() {
            return materialName;
        }

        public void setMaterialNo(String materialNo) {
            this.materialNo = materialNo;
        }

        public String getMaterialNo() {
            return materialNo;
        }

        public void setOrderAmount(String orderAmount) {
            this.orderAmount = orderAmount;
        }

        public String getOrderAmount() {
            return orderAmount;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderStateCode(String orderStateCode) {
            this.orderStateCode = orderStateCode;
        }

        public String getOrderStateCode() {
            return orderStateCode;
        }

        public void setOrderStatusDesc(String orderStatusDesc) {
            this.orderStatusDesc = orderStatusDesc;
        }

        public String getOrderStatusDesc() {
            return orderStatusDesc;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderTypeName(String orderTypeName) {
            this.orderTypeName = orderTypeName;
        }

        public String getOrderTypeName() {
            return orderTypeName;
        }

        public void setPayerName(String payerName) {
            this.payerName = payerName;
        }

        public String getPayerName() {
            return payerName;
        }

        public void setPayerNo(String payerNo) {
            this.payerNo = payerNo;
        }

        public String getPayerNo() {
            return payerNo;
        }

        public void setSendToName(String sendToName) {
            this.sendToName = sendToName;
        }

        public String getSendToName() {
            return sendToName;
        }

        public void setSendToNo(String sendToNo) {
            this.sendToNo = sendToNo;
        }

        public String getSendToNo() {
            return sendToNo;
        }

        public void setSettlementAmount(String settlementAmount) {
            this.settlementAmount = settlementAmount;
        }

        public String getSettlementAmount() {
            return settlementAmount;
        }

        public void setShippingType(String shippingType) {
            this.shippingType = shippingType;
        }

        public String getShippingType() {
            return shippingType;
        }

        public void setShippingTypeTxt(String shippingTypeTxt) {
            this.shippingTypeTxt = shippingTypeTxt;
        }

        public String getShippingTypeTxt() {
            return shippingTypeTxt;
        }

        public void setSoldToName(String soldToName) {
            this.soldToName = soldToName;
        }

        public String getSoldToName() {
            return soldToName;
        }

        public void setSoldToNo(String soldToNo) {
            this.soldToNo = soldToNo;
        }

        public String getSoldToNo() {
            return soldToNo;
        }

        public void setStorageLocation(String storageLocation) {
            this.storageLocation = storageLocation;
        }

        public String getStorageLocation() {
            return storageLocation;
        }

        public void setStorageLocationTxt(String storageLocationTxt) {
            this.storageLocationTxt = storageLocationTxt;
        }

        public String getStorageLocationTxt() {
            return storageLocationTxt;
        }

        public void setSurplusAmount(String surplusAmount) {
            this.surplusAmount = surplusAmount;
        }

        public String getSurplusAmount() {
            return surplusAmount;
        }

    }
}
