/*
 * Response shape for customers: getResult returns rows of the static nested Result, each carrying
 * a customer type, number, name and an authorized value. All four are strings, so callers compare
 * or parse them themselves.
 */
package com.drariria.model.customer;

import java.util.List;

public class CustomerBean {
	private List<Result> result;

	public List<Result> getResult() {
		return result;
	}

	public static class Result {
		private String customerType;
		private String customerNo;
		private String customerName;
		private String authorized;

		public String getCustomerType() {
			return customerType;
		}

		public String getCustomerNo() {
			return customerNo;
		}

		public String getCustomerName() {
			return customerName;
		}

		public String getAuthorized() {
			return authorized;
		}
	}
}
