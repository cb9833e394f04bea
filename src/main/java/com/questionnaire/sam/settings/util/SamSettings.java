package com.questionnaire.sam.settings.util;

import android.content.Context;

import org.talvitia.sns.R;

public final class SamSettings {

	/**
	 * The number of options on each SAM scale.
	 */
	public static int getOptionCount(Context context) {
		return context.getResources().getInteger(R.integer.sam_option_count);
	}
}
