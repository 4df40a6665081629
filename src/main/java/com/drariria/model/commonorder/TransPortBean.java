/*
 * Carries a status and a list of transport types, each a code paired with its display text.
 */
package com.drariria.model.commonorder;

import java.util.List;

/**
 * Answer of crm.mobile.common.shippingType: the transport types Z1..Z5 with their texts.
 */
public class TransPortBean {
    private String status;
    private List<Result> result;

    public String getStatus() {
        return status;
    }

    public List<Result> getResult() {
        return result;
    }

    /**
     * Not static, so each Result needs an enclosing TransPortBean.
     */
    public class Result {
        private String type;
        private String typeTxt;

        public String getType() {
            return type;
        }

        public String getTypeTxt() {
            return typeTxt;
        }
    }
}
