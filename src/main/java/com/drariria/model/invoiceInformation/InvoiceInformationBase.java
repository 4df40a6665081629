/*
 * Wraps the list of InvoiceInformation rows held in a response's result field.
 */
package com.drariria.model.invoiceInformation;

import java.util.List;

public class InvoiceInformationBase {
	private List<InvoiceInformation> result;

	public List<InvoiceInformation> getResult() {
		return result;
	}
}
