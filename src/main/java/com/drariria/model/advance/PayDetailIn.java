/*
 * Carries a single payDetailId string through a plain getter and setter.
 */
package com.drariria.model.advance;

public class PayDetailIn {

	private String payDetailId;

	public String getPayDetailId() {
		return payDetailId;
	}

	public void setPayDetailId(String payDetailId) {
		this.payDetailId = payDetailId;
	}
}
