/*
 * Wraps the list of PaymentRecords rows held in a response's result field.
 */
package com.drariria.model.paymentRecords;

import java.util.List;

public class PaymentRecordsBase {
	private List<PaymentRecords> result;

	public List<PaymentRecords> getResult() {
		return result;
	}
}
