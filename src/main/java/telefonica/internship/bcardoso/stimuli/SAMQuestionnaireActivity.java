/*
 * Wires itself as the click listener for the complete button and for every picture in the valence
 * and arousal rows, and keeps the chosen positions in valence and arousal, which stay 0 until a
 * picture in that row is clicked. On completion the two values are logged, the self-test rotation
 * moves on and the results screen gets both as extras. choose sets the chosen row's highlights and
 * clears its mark, and markWrong sets that mark.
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

/**
 * Shows a row of five valence pictures and a row of five arousal pictures. Finishing scrolls to
 * the first row without a choice, or logs the choices and opens the comparison with the ESM
 * history.
 */
public class SAMQuestionnaireActivity extends Activity implements View.OnClickListener {

	private static final String TAG = SAMQuestionnaireActivity.class.getSimpleName();

	ScrollView						scrollView;
	private LinearLayout			valenceLayout;
	private LinearLayout			arousalLayout;
	/**
	 * The order of these lists gives the value, since choose returns the index plus one.
	 */
	private ArrayList				valenceImages;
	private ArrayList				arousalImages;
	private Button					completeButton;
	// 1 (unhappy, calm) to 5 (happy, excited) once chosen, 0 before.
	private int valence;
	private int arousal;
	private long startTime;

	@Override
	public void onClick(final View v) {

		// Clicks come either from the complete button or from a picture.
		if (v.equals(completeButton)) {
			// Valence is checked first, so when both rows are open the scroll goes to the valence
			// row.
			if (valence == 0) {
				// Posting to a Handler runs the scroll later on this thread's queue, after the
				// current click has been handled.
				new Handler().post(new ScrollToSamLayoutRunnable(this, valenceLayout));
			} else if (arousal == 0) {
				new Handler().post(new ScrollToSamLayoutRunnable(this, arousalLayout));
			} else {
				// A failure while logging is only written to the log; the questionnaire still
				// completes and opens the results.
				try {
					JSONObject jsonTemp = new JSONObject();
					jsonTemp.put("Valence", valence);
					jsonTemp.put("Arousal", arousal);

					Log.i(TAG, "SAM state for logging: " + jsonTemp);
					final SnsLogger logger = SnsLogger.getInstance(this);
					logger.logValue("SAM", jsonTemp);
					// The duration runs from onCreate to this click; the last argument is 0 here,
					// while the funny facts screen passes its shown count in that place.
					logger.logStimulusUsage(EsmNotifier.getEsmPostedDate(this), "LEARN_SAM", System.currentTimeMillis() - startTime, 0);
				} catch (final Exception e) {
					Log.e(TAG, "Exception in onClick()", e);
				}

				// Moves "learn about myself" on to the next self-test before this screen leaves.
				ChooseStimuliTypeActivity.onQuestionnaireCompleted(this);
				startActivity(
						new Intent(this, SAMQuestionnaireResultsActivity.class)
								.putExtra("SAM_VALENCE", valence)
								.putExtra("SAM_AROUSAL", arousal)
				);

				// Finishing keeps Back from returning to the answered form.
				finish();
			}
		} else if (valenceImages.contains(v)) {
			valence = choose(valenceImages, v, valenceLayout);
		} else {
			// Any other click is taken as an arousal picture, since only the button and the two
			// picture lists have this listener.
			arousal = choose(arousalImages, v, arousalLayout);
		}
	}

	/**
	 * Highlights the chosen picture alone, clears the row's mark and returns the picture's
	 * position, 1 to 5.
	 */
	private int choose(final ArrayList images, final View chosen, final LinearLayout layout) {
		// For example, clicking the third picture turns it gray, makes the other four transparent
		// and returns 3.
		for (Object image : images)
			((View) image).setBackgroundColor(getResources().getColor(image == chosen ? android.R.color.darker_gray : android.R.color.transparent));
		// Removes the red row background that markWrong may have set.
		layout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		return images.indexOf(chosen) + 1;
	}

	/**
	 * Paints the whole row with the wrong-answer highlight, which stays until choose clears it.
	 */
	void markWrong(LinearLayout layout) {
		layout.setBackgroundColor(getResources().getColor(R.color.formItemWrongBackgroundHighlight));
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sam_questionnaire);

		// Start of the timed span logged as stimulus usage on completion.
		startTime = System.currentTimeMillis();

		scrollView = (ScrollView) findViewById(R.id.SAM_scrollView);
		valenceLayout = (LinearLayout) findViewById(R.id.SAM_valence_layout);
		arousalLayout = (LinearLayout) findViewById(R.id.SAM_arousal_layout);
		completeButton = (Button) findViewById(R.id.buttonSAMComplete);
		completeButton.setOnClickListener(this);

		valenceImages = new ValenceImageViews(this);
		arousalImages = new ArousalImageViews(this);
		// Every picture shares this activity as listener, and onClick tells the rows apart by list
		// membership.
		for (Object image : valenceImages)
			((View) image).setOnClickListener(this);
		for (Object image : arousalImages)
			((View) image).setOnClickListener(this);
	}
}
