package org.talvitia.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.talvitia.sns.db.ResponsesDatabase;

import telefonica.internship.bcardoso.stimuli.AnimationActivity;
import telefonica.internship.bcardoso.stimuli.BPSSFQuestionnaireActivity;
import telefonica.internship.bcardoso.stimuli.ChooseStimuliTypeActivity;
import telefonica.internship.bcardoso.stimuli.SAMQuestionnaireResultsActivity;

@RunWith(RobolectricTestRunner.class)
public class ExperienceSamplingActivityTest {

	@Before
	public void setUp() throws Exception {
		TestLogs.reset();
	}

	/** The views of the given type under root, in screen order. */
	private static <T extends View> List<T> find(View root, Class<T> type, List<T> found) {
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				find(((ViewGroup) root).getChildAt(i), type, found);
			}
		}
		return found;
	}

	private static void click(ExperienceSamplingActivity activity, int label) {
		for (Button b : find(activity.getWindow().getDecorView(), Button.class, new ArrayList<Button>())) {
			if (b.getText().toString().equals(activity.getString(label))) {
				b.performClick();
			}
		}
	}

	/** The radio buttons: valence (negative .. positive), then tense .. calm. */
	private static List<RadioButton> options(ExperienceSamplingActivity activity) {
		return find(activity.getWindow().getDecorView(), RadioButton.class, new ArrayList<RadioButton>());
	}

	private static int rowColour(ExperienceSamplingActivity activity, int row) {
		ViewGroup table = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.esm_question_layout)).getChildAt(0);
		return ((TextView) ((ViewGroup) table.getChildAt(3 + row)).getChildAt(0)).getCurrentTextColor();
	}

	@Test
	public void answeredEsmIsStoredLoggedCountedAndOpensEntertainment() throws Exception {
		EsmNotifier.setNotificationShown(RuntimeEnvironment.getApplication(), true);
		ActivityController<ExperienceSamplingActivity> controller = Robolectric.buildActivity(ExperienceSamplingActivity.class).setup();
		ExperienceSamplingActivity activity = controller.get();
		assertFalse(EsmNotifier.isNotificationShown(activity));
		assertTrue(PrefUtils.getBoolean(activity, "esm_view_shown"));

		List<RadioButton> options = options(activity);
		assertEquals(10, options.size());
		options.get(3).performClick(); // slightly positive: 1
		options.get(5).performClick(); // very tense: -2
		click(activity, R.string.choose_stimuli_animation);

		assertEquals(AnimationActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
		Cursor responses = new ResponsesDatabase(activity).getAllResponses();
		assertTrue(responses.moveToFirst());
		assertEquals(1, responses.getInt(responses.getColumnIndex("valence")));
		assertEquals(-2, responses.getInt(responses.getColumnIndex("tense_calm")));
		assertEquals(1, responses.getCount());
		JSONObject logged = TestLogs.waitFor(activity, "EsmResponse").get(0).getJSONObject("SensVal");
		assertEquals(1, logged.getInt("valence"));
		assertEquals(-2, logged.getInt("tense_calm"));
		assertEquals(1, EsmNotifier.getNumResponsesTotal(activity));
		assertTrue(android.preference.PreferenceManager.getDefaultSharedPreferences(activity).contains("notif_responded_date"));
		controller.pause();
		assertFalse(PrefUtils.getBoolean(activity, "esm_view_shown"));

		// the SAM results average the stored answer on the symmetric scale: 1 -> 75, arousal 2 -> 100
		SAMQuestionnaireResultsActivity results = Robolectric.buildActivity(SAMQuestionnaireResultsActivity.class, new Intent()).setup().get();
		assertEquals(75, ((ProgressBar) results.findViewById(R.id.progressBarAverageValence)).getProgress());
		assertEquals(100, ((ProgressBar) results.findViewById(R.id.progressBarAverageArousal)).getProgress());
	}

	@Test
	public void unansweredQuestionBlocksStimulusUntilBothAreAnswered() {
		ChooseStimuliTypeActivity.onQuestionnaireCompleted(Robolectric.buildActivity(ChooseStimuliTypeActivity.class).get());
		ExperienceSamplingActivity activity = Robolectric.buildActivity(ExperienceSamplingActivity.class).setup().get();
		int red = activity.getResources().getColor(android.R.color.holo_red_dark);

		click(activity, R.string.choose_stimuli_wikipedia);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());
		assertEquals(red, rowColour(activity, 0));
		assertEquals(red, rowColour(activity, 1));
		View table = ((ViewGroup) activity.findViewById(R.id.esm_question_layout)).getChildAt(0);
		assertEquals(activity.getResources().getColor(R.color.formItemWrongBackgroundHighlight), ((ColorDrawable) table.getBackground()).getColor());

		options(activity).get(0).performClick();
		click(activity, R.string.choose_stimuli_funny_facts);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(red == rowColour(activity, 0));
		assertEquals(red, rowColour(activity, 1));
		assertEquals(0, new ResponsesDatabase(activity).getAllResponses().getCount());
		assertEquals(0, EsmNotifier.getNumResponsesTotal(activity));

		// answered: "learn about myself" opens the menu's current self-test
		options(activity).get(9).performClick();
		click(activity, R.string.choose_stimuli_learn_about_myself);
		assertEquals(BPSSFQuestionnaireActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals(1, new ResponsesDatabase(activity).getAllResponses().getCount());
	}
}
