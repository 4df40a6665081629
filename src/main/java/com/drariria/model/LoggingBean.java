/*
 * Carries a status, a description and one Result holding the session and user details, such as
 * customer, user name, phones and service contact. Apart from one setter, every field is read
 * through getters only.
 */
package com.drariria.model;

/**
 * Answer of crm.mobile.user.login.
 */
public class LoggingBean {
    private String status;
    private String description;
    private Result result;

    public String getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }

    public Result getResult() {
        return result;
    }

    /**
     * An inner, non-static class, so each Result belongs to an enclosing LoggingBean.
     */
    public class Result {
        private String sessionId;
        private String customerNo;
        private String username;
        private String servicePhone;
        private String mobile;
        private String customerName;
        private String customerService;
        private String lockSoldTo;
        // 用户状态 INIT / ENABLE / DISABLE
        private String status;

        public String getSessionId() {
            return sessionId;
        }

        public String getCustomerNo() {
            return customerNo;
        }

        /**
         * The only setter in this bean, which makes customerNo the one value that code can replace
         * after the object has been filled.
         */
        public void setCustomerNo(String customerNo) {
            this.customerNo = customerNo;
        }

        public String getUsername() {
            return username;
        }

        public String getServicePhone() {
            return servicePhone;
        }

        public String getMobile() {
            return mobile;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getCustomerService() {
            return customerService;
        }

        public String getLockSoldTo() {
            return lockSoldTo;
        }

        public String getStatus() {
            return status;
        }
    }
}
