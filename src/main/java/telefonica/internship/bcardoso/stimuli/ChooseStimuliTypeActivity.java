package telefonica.internship.bcardoso.stimuli;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.talvitia.sns.R;
import telefonica.internship.bcardoso.ui.RadarAxis;

/**
 * The stimuli menu: pure entertainment first, then the mentally demanding stimuli, among them the
 * current self-test.
 */
public class ChooseStimuliTypeActivity extends Activity {

	private static final String SELF_TEST_KEY = "self_test_class_name";

	/**
	 * The self-tests in the order "learn about myself" offers them; after the last comes the first.
	 */
	private static final List SELF_TESTS = Arrays.asList(
			SAMQuestionnaireActivity.class.getName(),
			BPSSFQuestionnaireActivity.class.getName(),
			MSBS8QuestionnaireActivity.class.getName(),
			PHQ8QuestionnaireActivity.class.getName(),
			BSQuestionnaireActivity.class.getName(),
			BigFiveQuestionnaireActivity.class.getName(),
			BigFive50QuestionnaireActivity.class.getName());

	/**
	 * The class name of the self-test that "learn about myself" opens now.
	 */
	public static String getSelfTestClassName(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(SELF_TEST_KEY, (String) SELF_TESTS.get(0));
	}

	/**
	 * Moves "learn about myself" on to the next self-test.
	 */
	public static void onQuestionnaireCompleted(Activity activity) {
		int next = (SELF_TESTS.indexOf(getSelfTestClassName(activity)) + 1) % SELF_TESTS.size();
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putString(SELF_TEST_KEY, (String) SELF_TESTS.get(next)).commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_stimuli_type);

		addButtons((LinearLayout) findViewById(R.id.choose_stimuli_entertainment_layout), new StimuliTypeMenu(this));
		addButtons((LinearLayout) findViewById(R.id.choose_stimuli_mental_layout), new SelfTestStimuliMenu(this, getSelfTestClassName(this)));
	}

	private void addButtons(LinearLayout layout, ArrayList items) {
		Iterator iter = RadarAxis.createButtons(this, items).iterator();
		while (iter.hasNext()) {
			layout.addView((View) iter.next());
		}
	}
}
