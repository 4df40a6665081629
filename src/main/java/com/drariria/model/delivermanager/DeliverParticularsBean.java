/*
 * Response shape for a demand plan's dispatch data. getResult gives a DemandPlanInfoVo with a
 * transport order number, a transport name and a list of AllotCarInfo rows, each holding waybill
 * number, travel, allotted amount, status text, creation date, driver and contact phone.
 */
package com.drariria.model.delivermanager;

import java.util.List;

/**
 * 需求计划的配送信息
 */
public class DeliverParticularsBean {

    private String status;
    private DemandPlanInfoVo result;

    public String getStatus() {
        return status;
    }

    public DemandPlanInfoVo getResult() {
        return result;
    }

    /**
     * Non-static inner class, as is AllotCarInfo, so instances belong to an enclosing
     * DeliverParticularsBean.
     */
    public class DemandPlanInfoVo {

        private String transOrderNo;
        private String transportName;

        public String getTransOrderNo() {
            return transOrderNo;
        }

        public String getTransportName() {
            return transportName;
        }

        /**
         * Declared after the getters, which changes nothing; it has no setter or initializer, so
         * it is null until filled and should be checked before iterating.
         */
        private List<AllotCarInfo> carInfoList;

        public List<AllotCarInfo> getCarInfoList() {
            return carInfoList;
        }
    }

    public class AllotCarInfo {

        private String waybillNo;
        private String travel;
        private String allotAmount;
        private String statusTxt;
        private String createDate;
        private String driver;
        private String contactPhone;

        public String getWaybillNo() {
            return waybillNo;
        }

        public String getTravel() {
            return travel;
        }

        public String getAllotAmount() {
            return allotAmount;
        }

        public String getStatusTxt() {
            return statusTxt;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getDriver() {
            return driver;
        }

        public String getContactPhone() {
            return contactPhone;
        }
    }
}
