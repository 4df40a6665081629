/*
 * Carries the item rows of a contract. Each row ties a material to a factory, storage location,
 * shipping type and point, order type, price, amounts and freight. Several codes come paired with
 * a matching Txt display text. Like ContractBean, each row has its own usable and msg, the outer
 * status and description have no getters, and rows are static and Serializable so one item can be
 * passed on by itself.
 */
package com.drariria.model.contract;

import java.io.Serializable;
import java.util.List;

/**
 * 合同明细 (crm.mobile.contract.contractItemList)
 */
public class ContractInfoBean {
    private String status;
    private String description;
    private List<Result> result;

    public List<Result> getResult() {
        return result;
    }

    public static class Result implements Serializable {
        private String contractNo;
        private String itemNo;
        private String materialNo;
        private String materialName;
        /**
         * Z10 bagged, Z20 bulk.
         */
        private String materialGroup;
        /**
         * Price, contract amount, surplus amount and freight are all strings, so any sum or
         * comparison needs parsing first.
         */
        private String contractPrice;
        private String contractAmount;
        /**
         * surplusAmount sits beside contractAmount as a separate figure. This class derives
         * neither one from the other.
         */
        private String surplusAmount;
        private String factoryNo;
        private String factoryName;
        /**
         * storageLocation, shippingType and orderType each have a Txt partner for display.
         * shippingPoint has none.
         */
        private String storageLocation;
        private String storageLocationTxt;
        private String shippingType;
        private String shippingTypeTxt;
        private String shippingPoint;
        private String orderType;
        private String orderTypeTxt;
        private String freight;
        /**
         * Weight of one bag in kg, an integer string.
         */
        private String bagWeight;
        /**
         * usable and msg mirror the contract-level pair in ContractBean but apply to this single
         * item.
         */
        private String usable;
        private String msg;

        public String getContractNo() {
            return contractNo;
        }

        public String getItemNo() {
            return itemNo;
        }

        public String getMaterialNo() {
            return materialNo;
        }

        public String getMaterialName() {
            return materialName;
        }

        public String getMaterialGroup() {
            return materialGroup;
        }

        public String getContractPrice() {
            return contractPrice;
        }

        public String getContractAmount() {
            return contractAmount;
        }

        public String getSurplusAmount() {
            return surplusAmount;
        }

        public String getFactoryNo() {
            return factoryNo;
        }

        public String getFactoryName() {
            return factoryName;
        }

        public String getStorageLocation() {
            return storageLocation;
        }

        public String getStorageLocationTxt() {
            return storageLocationTxt;
        }

        public String getShippingType() {
            return shippingType;
        }

        public String getShippingTypeTxt() {
            return shippingTypeTxt;
        }

        public String getShippingPoint() {
            return shippingPoint;
        }

        public String getOrderType() {
            return orderType;
        }

        public String getOrderTypeTxt() {
            return orderTypeTxt;
        }

        public String getFreight() {
            return freight;
        }

        public String getBagWeight() {
            return bagWeight;
        }

        public String getUsable() {
            return usable;
        }

        public String getMsg() {
            return msg;
        }
    }
}
