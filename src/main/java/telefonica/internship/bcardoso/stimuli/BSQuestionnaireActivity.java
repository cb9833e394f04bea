package telefonica.internship.bcardoso.stimuli;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONObject;
import org.talvitia.sns.EsmNotifier;
import org.talvitia.sns.R;
import org.talvitia.sns.SnsLogger;

/**
 * Ten forced choices between two statements. Finishing scrolls to the first group without a
 * choice, or logs and shows the score, the number of choices that match the key.
 */
public class BSQuestionnaireActivity extends Activity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	private static final String TAG = BSQuestionnaireActivity.class.getSimpleName();

	// Per item, the choice (0 for A, 1 for B) that speaks for boredom susceptibility.
	private static final int[] KEY = { 1, 0, 1, 0, 1, 0, 1, 0, 0, 0 };

	ScrollView						scrollView;
	private ArrayList				radioGroups;
	private long startTime;

	@Override
	public void onClick(final View v) {
		int score = 0;
		for (int i = 0; i < radioGroups.size(); i++) {
			final RadioGroup group = (RadioGroup) radioGroups.get(i);
			final int choice = group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId()));
			if (choice == -1) {
				// The topmost group without a choice.
				new Handler().post(new ScrollToWrongRadioGroupRunnable(this, group));
				return;
			}
			if (choice == KEY[i])
				score++;
		}
		try {
			JSONObject jsonTemp = new JSONObject();
			jsonTemp.put("Score", score);

			Log.i(TAG, "BS score for logging: " + jsonTemp);
			final SnsLogger logger = SnsLogger.getInstance(this);
			logger.logValue("BS", jsonTemp);
			logger.logStimulusUsage(EsmNotifier.getEsmPostedDate(this), "LEARN_BS", System.currentTimeMillis() - startTime, 0);
		} catch (final Exception e) {
			Log.e(TAG, "Exception in onClick()", e);
		}

		ChooseStimuliTypeActivity.onQuestionnaireCompleted(this);
		Toast.makeText(this, getString(R.string.bs_score, score), Toast.LENGTH_LONG).show();
		finish();
	}

	/**
	 * Clears the mark that ScrollToWrongRadioGroupRunnable put on the group.
	 */
	@Override
	public void onCheckedChanged(final RadioGroup group, final int checkedId) {
		final int black = getResources().getColor(android.R.color.black);
		((RadioButton) group.getChildAt(0)).setTextColor(black);
		((RadioButton) group.getChildAt(1)).setTextColor(black);
		group.setBackgroundColor(getResources().getColor(android.R.color.transparent));
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bs_questionnaire);

		startTime = System.currentTimeMillis();

		scrollView = (ScrollView) findViewById(R.id.BS_scrollView);
		// The complete button is the only view that calls onClick.
		findViewById(R.id.buttonBSComplete).setOnClickListener(this);

		// bs_items holds choice A then choice B of each item.
		final String[] choices = getResources().getStringArray(R.array.bs_items);
		radioGroups = new BoredomRadioGroups(this);
		for (int i = 0; i < radioGroups.size(); i++) {
			final RadioGroup group = (RadioGroup) radioGroups.get(i);
			((RadioButton) group.getChildAt(0)).setText(choices[2 * i]);
			((RadioButton) group.getChildAt(1)).setText(choices[2 * i + 1]);
			group.setOnCheckedChangeListener(this);
		}
	}
}
