package org.talvitia.upload;

import android.util.Log;

import java.io.File;

/**
 * Reads out all log files and tries to upload those lines via the {@link LogUploader}.
 *
 */
final class LogUploadTask implements Runnable {
	private LogUploader transmitter;

	LogUploadTask(LogUploader transmitter) {
		this.transmitter = transmitter;
	}

	@Override
	public final void run() {
		
		boolean success = true;
		
		try {
			// read out all log files
			File[] files = transmitter.logDir.listFiles();
			
			if (files == null || files.length == 0) {
				Log.d(LogUploader.TAG, "Nothing to flush");
			} else {
				
				// read out every log file
				for (File file : files) {
					Log.i(LogUploader.TAG, "upload " + file + " with " + file.length() + " bytes");
					try {

						success = file.exists() && file.length() > 0;
						
						// read out the entire log file and upload and delete the log file
						while (success) {
							success = transmitter.uploadFile(file);
						}
						
					} catch (Exception ex) {
						Log.e(LogUploader.TAG, ex + " in flush() while uploading " + file.getName(), ex);
					}
				}
			}
		} catch (Throwable ex) {
			Log.w(LogUploader.TAG, ex + " in startUploadFiles()", ex);
		}
		
		transmitter.uploading = false;
		
	}

}
