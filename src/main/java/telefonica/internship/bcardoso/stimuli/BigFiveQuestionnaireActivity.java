package telefonica.internship.bcardoso.stimuli;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

import org.json.JSONObject;
import org.talvitia.sns.EsmNotifier;
import org.talvitia.sns.R;
import org.talvitia.sns.SnsLogger;
import org.talvitia.ui.LikertScaleView;

/**
 * Shows one 7-point item per big_five_items entry. Finishing scrolls to the first unanswered item,
 * or scores the five traits, logs them and opens the radar chart of the results. The 50-item
 * questionnaire is this screen with its own items, keys and results.
 */
public class BigFiveQuestionnaireActivity extends Activity implements View.OnClickListener {

	private static final String TAG = BigFiveQuestionnaireActivity.class.getSimpleName();

	// The traits in the order of BigFiveScores, as extras and log keys.
	static final String[] TRAITS = { "Neuroticism", "Openness", "Conscientiousness", "Extraversion", "Agreeableness" };

	// Answers per item: LikertScaleView always shows the 7-point scale.
	static final int MAX_SCORE = 7;

	ScrollView						scrollView;
	ArrayList				likertScaleViews;
	private ArrayList				unanswered;
	private Button					completeButton;
	private long startTime;

	@Override
	public void onClick(final View v) {

		// Clicks come either from the complete button or from an item's radio buttons.
		if (v.equals(completeButton)) {
			if (!unanswered.isEmpty()) {
				// unanswered keeps creation order, so index 0 is the topmost open item.
				new Handler().post(scrollTo((View) unanswered.get(0)));
			} else {
				final int[] traits = scoreTraits();
				final Intent results = new Intent(this, getResultsClass());
				for (int i = 0; i < TRAITS.length; i++)
					results.putExtra(TRAITS[i], traits[i]);
				try {
					JSONObject jsonTemp = new JSONObject();
					for (int i = 0; i < TRAITS.length; i++)
						jsonTemp.put(TRAITS[i], traits[i]);

					Log.i(TAG, "Big Five traits for logging: " + jsonTemp);
					final SnsLogger logger = SnsLogger.getInstance(this);
					logger.logValue(getSensorId(), jsonTemp);
					logger.logStimulusUsage(EsmNotifier.getEsmPostedDate(this), "LEARN_" + getSensorId(), System.currentTimeMillis() - startTime, 0);
				} catch (final Exception e) {
					Log.e(TAG, "Exception in onClick()", e);
				}

				ChooseStimuliTypeActivity.onQuestionnaireCompleted(this);
				startActivity(results);
				finish();
			}
		} else {
			// The tag is the LikertScaleView set with setRadioButtonTags.
			LikertScaleView view = (LikertScaleView) v.getTag();
			view.clearHighlight();
			unanswered.remove(view);
		}
	}

	/**
	 * The traits in the order of TRAITS, each in percent of its range: two items a trait, one of
	 * them reversed, 0 to 12 before scaling.
	 */
	int[] scoreTraits() {
		return new int[] {
				percent(new BigFiveScoreCalculator(this, MAX_SCORE).addItems(4).addReversedItems(9).getTotal(), 0, 12),
				percent(new BigFiveScoreCalculator(this, MAX_SCORE).addItems(5).addReversedItems(10).getTotal(), 0, 12),
				percent(new BigFiveScoreCalculator(this, MAX_SCORE).addItems(3).addReversedItems(8).getTotal(), 0, 12),
				percent(new BigFiveScoreCalculator(this, MAX_SCORE).addItems(1).addReversedItems(6).getTotal(), 0, 12),
				percent(new BigFiveScoreCalculator(this, MAX_SCORE).addItems(7).addReversedItems(2).getTotal(), 0, 12) };
	}

	static int percent(final int total, final int min, final int max) {
		return Math.round((total - min) * 100f / (max - min));
	}

	int getItemsId() {
		return R.array.big_five_items;
	}

	String getSensorId() {
		return "BIG_FIVE";
	}

	Class getResultsClass() {
		return BigFiveQuestionnaireResultsActivity.class;
	}

	Runnable scrollTo(final View item) {
		return new ScrollToBigFiveChartRunnable(this, scrollView, item);
	}

	LikertScaleView getViewById(int id) {
		for (Object view : likertScaleViews)
			if (((LikertScaleView) view).getId() == id)
				return (LikertScaleView) view;
		return null;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_big_five_questionnaire);

		startTime = System.currentTimeMillis();

		final LinearLayout mainLayout = (LinearLayout) findViewById(R.id.BigFive_main_layout);
		completeButton = (Button) findViewById(R.id.buttonBigFiveComplete);
		completeButton.setOnClickListener(this);
		scrollView = (ScrollView) findViewById(R.id.BigFive_scrollView);

		final String[] question = getResources().getStringArray(getItemsId());
		likertScaleViews = new ArrayList(question.length);
		unanswered = new ArrayList(question.length);
		for (int i = 0; i < question.length; i++) {
			// Item ids are 1-based, as the keys count them; the constructor always uses the
			// 7-point layout.
			final LikertScaleView likert = new LikertScaleView(this, R.layout.likert_scale_7_point, i + 1, question[i]);
			likert.setNegativeLabel(R.string.msbs8_item_negative);
			likert.setPositiveLabel(R.string.msbs8_item_positive);
			likert.setRadioButtonTags(likert);
			likert.setOnClickListener(this);

			// Items go before the layout's last child, the complete button.
			mainLayout.addView(likert, mainLayout.getChildCount() - 1);
			likertScaleViews.add(likert);
			unanswered.add(likert);
		}
	}
}
