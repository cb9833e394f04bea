package org.talvitia.sns;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;

import java.util.ArrayList;
import java.util.List;

import org.talvitia.sensor.NotificationSensor;

/**
 * Hands the accessibility events on to its listeners. While the service is connected, the
 * NotifCenter sensor is one of them.
 */
public class SnsAccessibilityService extends AccessibilityService {
	private static final String TAG = SnsAccessibilityService.class.getSimpleName();

	/**
	 * Shared by all instances. Guarded by its own monitor.
	 */
	private static final List<AccessibilityListener> listeners = new ArrayList<AccessibilityListener>();

	private final NotificationSensor notifCenter = new NotificationSensor();

	public static void addListener(AccessibilityListener listener) {
		synchronized (listeners) {
			listeners.add(listener);
		}
	}

	public static void removeListener(AccessibilityListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	@Override
	protected void onServiceConnected() {
		Log.i(TAG, "onServiceConnected()");
		// the logger registers the sinks that the sensor's values go to
		SnsLogger.getInstance(this);
		notifCenter.startSensor(this);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		Log.i(TAG, "onUnbind()");
		notifCenter.stopSensor(this);
		return super.onUnbind(intent);
	}

	@Override
	public void onAccessibilityEvent(AccessibilityEvent event) {
		synchronized (listeners) {
			for (AccessibilityListener l : listeners) {
				l.onAccessibilityEvent(event);
			}
		}
	}

	@Override
	public void onInterrupt() {
	}
}
