/*
 * Timer task that calls its owning sensor's sample() each time the timer fires.
 */
package org.talvitia.sensor;

import java.util.TimerTask;

final class TimedSensorTask extends TimerTask {
	private TimedSensor owner;
	
	TimedSensorTask(TimedSensor owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void run() {
		this.owner.sample();		
	}
}
