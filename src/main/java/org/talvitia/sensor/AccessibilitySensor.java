package org.talvitia.sensor;

import org.talvitia.sns.AccessibilityListener;
import org.talvitia.sns.SnsAccessibilityService;

/**
 * onStart and onStop are final. Subclasses hook in via onStarted and onStopped, which run after
 * the listener is added or removed.
 */
public abstract class AccessibilitySensor extends BaseSensor implements AccessibilityListener {
	static final String TAG = AccessibilitySensor.class.getSimpleName();
	
	@Override
	protected final void onStart() {
		SnsAccessibilityService.addListener(this);
		onStarted();	
		
	}
	
	@Override
	protected final void onStop() {
		SnsAccessibilityService.removeListener(this);
		onStopped();
	}
	
	/**
	 * Called after the sensor has been removed from the accessibility service.
	 */
	protected void onStopped() {
	}
	
	
	/**
	 * Called after the sensor has been added to the accessibility service.
	 */
	protected void onStarted() {	
	}
}
