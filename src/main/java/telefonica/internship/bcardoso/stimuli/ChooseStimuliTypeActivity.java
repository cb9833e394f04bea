package telefonica.internship.bcardoso.stimuli;

import android.app.Activity;

// SKELETON: to be completed (issue 5)
public class ChooseStimuliTypeActivity extends Activity {
	public static void onQuestionnaireCompleted(Activity activity) {
	}
}
