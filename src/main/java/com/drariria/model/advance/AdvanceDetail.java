/*
 * Holds a description, an AdvanceList result and a status; only getters exist, and nothing here
 * assigns the fields.
 */
package com.drariria.model.advance;

public class AdvanceDetail {
	private String description;
	private AdvanceList result;
	private String status;
	
	public String getDescription() {
		return description;
	}
	public AdvanceList getResult() {
		return result;
	}
	
	public String getStatus() {
		return status;
	}
	
}
