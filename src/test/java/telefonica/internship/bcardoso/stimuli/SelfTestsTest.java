/*
 * Runs each self-test questionnaire through the same path: answer every item but one, press
 * complete, and check that only the open item is highlighted and that nothing started or finished;
 * then answer it, complete again, and check the results screen or toast, the logged scores and the
 * StimulusUsage line. answer, complete and logged do the clicking, draining of the main looper and
 * log reading that every test relies on. The logs are reset before each test, so counts of logged
 * lines refer to that test alone. The expected scores are worked out by hand from the chosen
 * options and are traced in the comments below.
 */
package telefonica.internship.bcardoso.stimuli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.talvitia.sns.R;
import org.talvitia.sns.TestLogs;
import org.talvitia.sns.db.ResponsesDatabase;
import org.talvitia.ui.LikertScaleView;

import telefonica.internship.bcardoso.ui.RadioGroupTableLayout;

@RunWith(RobolectricTestRunner.class)
public class SelfTestsTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		// Without the reset, lines logged by earlier tests would still sit in the log and break
		// the single-line count in logged.
		TestLogs.reset();
	}

	/**
	 * The parameter is an Object because the item lists are raw; index is the zero-based position
	 * of the option within the Likert radio group.
	 */
	private static void answer(Object likert, int index) {
		((RadioGroup) ((View) likert).findViewById(R.id.likert_scale_radio_group)).getChildAt(index).performClick();
	}

	private static void complete(Activity activity, int buttonId) {
		activity.findViewById(buttonId).performClick();
		// Idling runs the work posted by the click, so toasts, started intents and log writes are
		// in place before the assertions run.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private int wrong() {
		return context.getColor(R.color.formItemWrongBackgroundHighlight);
	}

	private static int background(View view) {
		// Any background that is not a plain colour reads as 0, so a cleared highlight gives 0
		// whether it is transparent or missing.
		return view.getBackground() instanceof ColorDrawable ? ((ColorDrawable) view.getBackground()).getColor() : 0;
	}

	/** Checks that the open item alone is marked and that nothing completed. */
	private void assertOnlyMarked(Activity activity, List items, int open) {
		for (int i = 0; i < items.size(); i++)
			assertEquals("item " + i, i == open, background((View) items.get(i)) == wrong());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());
	}

	/**
	 * The logged scores, after checking that the usage was logged under the test's name and that
	 * the menu moved on from the first self-test.
	 */
	private JSONObject logged(String sensId, String stimulus) throws Exception {
		// One completion from the starting point leads to BPS-SF, whichever questionnaire was the
		// one filled in.
		assertEquals(BPSSFQuestionnaireActivity.class.getName(), ChooseStimuliTypeActivity.getSelfTestClassName(context));
		List<JSONObject> usage = TestLogs.waitFor(context, "StimulusUsage");
		assertEquals(stimulus, usage.get(0).getJSONObject("SensVal").getString("Stimulus"));
		List<JSONObject> lines = TestLogs.waitFor(context, sensId);
		// Exactly one scores line shows that the failed first attempt logged nothing.
		assertEquals(1, lines.size());
		return lines.get(0).getJSONObject("SensVal");
	}

	private static int progress(Activity activity, int id) {
		return ((ProgressBar) activity.findViewById(id)).getProgress();
	}

	@Test
	public void bpssfMarksTheOpenItemThenScoresAndShowsBars() throws Exception {
		BPSSFQuestionnaireActivity activity = Robolectric.buildActivity(BPSSFQuestionnaireActivity.class).setup().get();
		// Twelve items are expected; item 5 is left open and the rest take option index 1.
		assertEquals(12, activity.itemViews.size());
		for (int i = 0; i < 12; i++)
			if (i != 5)
				answer(activity.itemViews.get(i), 1);
		complete(activity, R.id.buttonBPSSFComplete);
		assertOnlyMarked(activity, activity.itemViews, 5);

		answer(activity.itemViews.get(5), 1);
		// Answering clears the highlight at once, before complete is pressed again.
		assertEquals(0, background((View) activity.itemViews.get(5)));
		complete(activity, R.id.buttonBPSSFComplete);
		Intent results = shadowOf(activity).getNextStartedActivity();
		assertEquals(BPSSFQuestionnaireResultsActivity.class.getName(), results.getComponent().getClassName());
		assertTrue(activity.isFinishing());
		JSONObject scores = logged("BPS", "LEARN_BPS");
		// All twelve items got the same option, and 36 over 12 items means 3 points each; the
		// internal 30 and the external 6 on the results screen add back up to 36.
		assertEquals(36, scores.getInt("Score"));
		assertEquals(30, scores.getInt("Internal"));

		// The results screen is built from the intent the questionnaire started, and its bars must
		// match the logged scores.
		Activity shown = Robolectric.buildActivity(BPSSFQuestionnaireResultsActivity.class, results).setup().get();
		assertEquals(36, progress(shown, R.id.progressBarBPSSFTotal));
		assertEquals(30, progress(shown, R.id.progressBarBPSSFInternal));
		assertEquals(6, progress(shown, R.id.progressBarBPSSFExternal));
	}

	@Test
	public void samAsksForEachRowThenOpensTheComparison() throws Exception {
		SAMQuestionnaireActivity activity = Robolectric.buildActivity(SAMQuestionnaireActivity.class).setup().get();
		View valenceRow = activity.findViewById(R.id.SAM_valence_layout);
		View arousalRow = activity.findViewById(R.id.SAM_arousal_layout);
		// Both rows are empty, yet only the valence row is marked, so one attempt marks only the
		// first unanswered row.
		complete(activity, R.id.buttonSAMComplete);
		assertEquals(wrong(), background(valenceRow));
		assertNotEquals(wrong(), background(arousalRow));

		activity.findViewById(R.id.imageViewValence3).performClick();
		// Picking 5 after 3 replaces the choice, and the earlier image loses its highlight.
		activity.findViewById(R.id.imageViewValence5).performClick();
		assertNotEquals(wrong(), background(valenceRow));
		assertEquals(0, background(activity.findViewById(R.id.imageViewValence3)));
		complete(activity, R.id.buttonSAMComplete);
		// With valence answered, the next attempt marks the arousal row.
		assertEquals(wrong(), background(arousalRow));
		assertNull(shadowOf(activity).getNextStartedActivity());

		activity.findViewById(R.id.imageViewArousal2).performClick();
		complete(activity, R.id.buttonSAMComplete);
		Intent results = shadowOf(activity).getNextStartedActivity();
		assertEquals(SAMQuestionnaireResultsActivity.class.getName(), results.getComponent().getClassName());
		// The extras carry the number of the picked image, 5 and 2.
		assertEquals(5, results.getIntExtra("SAM_VALENCE", 0));
		assertEquals(2, results.getIntExtra("SAM_AROUSAL", 0));
		assertTrue(activity.isFinishing());
		JSONObject state = logged("SAM", "LEARN_SAM");
		assertEquals(5, state.getInt("Valence"));
		assertEquals(2, state.getInt("Arousal"));
	}

	/**
	 * With an empty history both averages sit at 50. A valence of 5 shows as 100 and an arousal of
	 * 2 as 25, which fits a 1 to 5 scale drawn as 0 to 100 ((2 - 1) / 4 = 25%).
	 */
	@Test
	public void samResultsCompareWithTheEsmHistory() {
		Intent intent = new Intent(context, SAMQuestionnaireResultsActivity.class).putExtra("SAM_VALENCE", 5).putExtra("SAM_AROUSAL", 2);
		Activity shown = Robolectric.buildActivity(SAMQuestionnaireResultsActivity.class, intent).setup().get();
		assertEquals(100, progress(shown, R.id.progressBarSAMStateValence));
		assertEquals(50, progress(shown, R.id.progressBarAverageValence));
		assertEquals(25, progress(shown, R.id.progressBarSAMStateArousal));
		assertEquals(50, progress(shown, R.id.progressBarAverageArousal));
		// A 50-point gap over the average (100 against 50) reads as "more", while a 25-point gap
		// (25 against 50) reads as "slightly".
		assertEquals(context.getString(R.string.sam_more_positive_than_usual), ((TextView) shown.findViewById(R.id.textViewSAMNegativeVsPositive)).getText().toString());
		assertEquals(context.getString(R.string.sam_slightly_more_calm_than_usual), ((TextView) shown.findViewById(R.id.textViewSAMCalmVsActive)).getText().toString());

		// valence 2 and 1 average 1.5 (88); tense/calm -2 and 0 turn into arousal 2 and 0, average 1 (75);
		// the missing-value marker counts in neither
		ResponsesDatabase responses = new ResponsesDatabase(context);
		responses.addResponse(2, -2);
		responses.addResponse(1, 0);
		responses.addResponse(Integer.MIN_VALUE, Integer.MIN_VALUE);
		responses.close();
		// The intent is unchanged, so only the averages taken from the stored responses can differ
		// from the first screen.
		shown = Robolectric.buildActivity(SAMQuestionnaireResultsActivity.class, intent).setup().get();
		// The figures fit a -2 to 2 range drawn as 0 to 100: 1.5 gives 87.5, shown as 88, and 1
		// gives 75.
		assertEquals(88, progress(shown, R.id.progressBarAverageValence));
		assertEquals(75, progress(shown, R.id.progressBarAverageArousal));
		// The valence gap has shrunk to 12 (100 against 88) and reads as "slightly", while the
		// arousal gap has grown to 50 (25 against 75) and reads as "more".
		assertEquals(context.getString(R.string.sam_slightly_more_positive_than_usual), ((TextView) shown.findViewById(R.id.textViewSAMNegativeVsPositive)).getText().toString());
		assertEquals(context.getString(R.string.sam_more_calm_than_usual), ((TextView) shown.findViewById(R.id.textViewSAMCalmVsActive)).getText().toString());
	}

	@Test
	public void msbs8MarksTheOpenItemThenLogsAndShowsItsScore() throws Exception {
		MSBS8QuestionnaireActivity activity = Robolectric.buildActivity(MSBS8QuestionnaireActivity.class).setup().get();
		// Eight items, all given option index 2; item 7 is left open first.
		assertEquals(8, activity.itemViews.size());
		for (int i = 0; i < 7; i++)
			answer(activity.itemViews.get(i), 2);
		complete(activity, R.id.buttonMSBS8Complete);
		assertOnlyMarked(activity, activity.itemViews, 7);

		answer(activity.itemViews.get(7), 2);
		complete(activity, R.id.buttonMSBS8Complete);
		assertTrue(activity.isFinishing());
		assertEquals(context.getString(R.string.msbs8_score, 16), ShadowToast.getTextOfLatestToast());
		JSONObject scores = logged("MSBS8", "LEARN_MSBS8");
		// Eight equal answers total 16, so 2 points each; subscales of 10, 4 and 2 cover 5, 2 and
		// 1 items and add up to the whole score.
		assertEquals(16, scores.getInt("Score"));
		assertEquals(10, scores.getInt("SubscaleB"));
		assertEquals(4, scores.getInt("SubscaleC"));
		assertEquals(2, scores.getInt("SubscaleD"));
	}

	@Test
	public void phq8MarksTheOpenItemThenSumsTheOptions() throws Exception {
		PHQ8QuestionnaireActivity activity = Robolectric.buildActivity(PHQ8QuestionnaireActivity.class).setup().get();
		ViewGroup main = activity.findViewById(R.id.PHQ8_main_layout);
		List tables = new java.util.ArrayList();
		// Only RadioGroupTableLayout children are kept, so headings and other views in the layout
		// are skipped.
		for (int i = 0; i < main.getChildCount(); i++)
			if (main.getChildAt(i) instanceof RadioGroupTableLayout)
				tables.add(main.getChildAt(i));
		assertEquals(8, tables.size());
		// Options 0, 1, 2, 3, 0, 1, 2; item 8 waits.
		for (int i = 0; i < 7; i++)
			((TableRow) ((ViewGroup) tables.get(i)).getChildAt(1)).getChildAt(i % 4).performClick();
		// Row 1 of each table holds the options, and i % 4 picks 0, 1, 2, 3, 0, 1, 2 for the first
		// seven items, a sum of 9.
		complete(activity, R.id.buttonPHQ8Complete);
		assertOnlyMarked(activity, tables, 7);

		((TableRow) ((ViewGroup) tables.get(7)).getChildAt(1)).getChildAt(3).performClick();
		assertEquals(0, background((View) tables.get(7)));
		complete(activity, R.id.buttonPHQ8Complete);
		assertTrue(activity.isFinishing());
		// Item 8 adds option 3 to the earlier 9, giving 12, which the toast and the log both show.
		assertEquals(context.getString(R.string.phq8_score, 12), ShadowToast.getTextOfLatestToast());
		assertEquals(12, logged("PHQ8", "LEARN_PHQ8").getInt("Score"));
	}

	@Test
	public void bsMarksTheOpenGroupThenCountsAnswersMatchingTheKey() throws Exception {
		BSQuestionnaireActivity activity = Robolectric.buildActivity(BSQuestionnaireActivity.class).setup().get();
		int[] key = { 1, 0, 1, 0, 1, 0, 1, 0, 0, 0 };
		// Group 3 is left open; every other group gets either its keyed answer or the other
		// option.
		List groups = new BoredomRadioGroups(activity);
		// The keyed answer in the first six groups, the other one in the last four.
		for (int i = 0; i < 10; i++)
			if (i != 3)
				((RadioGroup) groups.get(i)).getChildAt(i < 6 ? key[i] : 1 - key[i]).performClick();
		complete(activity, R.id.buttonBSComplete);
		assertOnlyMarked(activity, groups, 3);
		RadioButton choice = (RadioButton) ((RadioGroup) groups.get(3)).getChildAt(key[3]);
		// Besides the background, the options of the open group turn red.
		assertEquals(context.getColor(android.R.color.holo_red_dark), choice.getCurrentTextColor());

		choice.performClick();
		assertEquals(0, background((View) groups.get(3)));
		complete(activity, R.id.buttonBSComplete);
		assertTrue(activity.isFinishing());
		assertEquals(context.getString(R.string.bs_score, 6), ShadowToast.getTextOfLatestToast());
		// Only groups 0, 1, 2, 4, 5 and then 3 match the key, six in all; the last four do not, so
		// the score counts matching answers.
		assertEquals(6, logged("BS", "LEARN_BS").getInt("Score"));
	}

	/** Checks the results intent and that its screen charts the scores against the averages. */
	private void assertRadar(Intent results, Class screen, int... traits) {
		// The intent must target the given results screen, and each extra named in TRAITS must
		// carry the expected trait score.
		assertEquals(screen.getName(), results.getComponent().getClassName());
		Activity shown = (Activity) Robolectric.buildActivity(screen, results).setup().get();
		com.a.a.a.d.d data = ((telefonica.internship.bcardoso.ui.ScalableRadarChart) shown.findViewById(R.id.radarChartBigFive)).getData();
		assertEquals(5, data.labels.size());
		int[] averages = { 37, 73, 73, 57, 70 };
		for (int i = 0; i < 5; i++) {
			assertEquals(traits[i], results.getIntExtra(BigFiveQuestionnaireActivity.TRAITS[i], -1));
			// Data set 0 holds the fixed averages and data set 1 the user's scores, one entry per
			// trait in TRAITS order.
			assertEquals(averages[i], data.dataSets.get(0).entries.get(i).value, 0);
			assertEquals(traits[i], data.dataSets.get(1).entries.get(i).value, 0);
		}
	}

	@Test
	public void bigFiveMarksTheOpenItemThenScoresReversedItemsAndChartsThem() throws Exception {
		BigFiveQuestionnaireActivity activity = Robolectric.buildActivity(BigFiveQuestionnaireActivity.class).setup().get();
		assertEquals(10, activity.likertScaleViews.size());
		// Answers (0 to 6) to items 1 to 10; item 10 waits.
		int[] answers = { 6, 4, 0, 6, 3, 3, 1, 6, 0, 3 };
		for (int i = 0; i < 9; i++)
			answer(activity.getViewById(i + 1), answers[i]);
		complete(activity, R.id.buttonBigFiveComplete);
		assertOnlyMarked(activity, activity.likertScaleViews, 9);

		answer(activity.getViewById(10), answers[9]);
		complete(activity, R.id.buttonBigFiveComplete);
		assertTrue(activity.isFinishing());
		// Neuroticism 4 + reversed 9, openness 5 + r10, conscientiousness 3 + r8, extraversion
		// 1 + r6, agreeableness 7 + r2, in percent of 0..12.
		assertRadar(shadowOf(activity).getNextStartedActivity(), BigFiveQuestionnaireResultsActivity.class, 100, 50, 0, 75, 25);
		assertEquals(25, logged("BIG_FIVE", "LEARN_BIG_FIVE").getInt("Agreeableness"));
	}

	@Test
	public void bigFive50ScoresItsKeysAndChartsThem() throws Exception {
		BigFive50QuestionnaireActivity activity = Robolectric.buildActivity(BigFive50QuestionnaireActivity.class).setup().get();
		assertEquals(50, activity.likertScaleViews.size());
		for (int i = 1; i < 50; i++)
			answer(activity.likertScaleViews.get(i), 6);
		complete(activity, R.id.buttonBigFiveComplete);
		// Here the open item is the first, so the marking is not tied to the last position.
		assertOnlyMarked(activity, activity.likertScaleViews, 0);

		answer(activity.likertScaleViews.get(0), 6);
		complete(activity, R.id.buttonBigFiveComplete);
		// All answers 7: keyed items add 7, reversed ones 1; (total - 10) in percent of 60.
		// Neuroticism 8 keyed + 2 reversed, openness 7 + 3, conscientiousness 6 + 4,
		// extraversion 5 + 5, agreeableness 6 + 4.
		assertRadar(shadowOf(activity).getNextStartedActivity(), BigFive50QuestionnaireResultsActivity.class, 80, 70, 60, 50, 60);
		assertEquals(50, logged("BIG_FIVE_50", "LEARN_BIG_FIVE_50").getInt("Extraversion"));
	}
}
