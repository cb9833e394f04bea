package org.talvitia.sns;

import android.content.Context;

import java.io.File;

public final class StorageUtils {

	/**
	 * Returns the folder of the given name in the app's files dir, made if missing.
	 */
	public static File getDirectory(Context context, String name) {
		File dir = new File(context.getFilesDir(), name);
		dir.mkdirs();
		return dir;
	}
}
