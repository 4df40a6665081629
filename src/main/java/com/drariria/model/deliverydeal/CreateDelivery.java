/*
 * Request body for creating a pickup order, filled through setters only. It carries order and
 * material identity, sold-to and send-to parties, delivering factory, amounts, pack and transport
 * type, bag weight, time, plate and driver. It implements Serializable and every field is a
 * String, so an instance can go through Java object serialization as a whole. No setter checks or
 * converts its input, so null, empty or non-numeric text is stored as given.
 */
package com.drariria.model.deliverydeal;

import java.io.Serializable;

/**
 * 创建提货单的请求体（crm.mobile.delivery.createDelivery）
 */
public class CreateDelivery implements Serializable {

    private String orderNo;
    private String orderStatus;
    private String materialNo;
    private String materialName;
    private String soldToNo;
    private String soldToName;
    private String sendToNo;
    private String sendToName;
    private String deliveryFactoryNo;
    private String deliveryFactoryName;
    /**
     * deliveryAmount and orderAmount are stored independently; this class relates them in no way.
     */
    private String deliveryAmount;
    private String orderAmount;
    private String packType;
    private String transportType;
    /**
     * bagWeight is text like the amounts, and the class does not tie it to packType.
     */
    private String bagWeight;
    private String deliveryTime;
    private String plateNumber;
    private String driver;
    private String driverPhone;

    /**
     * Each setter overwrites the previous value; a field never set stays null.
     */
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setMaterialNo(String materialNo) {
        this.materialNo = materialNo;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public void setSoldToNo(String soldToNo) {
        this.soldToNo = soldToNo;
    }

    public void setSoldToName(String soldToName) {
        this.soldToName = soldToName;
    }

    public void setSendToNo(String sendToNo) {
        this.sendToNo = sendToNo;
    }

    public void setSendToName(String sendToName) {
        this.sendToName = sendToName;
    }

    public void setDeliveryFactoryNo(String deliveryFactoryNo) {
        this.deliveryFactoryNo = deliveryFactoryNo;
    }

    public void setDeliveryFactoryName(String deliveryFactoryName) {
        this.deliveryFactoryName = deliveryFactoryName;
    }

    public void setDeliveryAmount(String deliveryAmount) {
        this.deliveryAmount = deliveryAmount;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setPackType(String packType) {
        this.packType = packType;
    }

    public void setTransportType(String transportType) {
        this.transportType = transportType;
    }

    public void setBagWeight(String bagWeight) {
        this.bagWeight = bagWeight;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setDriver(String driver) {
        this.driver = driver;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }
}
