/*
 * Holds a list of bank cards, each with a status, bank name and short code, card code, type,
 * holder and id, read through getters only.
 */
package com.drariria.model.bank;

import java.util.List;

public class BankBean {
	private List<Result> result;

	public List<Result> getResult() {
		return result;
	}

	/**
	 * Static nested, so a row can exist without an enclosing BankBean. Its status is a plain
	 * string.
	 */
	public static class Result {
		private String status;
		private String bankName;
		private String bankShortCode;
		private String cardCode;
		private String cardType;
		private String cardHolder;
		private String cardId;

		public String getStatus() {
			return status;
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

		public String getCardType() {
			return cardType;
		}

		public String getCardHolder() {
			return cardHolder;
		}

		public String getCardId() {
			return cardId;
		}
	}
}
