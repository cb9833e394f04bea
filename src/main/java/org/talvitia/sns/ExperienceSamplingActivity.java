package org.talvitia.sns;

import android.app.Activity;

// SKELETON: to be completed (issue 5)
public class ExperienceSamplingActivity extends Activity {
	static final String TAG = ExperienceSamplingActivity.class.getSimpleName();

	static boolean access$100(ExperienceSamplingActivity activity, boolean showError) {
		return false;
	}
}
