package org.talvitia.sensor;

import android.content.Context;
import android.os.Looper;

import java.io.IOException;

import org.talvitia.sns.SnsLogger;

public abstract class AlarmableSensor extends BaseSensor {
	static final String TAG = AlarmableSensor.class.getSimpleName();
	
	public String simpleName = this.getClass().getSimpleName();
	
	protected boolean alarmActive = true;
	
	/**
	 * Triggers the start of the measurement process.
	 */
	protected abstract void beginSampling(Context c, Looper looper) throws IOException;
	
	/**
	 * Triggers the end of the measurement process.
	 */
	protected abstract void finishSampling();
	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isAvailable(Context c) {
		return true;
	}
	
	
	/**
	 * Ends the alarm-induced measurement.
	 */
	public void endAlarm(Context c) {
		// Rechecked on end. If the sensor is unavailable now, nothing is finished or logged.
		if (this.isAvailable(c)) {
			try {
				// Cleared first so sensor events arriving during teardown are rejected.
				alarmActive = false;
				this.context = c;
				this.finishSampling();
				this.log();
			} catch (Exception e) {
				SnsLogger.logError(c, "AbstractAlarmableSensor", "onAlarmEnded(..) - " + this.simpleName, e);
			}
		}
	}
	

	/**
	 * This method controls the alarm-induced measurements
	 */
	public final void startAlarm(Context c, Looper l) {

		if (this.isAvailable(c)) {
			try {
				// Set before sampling begins so early callbacks are accepted. It is reset if
				// beginSampling throws.
				alarmActive = true;

				this.context = c;
				this.beginSampling(c, l);
				
			} catch (Exception e) {
				SnsLogger.logError(c, "AbstractAlarmableSensor", "onAlarm(..) - " + this.simpleName, e);
				alarmActive = false;
			}
		}
	}
	


	/**
	 * Alarm sensors are driven by startAlarm and endAlarm, so the BaseSensor start/stop lifecycle
	 * does nothing here.
	 */
	@Override
	protected final void onStart() {
	}


	@Override
	protected final void onStop() {
	}
	
	/**
	 * Returns the name of the sensor.
	 */
	@Override
	public abstract String getName();
}
