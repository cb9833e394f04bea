package org.talvitia.sensor;

import android.view.accessibility.AccessibilityEvent;

import org.json.JSONException;
import org.json.JSONObject;
import org.talvitia.sns.PrefUtils;
import org.talvitia.sns.SnsLogger;

/**
 * Logs each notification that the accessibility service sees as NotifCenter, with the package
 * that posted it, once the user has given consent.
 */
public final class NotificationSensor extends AccessibilitySensor {

	// the package of the last notification
	private String packageName;


	@Override
	public void onAccessibilityEvent(AccessibilityEvent event) {
		if (event.getEventType() == AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED && PrefUtils.getBoolean(this.context, "Consent given")) {
			this.packageName = String.valueOf(event.getPackageName());
			this.log();
		}
	}


	@Override
	public String getName() {
		return "NotifCenter";
	}


	@Override
	public JSONObject toJson() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("SensId", this.getName());
			obj.put("SensVal", this.packageName);
		} catch (JSONException e) {
			SnsLogger.logError(this.context, "NotificationSensor", "jsonify() - " + this.name, e);
		}
		return obj;
	}
}
