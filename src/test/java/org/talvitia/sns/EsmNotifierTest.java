package org.talvitia.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Random;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class EsmNotifierTest {
	private final TimeZone timeZone = TimeZone.getDefault();
	private Application app;
	private SharedPreferences prefs;
	private NotificationManager notificationManager;

	@Before
	public void setUp() throws Exception {
		TestLogs.reset();
		EsmNotifier.recentlyUnlocked = false;
		Field receiver = EsmNotifier.class.getDeclaredField("unlockReceiver");
		receiver.setAccessible(true);
		receiver.set(null, null);
		app = RuntimeEnvironment.getApplication();
		prefs = PreferenceManager.getDefaultSharedPreferences(app);
		notificationManager = app.getSystemService(NotificationManager.class);
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(timeZone);
	}

	@Test
	public void noPostWithoutConsentOrSetupOrWhileEsmScreenOrNotificationIsShown() {
		assertFalse(EsmNotifier.tryPostEsmNotification(app, true));
		prefs.edit().putBoolean("Consent given", true).commit();
		assertFalse(EsmNotifier.tryPostEsmNotification(app, true));
		prefs.edit().putBoolean("Setup Finished", true).commit();
		EsmNotifier.setEsmViewShown(app, true);
		assertFalse(EsmNotifier.tryPostEsmNotification(app, true));
		EsmNotifier.setEsmViewShown(app, false);
		assertTrue(EsmNotifier.tryPostEsmNotification(app, true));
		assertFalse(EsmNotifier.tryPostEsmNotification(app, true));
		assertEquals(1, shadowOf(notificationManager).size());
	}

	@Test
	public void oneHourApartSixADayAndAForcedPostSkipsLimitsAndDraw() throws Exception {
		consent();
		draw(0.0);
		assertTrue(EsmNotifier.tryPostEsmNotification(app, false));
		EsmNotifier.cancelEsm(app);
		assertFalse(EsmNotifier.tryPostEsmNotification(app, false));
		hourPassed();
		assertTrue(EsmNotifier.tryPostEsmNotification(app, false));

		EsmNotifier.cancelEsm(app);
		hourPassed();
		for (int i = 0; i < 6; i++) {
			EsmNotifier.incrementResponsesToday(app);
		}
		assertFalse(EsmNotifier.tryPostEsmNotification(app, false));
		draw(0.99);
		assertTrue(EsmNotifier.tryPostEsmNotification(app, true));
	}

	@Test
	public void anUnlockRaisesTheChanceOfTheNextDrawOnly() throws Exception {
		consent();
		EsmNotifier.init(app);
		draw(0.25);
		assertFalse(EsmNotifier.tryPostEsmNotification(app, false));
		app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		ShadowLooper.idleMainLooper();
		assertTrue(EsmNotifier.tryPostEsmNotification(app, false));

		EsmNotifier.cancelEsm(app);
		hourPassed();
		assertFalse(EsmNotifier.tryPostEsmNotification(app, false));
	}

	@Test
	public void notificationOpensEsmScreenIsSilentAtNightAndItsDismissalIsLoggedOnce() throws Exception {
		consent();
		setHour(2);
		assertTrue(EsmNotifier.tryPostEsmNotification(app, true));
		Notification notification = shadowOf(notificationManager).getNotification(10101);
		assertNull(notification.sound);
		assertNull(notification.vibrate);
		assertEquals(ExperienceSamplingActivity.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

		notification.deleteIntent.send();
		ShadowLooper.idleMainLooper();
		assertFalse(EsmNotifier.isNotificationShown(app));
		notification.deleteIntent.send();
		ShadowLooper.idleMainLooper();
		SnsLogger.getInstance(app).log(new JSONObject().put("SensId", "Marker"));
		TestLogs.waitFor(app, "Marker");
		assertEquals(1, TestLogs.waitFor(app, "EsmDismissed").size());

		setHour(12);
		assertTrue(EsmNotifier.tryPostEsmNotification(app, true));
		assertNotNull(shadowOf(notificationManager).getNotification(10101).sound);
	}

	private void consent() {
		prefs.edit().putBoolean("Consent given", true).putBoolean("Setup Finished", true).commit();
	}

	private void hourPassed() {
		prefs.edit().putLong("next_notif_allowed_time", System.currentTimeMillis() - 1).commit();
	}

	/** Fixes the value of every following random draw. */
	private static void draw(final double value) throws Exception {
		Field random = EsmNotifier.class.getDeclaredField("random");
		random.setAccessible(true);
		random.set(null, new Random() {
			@Override
			public double nextDouble() {
				return value;
			}
		});
	}

	/** Makes the local time fall in the given hour, by the default time zone. */
	private static void setHour(int hour) {
		int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		TimeZone.setDefault(new SimpleTimeZone((hour - utcHour) * 3600000, "Test"));
	}
}
