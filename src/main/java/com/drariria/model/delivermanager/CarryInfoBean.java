/*
 * Response shape for one pickup order's details: a status string and a single Result. That Result
 * joins the pickup data (number, amount, material, time, plate, factory, driver and status) with
 * the number, sold-to name and status text of the order it belongs to. Nothing here parses or
 * checks values, and each field is a string read through a getter.
 */
package com.drariria.model.delivermanager;

/**
 * 提货单详情
 */
public class CarryInfoBean {

    private String status;
    private Result result;

    public String getStatus() {
        return status;
    }

    public Result getResult() {
        return result;
    }

    /**
     * A non-static inner class, so each Result instance is tied to an enclosing CarryInfoBean and
     * cannot be created without one.
     */
    public class Result {

        private String deliveryNo;
        /**
         * Amounts such as deliveryAmount and canUsedAmount stay strings here; any arithmetic needs
         * the caller to parse them and handle null or malformed text.
         */
        private String deliveryAmount;
        private String materialName;
        private String deliveryTime;
        private String plateNumber;
        private String deliveryFactoryName;
        private String driver;
        private String driverPhone;
        /**
         * deliverStatus and deliverStatusTxt are stored side by side; this class does no mapping
         * between them.
         */
        private String deliverStatus;
        private String deliverStatusTxt;
        private String orderNo;
        private String soldToName;
        private String orderStatusTxt;
        private String canUsedAmount;

        public String getDeliveryNo() {
            return deliveryNo;
        }

        public String getDeliveryAmount() {
            return deliveryAmount;
        }

        public String getMaterialName() {
            return materialName;
        }

        public String getDeliveryTime() {
            return deliveryTime;
        }

        public String getPlateNumber() {
            return plateNumber;
        }

        public String getDeliveryFactoryName() {
            return deliveryFactoryName;
        }

        public String getDriver() {
            return driver;
        }

        public String getDriverPhone() {
            return driverPhone;
        }

        public String getDeliverStatus() {
            return deliverStatus;
        }

        public String getDeliverStatusTxt() {
            return deliverStatusTxt;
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

        public String getCanUsedAmount() {
            return canUsedAmount;
        }
    }
}
