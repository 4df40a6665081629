/*
 * Wraps one BuinessQuery under result, read through a single getter.
 */
package com.drariria.model.businessQuery;

public class BuinessQueryBase {
	private BuinessQuery result;

	public BuinessQuery getResult() {
		return result;
	}
}
