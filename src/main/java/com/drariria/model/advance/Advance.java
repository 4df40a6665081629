/*
 * Wraps a list of AdvanceList rows under result, read through one getter.
 */
package com.drariria.model.advance;

import java.util.List;

public class Advance {
	private List<AdvanceList> result;

	public List<AdvanceList> getResult() {
		return result;
	}
}
