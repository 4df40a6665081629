/*
 * Used both as the filter of SAP delivery searches and as one returned delivery. Setters fill the
 * filter: page, factory, customer, material, order and contract numbers and a date range. Getters
 * read the row: delivery number, material, travel, factory, date and time strings, delivered
 * amount, sold-to, send-to and payer names, shipping point and type text, invoice status text and
 * bolnr. orderNo alone is both set and read. It implements Serializable with only String fields.
 */
package com.drariria.model.sapDelivery;

import java.io.Serializable;

/**
 * Filter of the SAP delivery records (request) and one record (answer, passed on to its detail screen).
 */
public class SapDelivery implements Serializable {
	/**
	 * Filter fields from pageNo to endDate have setters only, except orderNo, which also has a
	 * getter.
	 */
	private String pageNo;
	private String factoryNo;
	private String customerNo;
	private String materialNo;
	private String orderNo;
	private String contractNo;
	private String beginDate;
	private String endDate;
	/**
	 * Row fields from here have getters only and stay null until filled reflectively.
	 */
	private String deliveryNo;
	private String materialName;
	private String travel;
	private String factoryName;
	private String dateStr;
	private String timeStr;
	private String deliveredAmount;
	private String soldToName;
	private String sendToName;
	private String payerName;
	private String shippingPointTxt;
	private String shippingTypeTxt;
	private String invoiceStatusTxt;
	private String bolnr;

	public String getDeliveryNo() {
		return deliveryNo;
	}

	public String getMaterialName() {
		return materialName;
	}

	public String getTravel() {
		return travel;
	}

	public String getFactoryName() {
		return factoryName;
	}

	public String getDateStr() {
		return dateStr;
	}

	public String getTimeStr() {
		return timeStr;
	}

	public String getDeliveredAmount() {
		return deliveredAmount;
	}

	public String getOrderNo() {
		return orderNo;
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

	public String getShippingPointTxt() {
		return shippingPointTxt;
	}

	public String getShippingTypeTxt() {
		return shippingTypeTxt;
	}

	public String getInvoiceStatusTxt() {
		return invoiceStatusTxt;
	}

	public String getBolnr() {
		return bolnr;
	}

	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}

	public void setFactoryNo(String factoryNo) {
		this.factoryNo = factoryNo;
	}

	public void setCustomerNo(String customerNo) {
		this.customerNo = customerNo;
	}

	public void setMaterialNo(String materialNo) {
		this.materialNo = materialNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setContractNo(String contractNo) {
		this.contractNo = contractNo;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	@Override
	public String toString() {
		// Lists all eight filter fields, orderNo included, and none of the row fields.
		return "SapDelivery{" +
				"pageNo='" + pageNo + '\'' +
				", factoryNo='" + factoryNo + '\'' +
				", customerNo='" + customerNo + '\'' +
				", materialNo='" + materialNo + '\'' +
				", orderNo='" + orderNo + '\'' +
				", contractNo='" + contractNo + '\'' +
				", beginDate='" + beginDate + '\'' +
				", endDate='" + endDate + '\'' +
				'}';
	}
}
