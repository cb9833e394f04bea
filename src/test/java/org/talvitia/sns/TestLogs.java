package org.talvitia.sns;

import android.content.Context;

import com.app.install.id.util.Installation;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Test helper: each test gets a fresh SnsLogger (Robolectric keeps static fields between tests),
 * and reads what it wrote to the installation's log file.
 */
public final class TestLogs {

	/** Drops the SnsLogger of an earlier test, so the next getInstance starts one on this test's app. */
	public static void reset() throws Exception {
		Field instance = SnsLogger.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	public static File logFile(Context context) {
		return new File(new File(context.getFilesDir(), "logs"), Installation.getId(context));
	}

	/**
	 * Waits up to 5 s for the log file to hold at least one line with the given SensId, and
	 * returns all such lines (none when the wait ran out).
	 */
	public static List<JSONObject> waitFor(Context context, String sensId) throws Exception {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (int i = 0; i < 50 && found.isEmpty(); i++) {
			Thread.sleep(100);
			File file = logFile(context);
			if (file.exists()) {
				for (String line : Files.readAllLines(file.toPath())) {
					JSONObject json = new JSONObject(line);
					if (sensId.equals(json.optString("SensId"))) {
						found.add(json);
					}
				}
			}
		}
		return found;
	}
}
