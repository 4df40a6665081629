/*
 * One class serves both sides of the invoice search. Setters fill the filter (page number, date
 * range, customer and company numbers), and getters read an invoice row (company, material,
 * invoiced amount, total money, date, time, factory and freight price and total, payer, invoice
 * number). It implements Serializable with only String fields, so a row can be serialized whole.
 * toString reports just the five filter fields, so its output shows the request side and never the
 * row values.
 */
package com.drariria.model.invoiceInformation;

import java.io.Serializable;

/**
 * Filter of the invoices (request) and one invoice (answer, passed on to its detail screen).
 */
public class InvoiceInformation implements Serializable {
	/**
	 * These five filter fields are set through setters and never returned by a getter.
	 */
	private String pageNo;
	private String beginDate;
	private String endDate;
	private String customerNo;
	private String companyNo;
	/**
	 * Row fields from here on have getters but no setters, so they are only filled reflectively
	 * and stay null until then.
	 */
	private String companyName;
	private String materialName;
	private String invoicedAmount;
	private String totalMoney;
	private String invoiceDate;
	private String invoiceTime;
	private String factoryPrice;
	private String factoryTotal;
	private String freightPrice;
	private String freightTotal;
	private String payerName;
	private String invoiceNo;

	public String getCompanyName() {
		return companyName;
	}

	public String getMaterialName() {
		return materialName;
	}

	public String getInvoicedAmount() {
		return invoicedAmount;
	}

	public String getTotalMoney() {
		return totalMoney;
	}

	public String getInvoiceDate() {
		return invoiceDate;
	}

	public String getInvoiceTime() {
		return invoiceTime;
	}

	public String getFactoryPrice() {
		return factoryPrice;
	}

	public String getFactoryTotal() {
		return factoryTotal;
	}

	public String getFreightPrice() {
		return freightPrice;
	}

	public String getFreightTotal() {
		return freightTotal;
	}

	public String getPayerName() {
		return payerName;
	}

	public String getInvoiceNo() {
		return invoiceNo;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}

	public void setCustomerNo(String customerNo) {
		this.customerNo = customerNo;
	}

	public void setCompanyNo(String companyNo) {
		this.companyNo = companyNo;
	}

	@Override
	public String toString() {
		return "InvoiceInformation{" +
				"pageNo='" + pageNo + '\'' +
				", beginDate='" + beginDate + '\'' +
				", endDate='" + endDate + '\'' +
				", customerNo='" + customerNo + '\'' +
				", companyNo='" + companyNo + '\'' +
				'}';
	}
}
