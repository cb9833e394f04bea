/*
 * Drives periodic sampling as a broadcast receiver. activateAlarm schedules a repeating wakeup
 * broadcast to this class every 10 minutes. Each broadcast starts every registered alarmable
 * sensor on a new handler thread, then posts an AlarmTask 30 seconds later with the wake lock,
 * sensors, context, looper and thread. cancelAlarm builds the same intent with request code 0, so
 * it matches the PendingIntent that activateAlarm registered. A preference flag records whether a
 * sensor alarm has been received before.
 */
package org.talvitia.sensor;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.util.Log;

import java.util.List;
import java.util.Random;

import org.talvitia.sns.EsmNotifier;
import org.talvitia.sns.SnsLogger;

public class SensorAlarm extends BroadcastReceiver {
	static final String TAG = SensorAlarm.class.getSimpleName();
	static Random random = new Random(System.currentTimeMillis());

	public SensorAlarm() {
	}

	
	/**
	 * Cancels the recurrent sensor alarm.
	 * @param context
	 */
	public static void cancelAlarm(Context context) {
		Log.i(TAG, "cancelRecurrentSensorAlarm(..)");
		
		Intent intent = new Intent(context, SensorAlarm.class);
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(sender);
		sender.cancel();
	}
	
	
	/** Starts recurrent sensing. */
	public final void activateAlarm(Context context) {
		// Without the wake-lock permission nothing is scheduled, since onReceive acquires a wake
		// lock on every broadcast.
		if (context.checkCallingOrSelfPermission("android.permission.WAKE_LOCK") != PackageManager.PERMISSION_GRANTED) {
			return;
		}

		// Period in minutes.
		double period = 10.0;
		
		Log.i(TAG, "activateRecurrentSensorAlarm(..) - period: " + FormatUtils.formatFixed(period) + " min");
		// Cancelling first ensures that repeated calls replace the alarm instead of adding another
		// one.
		cancelAlarm(context);

		Intent intent = new Intent(context, SensorAlarm.class);
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);

		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// The first trigger is immediate and the interval is 10 × 60 × 1000 = 600000 ms;
		// RTC_WAKEUP wakes the device for each trigger.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), (long) (period * 60 * 1000), sender);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			Log.d(TAG, "sensor alarm ------------------------>");

			// The sensors and the delayed task keep this context after onReceive returns.
			Context appContext = context.getApplicationContext();
			SnsLogger l = SnsLogger.getInstance(appContext);
			EsmNotifier.init(appContext);

			// determine whether this is the first sensor alarm
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
			// Reads true when the key is absent and is set to false just below, so only the first
			// broadcast after the preferences are created sees true.
			boolean firstAlarm = prefs.getBoolean("first_sensor_alarm", true);

			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("first_sensor_alarm", false);
			editor.commit();

			if (firstAlarm) {
				EsmNotifier.handleFirstAlarm(appContext, firstAlarm);
			}

			// wake lock handed over to the alarm task
			PowerManager powerManager = (PowerManager) appContext.getSystemService(Context.POWER_SERVICE);
			PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Alarm");
			// A partial wake lock keeps the CPU running through the 30-second window; it is handed
			// to AlarmTask instead of being released here.
			wakeLock.acquire();

			// run threaded sensors
			HandlerThread hthread = new HandlerThread(String.valueOf(System.currentTimeMillis()));
			hthread.start();
			// getLooper only returns a looper once the thread has been started, which is why
			// start() comes first.
			Looper looper = hthread.getLooper();
			Handler handler = new Handler(looper);

			// start sensors
			List<AlarmableSensor> sensors = SensorRegistry.getAlarmableSensors();
			for (AlarmableSensor s : sensors) {
				// All sensors share this looper, so their callbacks and the delayed AlarmTask run
				// one at a time on the same thread.
				s.startAlarm(appContext, looper);

			}

			// run the alarm task after 30 seconds
			handler.postDelayed(new AlarmTask(this, wakeLock, sensors, appContext, looper, l, hthread), 30 * 1000);
		} catch (Exception e) {
			SnsLogger.logError(context, "SensorAlarm", "onReceive()", e);
		}
	}
}
