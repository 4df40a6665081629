/*
 * Response shape for a customer list: getResult returns rows of the static nested Result, each
 * holding a customer number and a customer name as strings.
 */
package com.drariria.model.contract;

import java.util.List;

/**
 * 客户列表 (crm.mobile.common.customerList)
 */
public class ContractSendBean {
    /**
     * Status and description are stored with the response but have no getters here.
     */
    private String status;
    private String description;
    private List<Result> result;

    public List<Result> getResult() {
        return result;
    }

    public static class Result {
        private String customerNo;
        private String customerName;

        public String getCustomerNo() {
            return customerNo;
        }

        public String getCustomerName() {
            return customerName;
        }
    }
}
