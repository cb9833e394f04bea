package org.talvitia.sensor;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.PowerManager;

import java.util.List;

import org.talvitia.sns.SnsLogger;

// SKELETON: to be completed (issue 4)
final class AlarmTask implements Runnable {
	AlarmTask(SensorAlarm alarm, PowerManager.WakeLock wakeLock, List<AlarmableSensor> sensors, Context context, Looper looper, SnsLogger logger, HandlerThread thread) {
	}

	@Override
	public void run() {
	}
}
