package org.talvitia.sensor;

import java.util.Calendar;
import java.util.Date;

import org.talvitia.upload.LogUtils;

public final class NumberUtils {

	/**
	 * Returns the day of the week as Calendar counts it: Sunday 1, Monday 2, ..., Saturday 7.
	 */
	public static int dayOfWeek(Date date) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return cal.get(Calendar.DAY_OF_WEEK);
	}

	public static String formatDouble(double value) {
		return LogUtils.formatDouble(value);
	}

	/**
	 * Rounds to the step 1 / factor, e.g. roundTo(0.256, 100.0) gives 0.26.
	 */
	public static double roundTo(double value, double factor) {
		return Math.round(value * factor) / factor;
	}
}
