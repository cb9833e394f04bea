package org.talvitia.sensor;

import java.util.Locale;

public final class FormatUtils {

	/**
	 * Formats with two decimal places, e.g. 0.12345 gives "0.12".
	 */
	public static String formatFixed(double value) {
		return String.format(Locale.US, "%.2f", value);
	}

	/**
	 * Rounds to two decimal places, e.g. 2.345 gives 2.35.
	 */
	public static double round(double value) {
		return NumberUtils.roundTo(value, 100.0);
	}
}
