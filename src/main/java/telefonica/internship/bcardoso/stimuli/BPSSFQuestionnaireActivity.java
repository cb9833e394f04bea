/*
 * Runs a questionnaire with one 7-point Likert item per string in the bpssf_items array. Each item
 * stays in unanswered until one of its radio buttons is clicked. The complete button scrolls to
 * the first unanswered item; once all are answered it scores them with BpssfScorer, logs the
 * scores and usage time, notifies ChooseStimuliTypeActivity, opens the results screen and
 * finishes.
 */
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

public class BPSSFQuestionnaireActivity extends Activity implements View.OnClickListener, Labeled {

	private static final String TAG = BPSSFQuestionnaireActivity.class.getSimpleName();

	private ScrollView				scrollView;
	ArrayList				itemViews;
	/**
	 * Items not yet answered, in on-screen order; completing requires it to be empty.
	 */
	private ArrayList				unanswered;
	private Button					completeButton;
	private long startTime;

	@Override
	public void onClick(final View v) {

		if (v.equals(completeButton)) {
			if (!unanswered.isEmpty()) {
				final View view = (View) unanswered.get(0);

				// Posting defers the scroll until the current click has been handled.
				new Handler().post(new ScrollToBpssfRunnable(this, scrollView, view));
			} else {
				scores = new BpssfScorer(this);
        try {
					JSONObject jsonTemp = new JSONObject();
					// Uses the same keys and values as the extras passed to the results screen
					// below.
					jsonTemp.put("Score", scores.totalScore);
					jsonTemp.put("Internal", scores.subscaleB);
					jsonTemp.put("External", scores.subscaleC);

					Log.i(TAG, "BPS-SF traits for logging: " + jsonTemp);
					final JSONObject sensorJson = new JSONObject();
					sensorJson.put("SensId", "BPS");
					sensorJson.put("SensVal", jsonTemp);
					final SnsLogger logger = SnsLogger.getInstance(this);
					logger.logSensorValue(sensorJson);

					// Logs the time since onCreate as usage of LEARN_BPS, with 0 next presses.
					logger.logStimulusUsage(EsmNotifier.getEsmPostedDate(this), "LEARN_BPS", System.currentTimeMillis() - startTime, 0);
				} catch (final Exception e) {
					// A logging failure is only logged; the results screen still opens.
					Log.e(TAG, "Exception in logResultsToServer()", e);
				}

				ChooseStimuliTypeActivity.onQuestionnaireCompleted(this);
				startActivity(
						new Intent(this, BPSSFQuestionnaireResultsActivity.class)
								// total score
								.putExtra("TotalScore", scores.totalScore)

								// subscales
								.putExtra("Internal", scores.subscaleB)
								.putExtra("External", scores.subscaleC)
				);

        finish();
			}
		} else {
			// The tag is the LikertScaleView set with setRadioButtonTags. Removing an item that was
			// already answered changes nothing.
			LikertScaleView view = (LikertScaleView) v.getTag();
			view.clearHighlight();
			unanswered.remove(view);
		}
	}


	private BpssfScorer scores;
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bpssf_questionnaire);

		startTime = System.currentTimeMillis();

        try {
        	final LinearLayout mainLayout = (LinearLayout) this.findViewById(R.id.BPSSF_main_layout);

        	completeButton = (Button) findViewById(R.id.buttonBPSSFComplete);
        	completeButton.setOnClickListener(this);

        	scrollView = (ScrollView) findViewById(R.id.BPSSF_scrollView);

        	final String[] question = this.getResources().getStringArray(R.array.bpssf_items);

        	this.itemViews = new ArrayList(question.length);
        	unanswered = new ArrayList(question.length);

        	for (int i = 0; i < question.length; i++) {

        		final String statement = question[i];

        		// Items are numbered from 1.
        		final int id = i + 1;
        		// The second argument does not choose the layout; this constructor always uses the
        		// 7-point one.
        		final LikertScaleView likert = new LikertScaleView(this, R.layout.likert_scale_7_point, id, statement);
        		likert.setNegativeLabel(R.string.msbs8_item_negative);
        		likert.setPositiveLabel(R.string.msbs8_item_positive);

        		likert.setRadioButtonTags(likert);
        		likert.setOnClickListener(this);

        		// Inserting before the current last child keeps the items in question order, with
        		// that last child after them. Example: starting with one child, item 1 goes to
        		// index 0 and item 2 to index 1.
        		mainLayout.addView(likert, mainLayout.getChildCount() - 1);
        		itemViews.add(likert);
        		unanswered.add(likert);
        	}
        } catch (final Exception e) {
          // A failure part way through leaves the items built so far on screen.
          Log.e(TAG, e + " in onCreate()", e);
        }

    }

	@Override
	public final String getStimulusName() {
		return null;
	}

}
