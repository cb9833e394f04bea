/*
 * Stand-in for a chart library that no registry serves under this name: one chart entry, a value
 * at an axis index.
 */
package com.a.a.a.d;

public class e {

	public final float value;

	public final int index;

	public e(float value, int index) {
		this.value = value;
		this.index = index;
	}
}
