/*
 * Carries factory rows, each with a factory number, a name and a company number, all read through
 * getters only.
 */
package com.drariria.model;

import java.util.List;

/**
 * Answer of crm.mobile.common.relationCompanyList: the factories linked to a customer.
 */
public class FactoryBean {
    private List<Result> result;

    public List<Result> getResult() {
        return result;
    }

    /**
     * Not static, so each Result is bound to an enclosing FactoryBean and cannot be created on its
     * own.
     */
    public class Result {
        private String factoryNo;
        private String factoryName;
        private String companyNo;

        public String getFactoryNo() {
            return factoryNo;
        }

        public String getFactoryName() {
            return factoryName;
        }

        public String getCompanyNo() {
            return companyNo;
        }
    }
}
