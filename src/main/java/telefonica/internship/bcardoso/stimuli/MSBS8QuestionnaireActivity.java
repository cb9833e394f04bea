package telefonica.internship.bcardoso.stimuli;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONObject;
import org.talvitia.sns.EsmNotifier;
import org.talvitia.sns.R;
import org.talvitia.sns.SnsLogger;
import org.talvitia.ui.LikertScaleView;

/**
 * Shows one 7-point item per msbs8_items entry. Finishing scrolls to the first unanswered item, or
 * scores and logs the answers and shows the score.
 */
public class MSBS8QuestionnaireActivity extends Activity implements View.OnClickListener {

	private static final String TAG = MSBS8QuestionnaireActivity.class.getSimpleName();

	private ScrollView				scrollView;
	ArrayList				itemViews;
	private ArrayList				unanswered;
	private Button					completeButton;
	private long startTime;

	@Override
	public void onClick(final View v) {

		// Clicks come either from the complete button or from an item's radio buttons.
		if (v.equals(completeButton)) {
			if (!unanswered.isEmpty()) {
				// unanswered keeps creation order, so index 0 is the topmost open item.
				new Handler().post(new ScrollToMsbs8Runnable(this, scrollView, (View) unanswered.get(0)));
			} else {
				final Msbs8Scorer scores = new Msbs8Scorer(this);
				try {
					JSONObject jsonTemp = new JSONObject();
					jsonTemp.put("Score", scores.totalScore);
					jsonTemp.put("SubscaleB", scores.subscaleB);
					jsonTemp.put("SubscaleC", scores.subscaleC);
					jsonTemp.put("SubscaleD", scores.subscaleD);

					Log.i(TAG, "MSBS-8 scores for logging: " + jsonTemp);
					final SnsLogger logger = SnsLogger.getInstance(this);
					logger.logValue("MSBS8", jsonTemp);
					logger.logStimulusUsage(EsmNotifier.getEsmPostedDate(this), "LEARN_MSBS8", System.currentTimeMillis() - startTime, 0);
				} catch (final Exception e) {
					Log.e(TAG, "Exception in onClick()", e);
				}

				ChooseStimuliTypeActivity.onQuestionnaireCompleted(this);
				Toast.makeText(this, getString(R.string.msbs8_score, scores.totalScore), Toast.LENGTH_LONG).show();
				finish();
			}
		} else {
			// The tag is the LikertScaleView set with setRadioButtonTags.
			LikertScaleView view = (LikertScaleView) v.getTag();
			view.clearHighlight();
			unanswered.remove(view);
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msbs8_questionnaire);

		startTime = System.currentTimeMillis();

		final LinearLayout mainLayout = (LinearLayout) findViewById(R.id.MSBS8_main_layout);
		completeButton = (Button) findViewById(R.id.buttonMSBS8Complete);
		completeButton.setOnClickListener(this);
		scrollView = (ScrollView) findViewById(R.id.MSBS8_scrollView);

		final String[] question = getResources().getStringArray(R.array.msbs8_items);
		itemViews = new ArrayList(question.length);
		unanswered = new ArrayList(question.length);
		for (int i = 0; i < question.length; i++) {
			// Item ids are 1-based; the constructor always uses the 7-point layout.
			final LikertScaleView likert = new LikertScaleView(this, R.layout.likert_scale_7_point, i + 1, question[i]);
			likert.setNegativeLabel(R.string.msbs8_item_negative);
			likert.setPositiveLabel(R.string.msbs8_item_positive);
			likert.setRadioButtonTags(likert);
			likert.setOnClickListener(this);

			// Items go before the layout's last child, the complete button.
			mainLayout.addView(likert, mainLayout.getChildCount() - 1);
			itemViews.add(likert);
			unanswered.add(likert);
		}
	}
}
