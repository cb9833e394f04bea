package org.talvitia.sensor;

import java.io.Serializable;

final class MovingAverage implements Serializable {

	private double value, sum, sumSquares;
	private long count;
	
	/**
	 * Each update moves 1% of the way to the new value: a value of 10 updated with 20 becomes
	 * 10.1.
	 */
	private double alpha = 0.01;
	
	public MovingAverage() {
		alpha = 0.01;
		count = 0;		
	}
	
	
	public final double getValue() {
		return value;
	}
	
	
	/**
	 * Updates the average.
	 * @param v
	 */
	public final double update(double v) {
		
		// The first input replaces the value, so averaging starts from the first reading instead
		// of from 0.
		if (this.count == 0) {
			this.value = v;
		}
		
		count++;
		sum += v;
		sumSquares += (v * v);
		
		// standard deviation, currently unused
		double std = count * sumSquares - sum * sum;
        std = Math.sqrt(std);
		
		this.value = alpha * v + (1-alpha) * this.value;
		return this.value;
	}
}
