/*
 * Wraps the list of SapDelivery rows held in a response's result field.
 */
package com.drariria.model.sapDelivery;

import java.util.List;

public class SapDeliveryBase {
	private List<SapDelivery> result;

	public List<SapDelivery> getResult() {
		return result;
	}
}
