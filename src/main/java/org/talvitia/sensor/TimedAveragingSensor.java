package org.talvitia.sensor;

import android.util.Log;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;
import org.talvitia.sns.ExponentialAverage;
import org.talvitia.sns.SnsLogger;

/**
 * Samples via TimedSensor's timer (every 5 s by default) and publishes the smoothed value on a
 * second timer (every 30 s, the first time after 2 s).
 */
public abstract class TimedAveragingSensor extends TimedSensor {
	static final String TAG = TimedAveragingSensor.class.getSimpleName();

	private Timer timer;
	
	// round number, i.e., average of all those values
	private double average;

	// the averaging code
	private ExponentialAverage averager;
	
	/**
	 * Creates the average using an {@link ExponentialAverage}.
	 */
	public TimedAveragingSensor() {
		super();
		averager = new ExponentialAverage();
		averager.smoothingFactor = 0.25;
	}

	
	@Override
	protected final void initialize() {
		timer = new Timer();
		// This is a second timer, separate from TimedSensor's sampling timer, and it uses the
		// publish delay and period getters.
		timer.scheduleAtFixedRate(new TimedAveragingTask(this), this.getPublishInitialDelay(), this.getPublishPeriod());

		this.onInit();
	}

	
	@Override
	protected final void release() {
		// Publishes the pending average before teardown so the last partial window is not lost.
		this.publishAverage();
		this.onRelease();

		// timer is null when the sensor is stopped without a prior start.
		if (timer != null) {
			timer.cancel();
		}
	}
	

	@Override
	protected final synchronized void sample() {		
		double value = this.readValue();
		// NaN readings are skipped and never enter the average.
		if (!Double.isNaN(value)) {
			averager.update(value);
		}
	}
	
	
	/**
	 * Only called once on start. Use for expensive initializations.
	 */
	protected abstract void onInit();
	
	
	/**
	 * Only called once on stop. Use for expensive de-initializations.
	 */
	protected abstract void onRelease();


	/**
	 * Returns a new value to be put into the average.
	 */
	protected abstract double readValue();
	
	
	/**
	 * Publishes the average to the listeners.
	 */
	protected final synchronized void publishAverage() {
		// Nothing is logged for a window without samples. After publishing, the averager is reset
		// so each window starts empty.
		if (averager.count > 0) {
			average = FormatUtils.round(averager.getAverage());
			averager.reset();
			this.log();	
		}
	}
	
	
	@Override
	protected final void onLogPulse() {
		Log.i(this.name, "onLogPulse()");
		this.publishAverage();
	}
	
	
	@Override
	public final JSONObject toJson() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("SensId", this.getName());
			obj.put("SensVal", this.average);
			} catch (JSONException e) {
				SnsLogger.logError(this.context, "AbstractTimedAveragingSensor", "jsonify() - " + this.name, e);
			}
			return obj;
	}
	

	/**
	 * Publish average every 30s, the first time after 2s.
	 * Override to change this behavior.
	 */
	protected long getPublishInitialDelay() {
		return 2000;
	}
	
	
	/**
	 * Per default, publishes the average every 30s.
	 * Override to change this behavior.
	 */
	protected long getPublishPeriod() {
		return 30000;
	}
}
