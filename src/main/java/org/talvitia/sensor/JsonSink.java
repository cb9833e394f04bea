package org.talvitia.sensor;

import org.json.JSONObject;

/**
 * Receives every sensor reading that a sensor logs.
 */
public interface JsonSink {
	void write(JSONObject json);
}
