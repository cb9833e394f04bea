package org.talvitia.sns;

import android.content.Context;
import android.util.Log;

import com.app.install.id.util.Installation;

import org.json.JSONException;
import org.json.JSONObject;
import org.talvitia.sensor.BaseSensor;
import org.talvitia.sensor.JsonSink;
import org.talvitia.sensorlog.SensorLogger;
import org.talvitia.upload.LogUploader;
import org.talvitia.upload.LogUtils;

/**
 * Writes everything the app logs, sensor readings included, as JSON lines to the installation's
 * log file, through the LogUploader that uploads them.
 */
public final class SnsLogger implements JsonSink {
	private static final String TAG = SnsLogger.class.getSimpleName();

	private static SnsLogger instance;

	private final String installationId;

	private final LogUploader uploader;

	private SnsLogger(Context context) {
		installationId = Installation.getId(context);
		uploader = new LogUploader(context, installationId, context.getString(R.string.log_server_url));
		uploader.start();
		BaseSensor.addListener(this);
		new SensorLogger().start(context);
	}

	public static synchronized SnsLogger getInstance(Context context) {
		if (instance == null) {
			instance = new SnsLogger(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Adds the time and queues the message for the installation's log file.
	 */
	public final void log(JSONObject json) {
		try {
			json.put("Time", LogUtils.currentTimeString());
			uploader.log(installationId, json);
		} catch (JSONException e) {
			Log.e(TAG, "Exception in log()", e);
		}
	}

	@Override
	public final void write(JSONObject json) {
		log(json);
	}

	public final void logSensorValue(JSONObject json) {
		log(json);
	}

	public final void logNotificationDismissed(String postedDate) {
		logValue("EsmDismissed", postedDate);
	}

	public final void logStimulusUsage(String participantId, String stimulusName, long timeSpentMillis, int nextCount) {
		try {
			JSONObject usage = new JSONObject();
			usage.put("EsmPostedDate", participantId);
			usage.put("Stimulus", stimulusName);
			usage.put("TimeSpent", timeSpentMillis);
			usage.put("NextCount", nextCount);
			logValue("StimulusUsage", usage);
		} catch (JSONException e) {
			Log.e(TAG, "Exception in logStimulusUsage()", e);
		}
	}

	/**
	 * Uploads the log files over Wi-Fi, or over any network when forced.
	 */
	public final void upload(boolean forceUploadOverMobile) {
		uploader.uploadFiles(forceUploadOverMobile);
	}

	public static void logException(Context context, String tag, String where, Throwable e) {
		logProblem(context, "Exception", tag, where, e);
	}

	public static void logError(Context context, String tag, String where, Throwable e) {
		logProblem(context, "Error", tag, where, e);
	}

	public static void logWarning(Context context, String tag, String where, Throwable e) {
		logProblem(context, "Warning", tag, where, e);
	}

	/**
	 * Logs the value under "SensVal" with the given "SensId".
	 */
	public final void logValue(String sensorId, Object value) {
		try {
			JSONObject msg = new JSONObject();
			msg.put("SensId", sensorId);
			msg.put("SensVal", value);
			log(msg);
		} catch (JSONException e) {
			Log.e(TAG, "Exception in logValue()", e);
		}
	}

	/**
	 * Logs a problem locally and, where a context is at hand, to the log file; a failure here is
	 * only logged locally.
	 */
	private static void logProblem(Context context, String level, String tag, String where, Throwable e) {
		Log.w(tag, level + " in " + where, e);
		try {
			JSONObject problem = new JSONObject();
			problem.put("Tag", tag);
			problem.put("Where", where);
			problem.put("Message", String.valueOf(e));
			getInstance(context).logValue(level, problem);
		} catch (Exception ex) {
			Log.e(TAG, "Exception in logProblem()", ex);
		}
	}
}
