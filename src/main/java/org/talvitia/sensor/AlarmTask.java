package org.talvitia.sensor;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;

import java.util.List;

import org.talvitia.sns.EsmNotifier;
import org.talvitia.sns.SnsLogger;

/**
 * Ends the alarm's measurements 30 seconds after SensorAlarm started them, on the alarm's handler
 * thread, then tries the ESM notification, asks for an upload, releases the wake lock and quits
 * the thread.
 */
final class AlarmTask implements Runnable {
	static final String TAG = AlarmTask.class.getSimpleName();

	private PowerManager.WakeLock wakeLock;
	private List<AlarmableSensor> sensors;
	private Context context;
	private SnsLogger logger;
	private HandlerThread thread;

	AlarmTask(SensorAlarm alarm, PowerManager.WakeLock wakeLock, List<AlarmableSensor> sensors, Context context, Looper looper, SnsLogger logger, HandlerThread thread) {
		this.wakeLock = wakeLock;
		this.sensors = sensors;
		this.context = context;
		this.logger = logger;
		this.thread = thread;
	}

	@Override
	public void run() {
		try {
			// each sensor logs its values when it ends
			for (AlarmableSensor s : sensors) {
				s.endAlarm(context);
			}

			EsmNotifier.tryPostEsmNotification(context, false);
			logger.upload(false);
		} catch (Exception e) {
			SnsLogger.logError(context, "AlarmTask", "run()", e);
		} finally {
			Log.d(TAG, "<------------------------ sensor alarm ended");
			wakeLock.release();
			// the sensors' looper is the thread's looper, so this also ends their callbacks
			thread.quit();
		}
	}
}
