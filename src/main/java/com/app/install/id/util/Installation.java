package com.app.install.id.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

/**
 * A random id of this installation, kept in a file in the app's files dir.
 */
public final class Installation {
	private static final String FILE_NAME = "INSTALLATION";

	public static synchronized String getId(Context context) {
		File file = new File(context.getFilesDir(), FILE_NAME);
		try {
			if (!file.exists()) {
				FileOutputStream out = new FileOutputStream(file);
				out.write(UUID.randomUUID().toString().getBytes());
				out.close();
			}
			RandomAccessFile in = new RandomAccessFile(file, "r");
			byte[] bytes = new byte[(int) in.length()];
			in.readFully(bytes);
			in.close();
			return new String(bytes);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Makes the id on first use.
	 */
	public static void ensureId(Context context) {
		getId(context);
	}
}
