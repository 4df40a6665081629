/*
 * Carries a list of vehicles, each a car or a ship, with driver, contact, tonnage, shipment type
 * and status. status and description have no getters, so only the list can be read from this
 * class. Result is static and Serializable, so a single row can be placed in an intent or bundle
 * on its own.
 */
package com.drariria.model.carManage;

import java.io.Serializable;
import java.util.List;

/**
 * 车船列表 (crm.mobile.vehicles.vehiclesList)
 */
public class CarManageBean {
    private String status;
    private String description;
    private List<Result> result;

    public List<Result> getResult() {
        return result;
    }

    /**
     * Setters exist only for tonnage, driver, contact phone and id card. Type, travel, shipment
     * type and status have getters only.
     */
    public static class Result implements Serializable {
        private String vehiclesId;
        /**
         * CAR or SHIP.
         */
        private String type;
        private String travel;
        private String shipmentType;
        /**
         * shipmentTypeTxt and statusTxt are display texts that sit beside the codes in
         * shipmentType and status.
         */
        private String shipmentTypeTxt;
        private String approvalTonnage;
        private String driver;
        private String contactPhone;
        private String idCard;
        /**
         * 1 正常, 2 禁用, 3 黑名单.
         */
        private String status;
        private String statusTxt;

        public String getVehiclesId() {
            return vehiclesId;
        }

        public String getType() {
            return type;
        }

        public String getTravel() {
            return travel;
        }

        public String getShipmentType() {
            return shipmentType;
        }

        public String getShipmentTypeTxt() {
            return shipmentTypeTxt;
        }

        public String getApprovalTonnage() {
            return approvalTonnage;
        }

        public void setApprovalTonnage(String approvalTonnage) {
            this.approvalTonnage = approvalTonnage;
        }

        public String getDriver() {
            return driver;
        }

        public void setDriver(String driver) {
            this.driver = driver;
        }

        public String getContactPhone() {
            return contactPhone;
        }

        public void setContactPhone(String contactPhone) {
            this.contactPhone = contactPhone;
        }

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public String getStatus() {
            return status;
        }

        public String getStatusTxt() {
            return statusTxt;
        }
    }
}
