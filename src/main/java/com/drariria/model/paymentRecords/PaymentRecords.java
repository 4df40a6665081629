/*
 * Doubles as the payment-record search filter (page, date range, loan type, customer and company
 * numbers, set through setters) and as one returned record (post date and time, money, company and
 * customer names, read through getters). loanType is the only field with both a setter and a
 * getter. Unlike the invoice and SAP delivery classes, it does not implement Serializable.
 */
package com.drariria.model.paymentRecords;

/**
 * Filter of the payment (缴款) records (request) and one record (answer).
 */
public class PaymentRecords {
	private String pageNo;
	private String beginDate;
	private String endDate;
	private String loanType;
	private String customerNo;
	private String companyNo;
	private String postDate;
	private String postTime;
	private String money;
	private String companyName;
	private String customerName;

	public String getPostTime() {
		return postTime;
	}

	public String getPostDate() {
		return postDate;
	}

	public String getMoney() {
		return money;
	}

	public String getCompanyName() {
		return companyName;
	}

	public String getCustomerName() {
		return customerName;
	}

	public String getLoanType() {
		return loanType;
	}

	public void setPageNo(String pageNo) {
		this.pageNo = pageNo;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setLoanType(String loanType) {
		this.loanType = loanType;
	}

	public void setCustomerNo(String customerNo) {
		this.customerNo = customerNo;
	}

	public void setCompanyNo(String companyNo) {
		this.companyNo = companyNo;
	}

	@Override
	public String toString() {
		// Prints only the six filter fields; row values never appear.
		return "PaymentRecords{" +
				"pageNo='" + pageNo + '\'' +
				", beginDate='" + beginDate + '\'' +
				", endDate='" + endDate + '\'' +
				", loanType='" + loanType + '\'' +
				", customerNo='" + customerNo + '\'' +
				", companyNo='" + companyNo + '\'' +
				'}';
	}
}
