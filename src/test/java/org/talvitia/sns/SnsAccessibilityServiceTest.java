package org.talvitia.sns;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.accessibility.AccessibilityEvent;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SnsAccessibilityServiceTest {

	@Before
	public void setUp() throws Exception {
		TestLogs.reset();
	}

	@Test
	public void notificationEventsReachNotifCenterWhileConnectedOnceConsentIsGiven() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SnsAccessibilityService service = Robolectric.setupService(SnsAccessibilityService.class);
		service.onServiceConnected();
		service.onAccessibilityEvent(notification("com.example.beforeConsent"));
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("Consent given", true).commit();
		service.onAccessibilityEvent(notification("com.example.chat"));
		service.onUnbind(new Intent());
		service.onAccessibilityEvent(notification("com.example.mail"));

		SnsLogger.getInstance(app).log(new JSONObject().put("SensId", "Marker"));
		TestLogs.waitFor(app, "Marker");
		List<JSONObject> lines = TestLogs.waitFor(app, "NotifCenter");
		assertEquals(1, lines.size());
		assertEquals("com.example.chat", lines.get(0).getString("SensVal"));
	}

	private static AccessibilityEvent notification(String packageName) {
		AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
		event.setPackageName(packageName);
		return event;
	}
}
