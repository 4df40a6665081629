/*
 * Wraps a list of Result records under a description and a status, each exposed through plain
 * getters and setters. Result holds one item's bag weight, material group code with its text, and
 * material name and number, all as strings. Result is a non-static inner class, so each element
 * must be created through a ProDuctBean instance, although the stored list may mix elements from
 * different instances.
 */
package com.drariria.model.commonorder;

import java.util.List;

public class ProDuctBean {
    private String description;
    /**
     * getResult returns the list reference that setResult stored, so adding to or removing from it
     * changes this bean; it stays null until set, so callers must check before iterating.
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
     * Inner class needing an enclosing ProDuctBean, created as outer.new Result(); all fields
     * default to null.
     */
    public class Result {
        private String bagWeight;
        public void setBagWeight(String bagWeight) {
            this.bagWeight = bagWeight;
        }
        public String getBagWeight() {
            return bagWeight;
        }

        /**
         * materialGroup and materialGroupTxt are set separately, so the text may not match the
         * code.
         */
        private String materialGroup;
        public void setMaterialGroup(String materialGroup) {
            this.materialGroup = materialGroup;
        }
        public String getMaterialGroup() {
            return materialGroup;
        }

        private String materialGroupTxt;
        public void setMaterialGroupTxt(String materialGroupTxt) {
            this.materialGroupTxt = materialGroupTxt;
        }
        public String getMaterialGroupTxt() {
            return materialGroupTxt;
        }

        private String materialName;
        public void setMaterialName(String materialName) {
            this.materialName = materialName;
        }
        public String getMaterialName() {
            return materialName;
        }

        private String materialNo;
        public void setMaterialNo(String materialNo) {
            this.materialNo = materialNo;
        }
        public String getMaterialNo() {
            return materialNo;
        }

    }
}
