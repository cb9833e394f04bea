/*
 * Smooths a stream of values exponentially by smoothingFactor, also keeping count, sum and sum of
 * squares; reset clears all four.
 */
package org.talvitia.sns;

public class ExponentialAverage
{

	private static final String TAG = ExponentialAverage.class.getSimpleName();

	public double smoothingFactor = 0.05;

	private double average;

	public long count = 0;

	private double sum = 0;

	private double sumOfSquares = 0;

	/**
	 * Update with new value.
	 * 
	 * @param value
	 * @return updated value
	 */
	public double update( double value )
	{
		count++;

		sum += value;
		sumOfSquares += value * value;

		double standardDeviation = Math.sqrt( (count * sumOfSquares) - sum * sum );

		// Zero means unset, so the first value is taken as is; after that, average 10 and value 20
		// give 0.05*20 + 0.95*10 = 10.5.
		if( average == 0 )
		{
			average = value;
		}
		else
		{
			average = smoothingFactor * value + (1 - smoothingFactor) * average;
		}

		return average;
	}

	public void reset()
	{
		average = 0;
		sum = 0;
		sumOfSquares = 0;
		count = 0;
	}

	public double getAverage()
	{
		return average;
	}
}
