/*
 * Wraps one Result record of string fields under a description and a status, each exposed through
 * plain getters and setters that store and return values with no checks or conversion. The outer
 * bean holds a single Result rather than a list, unlike ProDuctBean and ShipingBean in this
 * package. Result is a non-static inner class, so each Result is created through an existing
 * CommonOrderBean instance, yet setResult accepts any Result, including one created through a
 * different outer instance.
 */
package com.drariria.model.commonorder;

public class CommonOrderBean {
    private String description;
    /**
     * Null until setResult is called; getResult hands back the stored reference itself, so edits
     * made through it are seen by this bean.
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
     * Inner class bound to an enclosing CommonOrderBean, created as outer.new Result(); every
     * field is a String that starts as null, and no setter validates, trims or rejects its
     * argument.
     */
    public class Result {
        private String companyNo;

        public String getStorageLocation() {
            return storageLocation;
        }

        public void setStorageLocation(String storageLocation) {
            this.storageLocation = storageLocation;
        }

        /**
         * Declared after its own accessors; the position of a field in the source does not change
         * how the getter and setter behave.
         */
        private String storageLocation;
        public String getCompanyNo() {
            return companyNo;
        }
        public void setCompanyNo(String companyNo) {
            this.companyNo = companyNo;
        }
        private String factoryName;
        public void setFactoryName(String factoryName) {
            this.factoryName = factoryName;
        }
        public String getFactoryName() {
            return factoryName;
        }
        private String factoryNo;
        public void setFactoryNo(String factoryNo) {
            this.factoryNo = factoryNo;
        }
        public String getFactoryNo() {
            return factoryNo;
        }
        private String materialName;
        public void setMaterialName(String materialName) {
            this.materialName = materialName;
        }
        public String getMaterialName() {
            return materialName;
        }
        private String materialNo;
        public void setMaterialNo(String materialNo) {
            this.materialNo = materialNo;
        }
        public String getMaterialNo() {
            return materialNo;
        }
        private String packageType;
        public void setPackageType(String packageType) {
            this.packageType = packageType;
        }
        public String getPackageType() {
            return packageType;
        }
        private String payerName;
        public void setPayerName(String payerName) {
            this.payerName = payerName;
        }
        public String getPayerName() {
            return payerName;
        }
        private String payerNo;
        public void setPayerNo(String payerNo) {
            this.payerNo = payerNo;
        }
        public String getPayerNo() {
            return payerNo;
        }
        /**
         * Price is kept as text, so a caller that needs a number must parse it, and an empty or
         * malformed string is stored unchanged.
         */
        private String price;
        public void setPrice(String price) {
            this.price = price;
        }
        public String getPrice() {
            return price;
        }
        /**
         * Each number or code field and its matching name field are set separately, so setting
         * sendTo never updates sendToName; the same holds for soldTo, payerNo, transferNo and
         * factoryNo with their names.
         */
        private String sendTo;
        public void setSendTo(String sendTo) {
            this.sendTo = sendTo;
        }
        public String getSendTo() {
            return sendTo;
        }
        private String sendToName;
        public void setSendToName(String sendToName) {
            this.sendToName = sendToName;
        }
        public String getSendToName() {
            return sendToName;
        }
        private String soldTo;
        public void setSoldTo(String soldTo) {
            this.soldTo = soldTo;
        }
        public String getSoldTo() {
            return soldTo;
        }
        private String soldToName;
        public void setSoldToName(String soldToName) {
            this.soldToName = soldToName;
        }
        public String getSoldToName() {
            return soldToName;
        }
        private String transferName;
        public void setTransferName(String transferName) {
            this.transferName = transferName;
        }
        public String getTransferName() {
            return transferName;
        }
        private String transferNo;
        public void setTransferNo(String transferNo) {
            this.transferNo = transferNo;
        }
        public String getTransferNo() {
            return transferNo;
        }
    }
}
