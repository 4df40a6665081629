/*
 * Describes a single bank card binding: customer, bank, card code and type, mobile, holder and id
 * card, plus a status with a reason text. Every field is a string with a getter only.
 */
package com.drariria.model.bank;

public class BankInfoBean {
	private String customerName;
	private String bankName;
	private String cardCode;
	private String cardType;
	private String mobile;
	private String cardHolder;
	private String idCard;
	private String status;
	private String reason;

	public String getCustomerName() {
		return customerName;
	}

	public String getBankName() {
		return bankName;
	}

	public String getCardCode() {
		return cardCode;
	}

	public String getCardType() {
		return cardType;
	}

	public String getMobile() {
		return mobile;
	}

	public String getCardHolder() {
		return cardHolder;
	}

	public String getIdCard() {
		return idCard;
	}

	public String getStatus() {
		return status;
	}

	public String getReason() {
		return reason;
	}
}
