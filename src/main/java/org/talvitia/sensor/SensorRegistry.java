package org.talvitia.sensor;

import java.util.ArrayList;
import java.util.List;

// SKELETON: to be completed (issue 4)
public final class SensorRegistry {
	public static List<AlarmableSensor> getAlarmableSensors() {
		return new ArrayList<AlarmableSensor>();
	}
}
