/*
 * Only status, the two dates, page, factoryNo and customerNo have setters, so these are the filter
 * values a caller can fill in. Factory name, pay sum, bank and card data, pay code, status text,
 * creation date, detail id and error text have getters only, and arrive with each row. toString
 * prints just the filter fields, giving a compact trace of a request.
 */
package com.drariria.model.advance;

/**
 * Filter of the payment list (request) and one payment row (answer) at once; also a
 * relationCompanyList row (factoryNo, factoryName). Fields stay null so unset filters are not sent.
 */
public class AdvanceList {
	private String status;
	private String startDate;
	private String endDate;
	/**
	 * page has a setter and appears in toString but has no getter.
	 */
	private String page;
	private String factoryNo;
	private String customerNo;
	/**
	 * factoryName has no setter. FactoryGridAdapter reads it for its cell text.
	 */
	private String factoryName;
	private String paySum;
	private String customerName;
	private String bankName;
	private String bankShortCode;
	private String cardCode;
	private String cardHolder;
	private String payCode;
	private String statusDesc;
	private String createDate;
	private String payDetailId;
	private String errorDesc;

	public String getStatus() {
		return status;
	}

	public String getStartDate() {
		return startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getCustomerNo() {
		return customerNo;
	}

	public String getFactoryNo() {
		return factoryNo;
	}

	public String getFactoryName() {
		return factoryName;
	}

	public String getPaySum() {
		return paySum;
	}

	public String getCustomerName() {
		return customerName;
	}

	public String getBankName() {
		return bankName;
	}

	public String getBankShortCode() {
		return bankShortCode;
	}

	public String getCardCode() {
		return cardCode;
	}

	public String getCardHolder() {
		return cardHolder;
	}

	public String getPayCode() {
		return payCode;
	}

	public String getStatusDesc() {
		return statusDesc;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getPayDetailId() {
		return payDetailId;
	}

	public String getErrorDesc() {
		return errorDesc;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public void setFactoryNo(String factoryNo) {
		this.factoryNo = factoryNo;
	}

	public void setCustomerNo(String customerNo) {
		this.customerNo = customerNo;
	}

	@Override
	public String toString() {
		// Only the six filter fields are printed. An unset one appears as the text null inside the
		// quotes, e.g. status='null'.
		return "AdvanceList{" +
				"status='" + status + '\'' +
				", startDate='" + startDate + '\'' +
				", endDate='" + endDate + '\'' +
				", page='" + page + '\'' +
				", factoryNo='" + factoryNo + '\'' +
				", customerNo='" + customerNo + '\'' +
				'}';
	}
}
