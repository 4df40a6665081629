/*
 * Holds an in-transit result: a top-level description and status string plus a list of Result
 * rows. Each row describes one delivery: its number, status, amount, factory, material, order,
 * packing, vehicle, driver, consignee and transport type. Every member is a plain field with a
 * getter and setter and no checks, so set values, including null, come back unchanged. Result is
 * an inner (non-static) class tied to an enclosing DeliverManagerBean_ZT instance. Amounts are
 * strings, except the order amount, which is a double.
 */
package com.drariria.model.delivermanager;

import java.util.List;

/**
 * 在途
 */
public class DeliverManagerBean_ZT {

    private String description;
    private String status;
    /**
     * Null until setResult is called. The setter keeps the caller's list reference rather than a
     * copy, so changes made through either reference are seen by both.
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
     * As a non-static inner class, Result has a constructor that needs an enclosing
     * DeliverManagerBean_ZT. Outside code creates rows with outer.new Result(), and the class has
     * no true no-argument constructor.
     */
    public class Result {

        private String deliverStatus;
        /**
         * Each code field has a Txt partner (status, pack type, transport type). The two are set
         * independently and nothing checks that they match.
         */
        private String deliverStatusTxt;
        /**
         * deliveryAmount is a string, unlike orderAmount below, so comparing the two needs a
         * parse. For example, "12.5" has to be turned into 12.5 before subtracting it from
         * orderAmount.
         */
        private String deliveryAmount;
        private String deliveryFactoryName;
        private String deliveryFactoryNo;
        private String deliveryId;
        private String deliveryNo;
        /**
         * deliveryTime is held as raw text; no date format is parsed or checked here.
         */
        private String deliveryTime;
        private String driver;
        private String driverPhone;
        private String materialName;
        private String materialNo;
        /**
         * This is the only primitive field. An unset value reads as 0.0 instead of null, so a
         * missing order amount looks the same as a real zero.
         */
        private double orderAmount;
        private String orderNo;
        private String orderStatus;
        private String packType;
        private String packTypeTxt;
        /**
         * The plate number and the driver and phone fields above are stored exactly as given, with
         * no format checks.
         */
        private String plateNumber;
        private String sendToName;
        private String sendToNo;
        private String soldToName;
        private String transportType;
        private String transportTypeTxt;

        public String getDeliveryNo() {
            return deliveryNo;
        }

        public void setDeliveryNo(String deliveryNo) {
            this.deliveryNo = deliveryNo;
        }

        public String getDeliverStatus() {
            return deliverStatus;
        }

        public void setDeliverStatus(String deliverStatus) {
            this.deliverStatus = deliverStatus;
        }

        public String getDeliverStatusTxt() {
            return deliverStatusTxt;
        }

        public void setDeliverStatusTxt(String deliverStatusTxt) {
            this.deliverStatusTxt = deliverStatusTxt;
        }

        public void setDeliveryAmount(String deliveryAmount) {
            this.deliveryAmount = deliveryAmount;
        }

        public String getDeliveryAmount() {
            return deliveryAmount;
        }

        public void setDeliveryFactoryName(String deliveryFactoryName) {
            this.deliveryFactoryName = deliveryFactoryName;
        }

        public String getDeliveryFactoryName() {
            return deliveryFactoryName;
        }

        public void setDeliveryFactoryNo(String deliveryFactoryNo) {
            this.deliveryFactoryNo = deliveryFactoryNo;
        }

        public String getDeliveryFactoryNo() {
            return deliveryFactoryNo;
        }

        public void setDeliveryId(String deliveryId) {
            this.deliveryId = deliveryId;
        }

        public String getDeliveryId() {
            return deliveryId;
        }

        public void setDeliveryTime(String deliveryTime) {
            this.deliveryTime = deliveryTime;
        }

        public String getDeliveryTime() {
            return deliveryTime;
        }

        public void setDriver(String driver) {
            this.driver = driver;
        }

        public String getDriver() {
            return driver;
        }

        public void setDriverPhone(String driverPhone) {
            this.driverPhone = driverPhone;
        }

        public String getDriverPhone() {
            return driverPhone;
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

        public void setOrderAmount(double orderAmount) {
            this.orderAmount = orderAmount;
        }

        public double getOrderAmount() {
            return orderAmount;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setPackType(String packType) {
            this.packType = packType;
        }

        public String getPackType() {
            return packType;
        }

        public void setPackTypeTxt(String packTypeTxt) {
            this.packTypeTxt = packTypeTxt;
        }

        public String getPackTypeTxt() {
            return packTypeTxt;
        }

        public void setPlateNumber(String plateNumber) {
            this.plateNumber = plateNumber;
        }

        public String getPlateNumber() {
            return plateNumber;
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

        public void setSoldToName(String soldToName) {
            this.soldToName = soldToName;
        }

        public String getSoldToName() {
            return soldToName;
        }

        public void setTransportType(String transportType) {
            this.transportType = transportType;
        }

        public String getTransportType() {
            return transportType;
        }

        public void setTransportTypeTxt(String transportTypeTxt) {
            this.transportTypeTxt = transportTypeTxt;
        }

        public String getTransportTypeTxt() {
            return transportTypeTxt;
        }
    }
}
