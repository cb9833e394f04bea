package org.talvitia.sensor;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.talvitia.sns.SnsLogger;

public abstract class BaseSensor {
	
	private static String TAG = BaseSensor.class.getSimpleName();
	
	public String name = this.getClass().getSimpleName();
	
	/**
	 * Shared by all sensors: every log call from any sensor goes to every registered sink.
	 * Guarded by its own monitor.
	 */
	private static final List<JsonSink> listeners = new ArrayList<JsonSink>();	

	public Context context;

	protected boolean running = false;
	
	protected boolean paused = false;
	
	public static void addListener(JsonSink listener) {
		synchronized (listeners) {
			listeners.add(listener);
		}
	}
	
	
	
	public static void removeListener(JsonSink listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}
	
	/**
	 * Called when the sensor is started.
	 */
	protected abstract void onStart();
	
	
	/**
	 * Called when the sensor is stopped.
	 */
	protected abstract void onStop();
	
	
	/**
	 * By default a sensor is always available. Subclasses narrow this.
	 */
	public boolean isAvailable(Context context) {
		return true;
	}
	
	
	/**
	 * Returns the name of the sensor.
	 */
	public abstract String getName();
	
	
	/**
	 * Starts the sensing
	 */
	public final void startSensor(Context c) {
		
		try {
			this.context = c;
			if (!this.isAvailable(context)) {
				Log.d(TAG, "* " + this.getName() + " not available");
			} else if (!running) {
				// running is set only after onStart returns, so a failed start leaves the sensor
				// stopped and a later call retries.
				this.onStart();
				running = true;
			}
		} catch (Throwable e) {
			SnsLogger.logError(c, "AbstractSensor", "startSensor() - " + this.getName(), e);
		}
		
	}
	
	
	/**
	 * Fires a breath-of-life pulse. Can be used to log regularly.
	 */
	public final void logPulse(Context context) {
		try {
			this.context = context;
			if (!this.isAvailable(context)) {
				Log.d(TAG, "* " + this.getName() + " not available");
			} else {
				this.onLogPulse();
			}
		} catch (Throwable e) {
			SnsLogger.logWarning(context, "AbstractSensor", "logPulse() - " + this.getName(), e);
		}		
	}
	
	
	/**
	 * Resumes the sensing
	 */
	public final void resumeSensor() {
		try {
			paused = false;
		} catch (Throwable e) {
			SnsLogger.logWarning(this.context, "AbstractSensor", "resumeSensor() - " + this.getName(), e);
		}
	}
	
	
	/**
	 * Stop the sensing
	 */
	public final void stopSensor(Context c) {
		try {
			if (running) {
				// Cleared before onStop, so a stop that throws is not retried. An
				// IllegalArgumentException is only logged locally.
				running = false;
				this.onStop();
			}
		} catch (IllegalArgumentException e) {
			Log.w(this.name, e + " in stopSensor()- " + this.getName());
		} catch (Throwable e) {
			SnsLogger.logError(c, "AbstractSensor", "stopSensor() - " + this.getName(), e);
		}
	}
	
	
	/**
	 * Pauses the sensing
	 */
	public final void pauseSensor() {
		try {
			paused = true;
		} catch (Throwable e) {
			SnsLogger.logWarning(this.context, "AbstractSensor", "pauseSensor() - " + this.getName(), e);
		}
	}
	
	
	/**
	 * @returns true if the sensor is currently logging, false otherwise.
	 */
	public final boolean isRunning() {
		return this.running;
	}
	
	
	public final void log() {
		try {
			JSONObject json = this.toJson();
			
			// call listeners
			synchronized (this.listeners) {
				for (JsonSink l : listeners) {
					l.write(json);
				}
			}
		} catch (Throwable e) {
			SnsLogger.logWarning(this.context, "AbstractSensor", "log()", e);
		}	
	}
	


	/**
	 * Override this method for custom logPulse()-behavior. Default behavior is to do nothing.
	 * @see #logPulse(Context)
	 */
	protected void onLogPulse() {		
	}
	
	
	/**
	 * Returns a JsonObject with the sensor readings. See the subclasses for formats.
	 */
	public abstract JSONObject toJson();
}
