package org.talvitia.upload;

import android.util.Log;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Comes with some utilities that are used in the log files.
 *
 */
public class LogUtils {
	private static final String TAG = LogUtils.class.getSimpleName();

	private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
	private static long startTime = System.currentTimeMillis();
	
	/**
	 * Calculates the number of seconds since the logging class has been loaded.
	 * @return seconds since logging class init time
	 */
	public static long getElapsedSeconds() {
		return (System.currentTimeMillis() - startTime) / 1000;
	}
	
	/**
	 * Double precision round to remove overly precise decimal places, then
	 * returns them as a {@link String} representation.
	 * 
	 * @param value value to be rounded
	 * @return String representation of the input
	 */
	public static String formatDouble(double value) {
		int rounded = (int) Math.round(value * 100);
		return rounded / 100.0 + "";
	}

	/**
	 * Formats a timestamp to a human readable string (e.g. "2013-06-20 14:28:01")
	 * @param timestamp a unix timestamp (in ms)
	 * @return a human readable time string
	 */
	public static String formatTime(long timestamp) {
		Date date = new Date(timestamp);
		return DATE_FORMAT.format(date);
	}
	
	/**
	 * Parses a date from a string representation that has been built using {@link #DATE_FORMAT}.
	 * @param str string representation (e.g. "2013-06-20 14:28:01")
	 * @return a date or null if the parsing was not possible
	 */
	public static Date parseTime(String str) {
		Date result = null;
		
		try {
			result = DATE_FORMAT.parse(str);
		} catch (ParseException ignore) {
		}
		
		return result;
	}
	
	/**
	 * Recursively deletes all files and folders of the input directory <i>without</i> deleting the directory itself.
	 * 
	 * @param dir a file directory file
	 * @return true for a directory, otherwise whether the file was deleted
	 */
	public static boolean recursiveDelete(File dir) {
		Log.i(TAG, "recursiveDelete " + dir);
		
		boolean success = true;
		
		if (dir.isDirectory()) {
			// delete all children first
			File[] children = dir.listFiles();
			if (children != null) {
				for (File f : children) {
					success |= recursiveDelete(f);
				}
			}
			
		} else {
			success = dir.delete();
			Log.i(TAG, "\t" + dir + " deleted == " + success);
		}
		
		return success;
	}

	/**
	 * Formats the current time to a human readable string (e.g. "2013-06-20 14:28:01")
	 * @return a human readable time string
	 */
	public static String currentTimeString() {
		long timestamp = System.currentTimeMillis();
		Date date = new Date(timestamp);
		return DATE_FORMAT.format(date);
	}
	
}
