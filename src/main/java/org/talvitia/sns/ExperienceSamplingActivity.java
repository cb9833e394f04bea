package org.talvitia.sns;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.questionnaire.sam.settings.util.SamSettings;

import java.util.Iterator;

import org.json.JSONObject;
import org.talvitia.sns.db.ResponsesDatabase;
import org.talvitia.upload.LogUtils;

import telefonica.internship.bcardoso.stimuli.ChooseStimuliTypeActivity;
import telefonica.internship.bcardoso.stimuli.StimuliList;
import telefonica.internship.bcardoso.stimuli.StimuliTypePairList;
import telefonica.internship.bcardoso.ui.ExpandableQuestionTable;

/**
 * The ESM screen, opened from the notification: asks how the user feels (valence, tense vs calm)
 * and then offers a mentally demanding or a purely entertaining stimulus.
 */
public class ExperienceSamplingActivity extends Activity {
	static final String TAG = ExperienceSamplingActivity.class.getSimpleName();

	private ExpandableQuestionTable questionTable;

	/**
	 * Accepts the answers when both questions are answered: stores them, logs them and counts the
	 * response. Otherwise marks the unanswered questions, if showError is set, and returns false.
	 */
	static boolean acceptAnswers(ExperienceSamplingActivity activity, boolean showError) {
		if (!activity.questionTable.isComplete()) {
			if (showError) {
				activity.questionTable.showError();
			}
			return false;
		}

		int valence = activity.questionTable.getAnswer(0);
		int tenseCalm = activity.questionTable.getAnswer(1);

		ResponsesDatabase database = new ResponsesDatabase(activity);
		database.addResponse(valence, tenseCalm);
		database.close();

		try {
			JSONObject answers = new JSONObject();
			answers.put("EsmPostedDate", EsmNotifier.getEsmPostedDate(activity));
			answers.put("valence", valence);
			answers.put("tense_calm", tenseCalm);
			SnsLogger.getInstance(activity).logValue("EsmResponse", answers);
		} catch (Exception e) {
			Log.e(TAG, e + " in acceptAnswers()", e);
		}

		EsmNotifier.incrementResponsesToday(activity);
		EsmNotifier.setEsmRespondedDate(activity, LogUtils.currentTimeString());
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_experience_sampling);

		// the notification that opened this screen is gone
		EsmNotifier.setNotificationShown(this, false);

		// symmetric scale, e.g. -2..2 for five options
		int optionCount = SamSettings.getOptionCount(this);
		int[] options = new int[optionCount];
		for (int i = 0; i < optionCount; i++) {
			options[i] = i - (optionCount - 1) / 2;
		}
		questionTable = new ExpandableQuestionTable(this, getString(R.string.esm_question_title), getString(R.string.esm_question_details), options);
		questionTable.addQuestion(getString(R.string.esm_negative), getString(R.string.esm_positive));
		questionTable.addQuestion(getString(R.string.esm_tense), getString(R.string.esm_calm));
		((LinearLayout) findViewById(R.id.esm_question_layout)).addView(questionTable);

		LinearLayout mentalLayout = (LinearLayout) findViewById(R.id.esm_mental_layout);
		try {
			Iterator iter = new StimuliTypePairList(this, ChooseStimuliTypeActivity.getSelfTestClassName(this)).iterator();
			while (iter.hasNext()) {
				Pair pair = (Pair) iter.next();
				addButton(mentalLayout, pair, new MentalStimulusClickListener(this, pair));
			}
		} catch (ClassNotFoundException e) {
			Log.e(TAG, e + " in onCreate()", e);
		}

		LinearLayout entertainmentLayout = (LinearLayout) findViewById(R.id.esm_entertainment_layout);
		Iterator iter = new StimuliList(this).iterator();
		while (iter.hasNext()) {
			Pair pair = (Pair) iter.next();
			addButton(entertainmentLayout, pair, new EntertainmentStimulusClickListener(this, pair));
		}
	}

	private void addButton(LinearLayout layout, Pair pair, View.OnClickListener listener) {
		Button button = new Button(this);
		button.setText((String) pair.first);
		button.setOnClickListener(listener);
		layout.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// no new notification while this screen is in front
		EsmNotifier.setEsmViewShown(this, true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		EsmNotifier.setEsmViewShown(this, false);
	}
}
