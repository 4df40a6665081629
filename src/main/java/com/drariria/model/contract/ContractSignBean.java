/*
 * Response shape for a list of related companies: getResult returns rows of the static nested
 * Result, each holding a company number and a company name.
 */
package com.drariria.model.contract;

import java.util.List;

/**
 * 签约公司 (crm.mobile.common.relationCompanyList)
 */
public class ContractSignBean {
    /**
     * Status and description are held alongside the list but are not exposed by any getter.
     */
    private String status;
    private String description;
    private List<Result> result;

    public List<Result> getResult() {
        return result;
    }

    public static class Result {
        private String companyNo;
        private String companyName;

        public String getCompanyNo() {
            return companyNo;
        }

        public String getCompanyName() {
            return companyName;
        }
    }
}
