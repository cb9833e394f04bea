/*
 * Timer task that makes its owning sensor publish the current average each time the timer fires.
 */
package org.talvitia.sensor;

import java.util.TimerTask;

final class TimedAveragingTask extends TimerTask {
	private TimedAveragingSensor owner;
	
	TimedAveragingTask(TimedAveragingSensor s) {
		super();
		this.owner = s;
	}

	@Override
	public final void run() {
		this.owner.publishAverage();		
	}
}
