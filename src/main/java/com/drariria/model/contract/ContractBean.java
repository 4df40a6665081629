/*
 * Carries the contract list. status and description have no getters, so callers read only the
 * rows. Each Result is static and Serializable, so one contract can be placed in an intent or
 * bundle by itself. A row names the contract type and the sold-to, send-to, payer and company
 * parties, plus the usable flag and its message.
 */
package com.drariria.model.contract;

import java.io.Serializable;
import java.util.List;

/**
 * 合同列表 (crm.mobile.contract.contractList)
 */
public class ContractBean {
    private String status;
    private String description;
    private List<Result> result;

    public List<Result> getResult() {
        return result;
    }

    public static class Result implements Serializable {
        private String contractNo;
        private String contractTypeTxt;
        /**
         * The four party names are plain display strings with no codes beside them.
         */
        private String soldToName;
        private String sendToName;
        private String payerName;
        private String companyName;
        /**
         * "FALSE" blocks ordering and msg tells why.
         */
        private String usable;
        /**
         * usable holds text such as "FALSE" rather than a boolean, so it is checked by string
         * comparison.
         */
        private String msg;

        public String getContractNo() {
            return contractNo;
        }

        public String getContractTypeTxt() {
            return contractTypeTxt;
        }

        public String getSoldToName() {
            return soldToName;
        }

        public String getSendToName() {
            return sendToName;
        }

        public String getPayerName() {
            return payerName;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getUsable() {
            return usable;
        }

        public String getMsg() {
            return msg;
        }
    }
}
