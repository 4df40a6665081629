/*
 * Top-level home response exposing the status string and the nested Result; description has no
 * getter.
 */
package com.drariria.model.mine;

/**
 * Answer of crm.mobile.user.home.
 */
public class ResultBase {
    private String status;
    private String description;
    private Result result;

    public String getStatus() {
        return status;
    }

    public Result getResult() {
        return result;
    }
}
