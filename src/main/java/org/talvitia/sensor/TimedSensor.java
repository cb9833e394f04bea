package org.talvitia.sensor;

import android.util.Log;

import java.util.Timer;

public abstract class TimedSensor extends BaseSensor {
	
	private Timer timer;
	
	
	/**
	 * Initializes the sensor.
	 */
	protected abstract void initialize();
	
	
	/**
	 * Tears down the sensor.
	 */
	protected abstract void release();
	
	
	/**
	 * Called every time getPeriod() ticks.
	 * Expensive functions should not be directly executed here!
	 */
	protected abstract void sample();
	
	
	/**
	 * Initial delay until the first tick.
	 */
	protected long getInitialDelay() {
		return 100;
	}
	
	
	/**
	 * Period in between ticks.
	 */
	protected long getPeriod() {
		return 5000;
	}
	

	@Override
	public final void onStart() {
		// initialize runs before the timer exists, so sample never precedes it.
		this.initialize();
		
		timer = new Timer();
		// By default the first tick comes after 100 ms, then one every 5000 ms at a fixed rate.
		timer.scheduleAtFixedRate(new TimedSensorTask(this), this.getInitialDelay(), this.getPeriod());
	}
	
	
	@Override
	public final void onStop() {
		this.release();

		// timer is null when the sensor is stopped without a prior start.
		if (timer != null) {
			timer.cancel();
		}
	}
	
	
	@Override
	protected void onLogPulse() {
		Log.i(this.name, "onLogPulse()");
		this.log();
	}
}
