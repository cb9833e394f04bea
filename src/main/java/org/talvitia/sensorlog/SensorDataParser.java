/*
 * Folds sensor events into one SensorState: a LocF JSON value carrying Sem sets the semantic
 * location, and a NotifCenter event stores its date in milliseconds as the last notification time.
 */
package org.talvitia.sensorlog;

import android.util.Log;

import java.util.Date;

import org.json.JSONObject;

public class SensorDataParser {
	private static String TAG = SensorDataParser.class.getSimpleName();
	private static  boolean DEBUG = false;

	// the parsed data
	private SensorState state = new SensorState();
	
	public final void update(Date date, String sensorId, Object value) {

		try {
			// check for location changes
			if(sensorId.equals("LocF")) {
				// A value that is not a JSONObject throws here; the catch below logs it and leaves
				// the state unchanged.
				JSONObject locationUpdate = (JSONObject) value;
				if (locationUpdate.has("Sem")) {
					String semantic = locationUpdate.getString("Sem");
					state.semantic = semantic;
				}

				
			} else if (sensorId.equals("NotifCenter")) {
				// remember when the last notification arrived
				state.lastNotifTime = date.getTime();	
			}
		} catch (Exception ex) {
			Log.e(TAG, ex + " in onSensorUpdated() when parsing '" + sensorId + "': '" + value + "'", ex);
		}
	}
	
}
