/*
 * Carries a status, a description and one Result that ties a bank card to a customer, a factory
 * and a balance. Every field is a string with a getter only.
 */
package com.drariria.model.advance;

public class AdvanceBean {
	private String status;
	private String description;
	private Result result;

	public String getStatus() {
		return status;
	}

	public String getDescription() {
		return description;
	}

	public Result getResult() {
		return result;
	}

	/**
	 * Static nested, so a Result can be created without an AdvanceBean.
	 */
	public static class Result {
		private String bankName;
		private String cardCode;
		private String customerName;
		/**
		 * balance is a string, so any arithmetic on it needs parsing first.
		 */
		private String balance;
		private String cardHolder;
		private String factoryName;
		private String factoryNo;
		private String cardType;
		private String cardId;

		public String getBankName() {
			return bankName;
		}

		public String getCardCode() {
			return cardCode;
		}

		public String getCustomerName() {
			return customerName;
		}

		public String getBalance() {
			return balance;
		}

		public String getCardHolder() {
			return cardHolder;
		}

		public String getFactoryName() {
			return factoryName;
		}

		public String getFactoryNo() {
			return factoryNo;
		}

		public String getCardType() {
			return cardType;
		}

		public String getCardId() {
			return cardId;
		}
	}
}
