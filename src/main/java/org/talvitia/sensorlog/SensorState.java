package org.talvitia.sensorlog;

import java.io.Serializable;

/**
 * Contains data derived from the raw sensor events.
 */
public class SensorState implements Serializable {
	private static String TAG = SensorState.class.getSimpleName();
	
	// semantic location
	public String semantic;
	
	// the last time a notification was received
	public double lastNotifTime;

}
