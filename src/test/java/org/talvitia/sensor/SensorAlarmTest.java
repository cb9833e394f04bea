/*
 * Robolectric tests of SensorAlarm, first the ten-minute schedule, then the full path from a fired
 * alarm to logged light and location values. setUp clears SensorRegistry's static sensor set by
 * reflection so it is rebuilt against the current test application. The sampling run lives on its
 * own looper thread, found by alarmLooper, and the test advances that looper's clock to cross the
 * 30-second sampling window. A second pass checks the ESM notification posted at the end and the
 * -1 light value logged without readings.
 */
package org.talvitia.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Random;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;
import org.talvitia.sns.EsmNotifier;
import org.talvitia.sns.SnsLogger;
import org.talvitia.sns.TestLogs;

@RunWith(RobolectricTestRunner.class)
public class SensorAlarmTest {
	private Application app;
	private AlarmManager alarmManager;

	@Before
	public void setUp() throws Exception {
		TestLogs.reset();
		// the sensors are made once per process; this test's app needs its own
		Field sensors = SensorRegistry.class.getDeclaredField("alarmableSensors");
		sensors.setAccessible(true);
		// Setting the static field to null makes the registry build its sensors again for this
		// app.
		sensors.set(null, null);
		app = RuntimeEnvironment.getApplication();
		alarmManager = app.getSystemService(AlarmManager.class);
	}

	@Test
	public void activateAlarmSchedulesEveryTenMinutesOnlyWithWakeLockPermission() {
		new SensorAlarm().activateAlarm(app);
		// Without the WAKE_LOCK permission no alarm is scheduled at all.
		assertTrue(shadowOf(alarmManager).getScheduledAlarms().isEmpty());

		shadowOf(app).grantPermissions(Manifest.permission.WAKE_LOCK);
		new SensorAlarm().activateAlarm(app);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarmManager).getNextScheduledAlarm();
		// 10 × 60 × 1000 = 600000 ms between alarms, of a type that wakes the device.
		assertEquals(10 * 60 * 1000, alarm.getIntervalMs());
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
	}

	@Test
	public void alarmSamplesSensorsForThirtySecondsThenLogsAndEnds() throws Exception {
		// With both flags set and WAKE_LOCK granted, the fired alarm runs a full sampling pass.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("Consent given", true).putBoolean("Setup Finished", true).commit();
		shadowOf(app).grantPermissions(Manifest.permission.WAKE_LOCK);
		SensorManager sensorManager = app.getSystemService(SensorManager.class);
		// A shadow light sensor, so the alarm's listener can receive events.
		Sensor light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
		shadowOf(sensorManager).addSensor(light);
		LocationManager locationManager = app.getSystemService(LocationManager.class);
		// Enables the network provider so a simulated location fix can reach the alarm.
		shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);

		// the app's own path: the scheduled alarm's broadcast reaches SensorAlarm
		new SensorAlarm().activateAlarm(app);
		shadowOf(alarmManager).fireAlarm(shadowOf(alarmManager).peekNextScheduledAlarm());
		// Idling the main looper delivers the alarm's broadcast to SensorAlarm.
		ShadowLooper.idleMainLooper();

		// the first alarm posts the ESM notification at once
		NotificationManager notificationManager = app.getSystemService(NotificationManager.class);
		assertEquals(1, shadowOf(notificationManager).size());

		// Three readings, 2, 4 and 9, whose average (2 + 4 + 9) / 3 = 5.0 is checked below.
		for (float lux : new float[] {2, 4, 9}) {
			shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(light, new float[] {lux}).build());
		}
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(60.17);
		fix.setLongitude(24.94);
		fix.setAccuracy(25);
		fix.setTime(System.currentTimeMillis());
		shadowOf(locationManager).simulateLocation(fix);

		Looper looper = alarmLooper();
		// At 29 seconds sampling is still running and holds the wake lock; the 30th second ends
		// it.
		shadowOf(looper).idleFor(Duration.ofSeconds(29));
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		shadowOf(looper).idleFor(Duration.ofSeconds(1));

		assertEquals(5.0, TestLogs.waitFor(app, "Light").get(0).getDouble("SensVal"), 0.0);
		JSONObject place = TestLogs.waitFor(app, "LocF").get(0).getJSONObject("SensVal");
		assertEquals(60.17, place.getDouble("Lat"), 1e-9);
		// A place seen only once is ranked as passing.
		assertEquals("Passing", place.getString("Sem"));
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		// Waits up to 5 seconds for the sampling thread to quit its looper.
		looper.getThread().join(5000);
		assertFalse(looper.getThread().isAlive());
		// SensorLogger's parser took the values without an error
		assertTrue(ShadowLog.getLogsForTag("SensorDataParser").isEmpty());
		assertTrue(ShadowLog.getLogsForTag("SensorLogger").stream().allMatch(l -> l.type != android.util.Log.ERROR));

		// a later alarm posts nothing at once but tries when it ends; without readings the light is -1
		EsmNotifier.cancelEsm(app);
		// Called directly with a null intent; this pass posts nothing when it starts.
		new SensorAlarm().onReceive(app, null);
		assertEquals(0, shadowOf(notificationManager).size());
		// With the allowed time at 1 ms after the epoch and the random draw fixed at 0, the pass
		// posts its notification when sampling ends.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("next_notif_allowed_time", 1).commit();
		Field random = EsmNotifier.class.getDeclaredField("random");
		random.setAccessible(true);
		random.set(null, new Random() {
			@Override
			public double nextDouble() {
				return 0;
			}
		});
		shadowOf(alarmLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals(1, shadowOf(notificationManager).size());
		// A marker logged after the second pass; waiting for it comes before reading the second
		// light entry.
		SnsLogger.getInstance(app).log(new JSONObject().put("SensId", "Marker"));
		TestLogs.waitFor(app, "Marker");
		// No light events were sent in the second pass, so the logged value is -1.
		assertEquals(-1.0, TestLogs.waitFor(app, "Light").get(1).getDouble("SensVal"), 0.0);
	}

	private static Looper alarmLooper() {
		for (Looper l : ShadowLooper.getAllLoopers()) {
			// The sampling thread is named by digits only; the first live one found is returned.
			if (l.getThread().getName().matches("\\d+") && l.getThread().isAlive()) {
				return l;
			}
		}
		throw new AssertionError("no alarm thread");
	}
}
