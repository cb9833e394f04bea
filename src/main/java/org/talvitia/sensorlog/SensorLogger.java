package org.talvitia.sensorlog;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.app.install.id.util.Installation;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.talvitia.sensor.BaseSensor;
import org.talvitia.sensor.JsonSink;

public class SensorLogger implements JsonSink {
	private static final String TAG = SensorLogger.class.getSimpleName();
	
	// application information
	private String appId;
	private int versionCode;
	
	private SensorDataParser parser;
	
	/**
	 * Reads the app's id and version code and registers this logger for sensor events.
	 * 
	 * @param context the application context
	 */
	public final void start(Context context) {
		Log.i(TAG, "onCreate()");
		
		// get basic app info
		appId = Installation.getId(context);
		versionCode = getVersionCode(context);
		
		parser = new SensorDataParser();
		
		// listen to sensor events
		BaseSensor.addListener(this);
	}
	
	/**
	 * Unregisters this logger from sensor events.
	 */
	public final void stop() {
		Log.i(TAG, "onDestroy()");
		BaseSensor.removeListener(this);
	}
	
	/**
	 * The JsonSink interface implementation: Any sensor value will be sent to this listener.<br>
	 * This implementation passes all sensor events to the {@link SensorDataParser}.
	 */
	@Override
	public final void write(JSONObject sensorEvent) {
		try {
			// get the sensor type and time stamp of the event
			String sensorId = sensorEvent.getString("SensId");
			long time = System.currentTimeMillis();
			Date date = new Date(time);
			Object sensVal = sensorEvent.get("SensVal");
			try {
				sensVal = sensorEvent.getJSONObject("SensVal");
			} catch (JSONException ignore) {
			}
			
			parser.update(date, sensorId, sensVal);
		} catch(Exception ex) {
			Log.e(TAG, "Exception in onSensorUpdated()", ex);
			Log.e(TAG, "sensorEvent: " + sensorEvent);
		}
	}
	
	/**
	 * Retrieves the current Android version code of the application.
	 * 
	 * @param context application context
	 * @return version code
	 */
	private static int getVersionCode(Context context) {

		int vc = 0;
		
		try {
		    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		    vc = packageInfo.versionCode;
		} catch (Exception ex) {
			Log.e(TAG, "Cannot obtain version code due to " + ex, ex);
		}
		return vc;
	}
}
