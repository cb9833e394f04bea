package org.talvitia.sns;

import android.content.Context;
import android.preference.PreferenceManager;

public final class PrefUtils {

	/**
	 * Reads a flag from the default shared preferences; an unset flag is false.
	 */
	public static boolean getBoolean(Context context, String key) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
	}
}
