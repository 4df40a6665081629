/*
 * Wraps one BankInfoBean under result, read through a single getter.
 */
package com.drariria.model;

import com.drariria.model.bank.BankInfoBean;

public class BankInfoBeanHead {
	private BankInfoBean result;

	public BankInfoBean getResult() {
		return result;
	}
}
