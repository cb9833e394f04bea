/*
 * Smooths measurements with a scalar Kalman step; the estimate and error covariance carry over
 * between update calls.
 */
package org.talvitia.upload;

/**
 * One-dimensional Kalman filter that smooths a series of measurements.
 *
 */
public final class KalmanFilter {
	private double processNoise = 1;
	private double measurementNoise = 1;
	private double errorCovariance = 1;
	private double gain;
	public double estimate = 0;
	
	public final double update(double measurement) {
		errorCovariance = errorCovariance + processNoise;
		// On the first call the covariance is 1+1=2 and the gain is 2/(2+1)=2/3, so a measurement
		// of 3 moves the estimate from 0 to 2.
		gain = errorCovariance / (errorCovariance + measurementNoise);
		estimate = estimate + gain * (measurement - estimate);
		errorCovariance = (1 - gain) * errorCovariance;
		return estimate;
	}
}
