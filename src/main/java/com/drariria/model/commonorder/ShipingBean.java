/*
 * Wraps a list of Result records under a description and a status, passed straight through plain
 * getters and setters. Each Result describes one shipment entry with an approved tonnage, contact
 * phone, driver, ID card number, shipment type, travel and type. Result is a non-static inner
 * class, so each element is created through a ShipingBean instance, and nothing here checks the
 * values it stores.
 */
package com.drariria.model.commonorder;

import java.util.List;

public class ShipingBean {
    private String description;
    /**
     * Null until setResult is called; getResult returns the same list object, so changes made
     * through it affect this bean.
     */
    private List<Result> result;
    private String status;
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
     * Inner class bound to an enclosing ShipingBean, built as outer.new Result(); unlike the
     * string fields, approvalTonnage is a primitive.
     */
    public class Result {
        public void setApprovalTonnage(int approvalTonnage) {
            this.approvalTonnage = approvalTonnage;
        }
        public int getApprovalTonnage() {
            return approvalTonnage;
        }

        /**
         * As an int it starts at 0 and cannot be null, so an unset tonnage and a tonnage of zero
         * look the same; fractional tonnage cannot be held.
         */
        private int approvalTonnage;
        /**
         * The phone number is kept as free text, so no format or length rule is applied.
         */
        private String contactPhone;
        public void setContactPhone(String contactPhone) {
            this.contactPhone = contactPhone;
        }
        public String getContactPhone() {
            return contactPhone;
        }

        private String driver;
        public void setDriver(String driver) {
            this.driver = driver;
        }
        public String getDriver() {
            return driver;
        }

        private String idCard;
        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }
        public String getIdCard() {
            return idCard;
        }

        /**
         * shipmentType and type are separate fields with no link between them; setting one leaves
         * the other as it was.
         */
        private String shipmentType;
        public void setShipmentType(String shipmentType) {
            this.shipmentType = shipmentType;
        }
        public String getShipmentType() {
            return shipmentType;
        }

        private String travel;
        public void setTravel(String travel) {
            this.travel = travel;
        }
        public String getTravel() {
            return travel;
        }

        private String type;
        public void setType(String type) {
            this.type = type;
        }
        public String getType() {
            return type;
        }

    }
}
