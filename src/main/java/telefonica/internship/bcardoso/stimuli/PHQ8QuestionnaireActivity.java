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

import telefonica.internship.bcardoso.ui.LabelPosition;
import telefonica.internship.bcardoso.ui.RadioGroupTableLayout;

/**
 * Shows one four-option item per phq8_items entry. Finishing scrolls to the first unanswered item,
 * or logs and shows the score, the sum of the options' values 0 to 3.
 */
public class PHQ8QuestionnaireActivity extends Activity implements View.OnClickListener {

	private static final String TAG = PHQ8QuestionnaireActivity.class.getSimpleName();

	private ScrollView				scrollView;
	private ArrayList				itemViews;
	private ArrayList				unanswered;
	private Button					completeButton;
	private long startTime;

	@Override
	public void onClick(final View v) {

		// Clicks come either from the complete button or from an item's table after a choice.
		if (v.equals(completeButton)) {
			if (!unanswered.isEmpty()) {
				// unanswered keeps creation order, so index 0 is the topmost open item.
				new Handler().post(new ScrollToPhq8Runnable(this, scrollView, (View) unanswered.get(0)));
			} else {
				int score = 0;
				for (Object item : itemViews)
					score += ((RadioGroupTableLayout) item).getSelectedValue();
				try {
					JSONObject jsonTemp = new JSONObject();
					jsonTemp.put("Score", score);

					Log.i(TAG, "PHQ-8 score for logging: " + jsonTemp);
					final SnsLogger logger = SnsLogger.getInstance(this);
					logger.logValue("PHQ8", jsonTemp);
					logger.logStimulusUsage(EsmNotifier.getEsmPostedDate(this), "LEARN_PHQ8", System.currentTimeMillis() - startTime, 0);
				} catch (final Exception e) {
					Log.e(TAG, "Exception in onClick()", e);
				}

				ChooseStimuliTypeActivity.onQuestionnaireCompleted(this);
				Toast.makeText(this, getString(R.string.phq8_score, score), Toast.LENGTH_LONG).show();
				finish();
			}
		} else {
			((RadioGroupTableLayout) v).clearError();
			unanswered.remove(v);
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phq8_questionnaire);

		startTime = System.currentTimeMillis();

		final LinearLayout mainLayout = (LinearLayout) findViewById(R.id.PHQ8_main_layout);
		completeButton = (Button) findViewById(R.id.buttonPHQ8Complete);
		completeButton.setOnClickListener(this);
		scrollView = (ScrollView) findViewById(R.id.PHQ8_scrollView);

		final String[] question = getResources().getStringArray(R.array.phq8_items);
		final String[] options = getResources().getStringArray(R.array.phq8_options);
		itemViews = new ArrayList(question.length);
		unanswered = new ArrayList(question.length);
		for (int i = 0; i < question.length; i++) {
			// The four options' buttons carry the values 0 to 3.
			final RadioGroupTableLayout item = new RadioGroupTableLayout(this, question[i], LabelPosition.LABEL_RIGHT, options);
			item.setOnClickListener(this);

			// Items go before the layout's last child, the complete button.
			mainLayout.addView(item, mainLayout.getChildCount() - 1);
			itemViews.add(item);
			unanswered.add(item);
		}
	}
}
