package org.talvitia.sensor;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the sensors that the sensor alarm drives.
 */
public final class SensorRegistry {
	private static List<AlarmableSensor> alarmableSensors;

	/**
	 * Returns the app's alarmable sensors, made on the first call.
	 */
	public static synchronized List<AlarmableSensor> getAlarmableSensors() {
		if (alarmableSensors == null) {
			alarmableSensors = new ArrayList<AlarmableSensor>();
			alarmableSensors.add(new LightSensor());
			alarmableSensors.add(new FrequentLocationSensor());
		}
		return alarmableSensors;
	}
}
