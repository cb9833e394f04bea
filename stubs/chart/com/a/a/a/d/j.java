/*
 * Stand-in for a chart library that no registry serves under this name: a data set, its entries
 * and its label.
 */
package com.a.a.a.d;

import java.util.List;

public class j {

	public final List<e> entries;

	public final String label;

	public j(List<e> entries, String label) {
		this.entries = entries;
		this.label = label;
	}
}
