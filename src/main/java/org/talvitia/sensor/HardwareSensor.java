/*
 * Samples one Android hardware sensor during each alarm window and reports the mean of the first
 * event value. beginSampling resets the accumulators and registers this object for sensor events.
 * onSensorChanged adds each reading while alarmActive is set. finishSampling stores the rounded
 * mean and unregisters, after which AlarmableSensor.endAlarm calls log(), which reaches toJson.
 */
package org.talvitia.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.talvitia.sns.SnsLogger;

public abstract class HardwareSensor extends AlarmableSensor implements SensorEventListener {

	private double sum, average;
	
	private int count;
		
	private Sensor sensor;
	private SensorManager sensorManager;
	
	private double value;
	
	private boolean listening = false;
	
	protected abstract int getSensorType();


	@Override
	protected final void beginSampling(Context c, Looper looper) {
		Log.i(this.simpleName, this.getName() + ": start()");
		
		this.sum = 0.0;
		this.count = 0;
		// Stays the reported value if no event arrives before finishSampling, because
		// finishSampling only overwrites it when count is above zero.
		this.value = -1; 
		
		// get the sensor and register listener
		sensorManager = (SensorManager) c.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(this.getSensorType());
        Handler h = new Handler(looper);
        // Callbacks run on the given looper's thread, not on the caller's.
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME, h);

	}
	
	
	@Override
	public boolean isAvailable(Context c) {
		boolean supports = false;
		sensorManager = (SensorManager) c.getSystemService(Context.SENSOR_SERVICE);
		// Checks every sensor on the device for one whose type matches getSensorType, and returns
		// false if none does.
		List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
		for (int i=0; i<sensors.size(); i++) {
			if (sensors.get(i).getType() == this.getSensorType()) {
				supports = true;
				break;
			}
		}
		
		return supports;
	}
	
	
	@Override
	protected final void finishSampling() {		
		// For example, readings 2, 4 and 6 leave average at 4 before rounding.
		if (count > 0) {
			this.value = FormatUtils.round(average);
		}
			
		Log.i(this.simpleName, this.getName() + ": " + this.value);

		sensorManager.unregisterListener(this);
	}


	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}


	@Override
	public void onSensorChanged(SensorEvent event) {
		if (this.alarmActive) {
			this.sum += event.values[0];
			this.count++;
			
			// The mean is recomputed on every event, so finishSampling only reads the latest one.
			this.average = this.sum / this.count;
		} else {
			Log.e(this.simpleName, "onSensorChanged() called while not running!!");
		}
	}
	
	
	@Override
	public final JSONObject toJson() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("SensId", this.getName());
			obj.put("SensVal", this.value);
			} catch (JSONException e) {
				SnsLogger.logError(this.context, "AbstractSensorAlarmableSensor", "jsonify() - " + this.simpleName, e);
			}
		
			return obj;
	}
}
