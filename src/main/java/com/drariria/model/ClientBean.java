package com.drariria.model;

import java.util.List;

/**
 * Answer of crm.mobile.common.customerList: the main customer and its sub-accounts.
 */
public class ClientBean {
    private List<Result> result;

    public List<Result> getResult() {
        return result;
    }

    public class Result {
        private String customerNo;
        private String customerName;
        private String customerType;//MAIN 主户 SUB 分户
        private String authorized;//TRUE/FALSE 分户是否已绑卡授权

        public String getCustomerNo() {
            return customerNo;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getCustomerType() {
            return customerType;
        }

        public String getAuthorized() {
            return authorized;
        }
    }
}
