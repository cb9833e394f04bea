package org.talvitia.sensor;

import android.hardware.Sensor;

/**
 * The ambient light in lux, averaged over the alarm window.
 */
public final class LightSensor extends HardwareSensor {

	@Override
	protected int getSensorType() {
		return Sensor.TYPE_LIGHT;
	}


	@Override
	public String getName() {
		return "Light";
	}
}
