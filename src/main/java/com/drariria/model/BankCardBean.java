/*
 * Holds a list of bank cards, each with card code, holder, bank name and short code, card id and
 * type. The class declares no setters, so its own code never writes these fields.
 */
package com.drariria.model;

import java.util.List;

public class BankCardBean {
	private List<Result> result;

	public List<Result> getResult() {
		return result;
	}

	public static class Result {
		private String cardCode;
		private String cardHolder;
		private String bankName;
		private String cardId;
		private String cardType;
		private String bankShortCode;

		public String getCardCode() {
			return cardCode;
		}

		public String getCardHolder() {
			return cardHolder;
		}

		public String getBankName() {
			return bankName;
		}

		public String getCardId() {
			return cardId;
		}

		public String getCardType() {
			return cardType;
		}

		public String getBankShortCode() {
			return bankShortCode;
		}
	}
}
