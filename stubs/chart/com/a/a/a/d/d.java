/*
 * Stand-in for a chart library that no registry serves under this name: the chart data, the
 * axis labels and the data sets.
 */
package com.a.a.a.d;

import java.util.List;

public class d {

	public final List<String> labels;

	public final List<j> dataSets;

	public d(List<String> labels, List<j> dataSets) {
		this.labels = labels;
		this.dataSets = dataSets;
	}
}
