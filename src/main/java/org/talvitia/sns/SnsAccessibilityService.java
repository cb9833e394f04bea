package org.talvitia.sns;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

// SKELETON: to be completed (issue 4)
public class SnsAccessibilityService extends AccessibilityService {
	public static void addListener(AccessibilityListener listener) {
	}

	public static void removeListener(AccessibilityListener listener) {
	}

	@Override
	public void onAccessibilityEvent(AccessibilityEvent event) {
	}

	@Override
	public void onInterrupt() {
	}
}
