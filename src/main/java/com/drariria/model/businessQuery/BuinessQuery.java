/*
 * Holds four account figures as strings: balance, credit limit, current collection and not
 * settled. Callers must parse them before doing arithmetic.
 */
package com.drariria.model.businessQuery;

public class BuinessQuery {
	private String balance;
	private String creditLimit;
	private String currentCollection;
	private String notSettled;

	public String getBalance() {
		return balance;
	}

	public String getCreditLimit() {
		return creditLimit;
	}

	public String getCurrentCollection() {
		return currentCollection;
	}

	public String getNotSettled() {
		return notSettled;
	}
}
