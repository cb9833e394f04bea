package org.talvitia.sns;

import android.view.accessibility.AccessibilityEvent;

/**
 * Receives the events of the SnsAccessibilityService.
 */
public interface AccessibilityListener {
	void onAccessibilityEvent(AccessibilityEvent event);
}
