package telefonica.internship.bcardoso.stimuli;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.questionnaire.sam.settings.util.SamSettings;

import org.talvitia.sns.R;
import org.talvitia.sns.db.ResponsesDatabase;

/**
 * Compares the SAM answer just given with the average of all stored responses. Both are shown on
 * 0-100 bars, with a text for the difference.
 */
public class SAMQuestionnaireResultsActivity extends Activity {
	private static final String TAG = SAMQuestionnaireResultsActivity.class.getSimpleName();
	private TextView negativePositiveText;
	private TextView calmActiveText;
	private ProgressBar valenceBar;
	private ProgressBar averageValenceBar;
	private ProgressBar arousalBar;
	private ProgressBar averageArousalBar;
	
	/**
	 * Maps valueIn linearly from [baseMin, baseMax] onto [limitMin, limitMax], e.g. scale(1, 5, 0,
	 * 100, 3) = 50. baseMin must differ from baseMax.
	 */
	private static float scale(float baseMin, float baseMax, float limitMin, float limitMax, float valueIn) {        
        return ((limitMax - limitMin) * (valueIn - baseMin) / (baseMax - baseMin)) + limitMin;
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sam_questionnaire_results);
		// store our views
		negativePositiveText = (TextView)findViewById(R.id.textViewSAMNegativeVsPositive);
		calmActiveText = (TextView)findViewById(R.id.textViewSAMCalmVsActive);
		valenceBar = (ProgressBar) findViewById(R.id.progressBarSAMStateValence);
		averageValenceBar = (ProgressBar) findViewById(R.id.progressBarAverageValence);
		arousalBar = (ProgressBar) findViewById(R.id.progressBarSAMStateArousal);
		averageArousalBar = (ProgressBar) findViewById(R.id.progressBarAverageArousal);
		
		// how many options?
		int samPossibleOptions = SamSettings.getOptionCount(this);
		// how to scale values in SAM
		int samMinValue = -(samPossibleOptions-1)/2, samMaxValue = (samPossibleOptions-1)/2;		
		
		// get user's stored responses
		ResponsesDatabase responsesDatabase = new ResponsesDatabase(this);
		// get all responses
		Cursor cursor = responsesDatabase.getAllResponses();
		Log.i(TAG, "responses: " + cursor.getCount());
		// valence
		float valenceTotal = 0;
		int valenceCount = 0;
		// arousal
		float arousalTotal = 0;
		int arousalCount = 0;
		// for each reading
		boolean hasNext = cursor.moveToFirst();
		// Stored answers use the symmetric range computed above, so five options give -2..2 and an
		// average of 1 maps to 75. A stored valence or tense/calm of Integer.MIN_VALUE is left out of
		// its total and count. With no counted answers the average falls back to the midpoint 50.
		while (hasNext) {
			float instanceValence = cursor.getInt(cursor.getColumnIndex("valence"));
			// arousal is the inverted tense/calm value
			float instanceArousal = -(float) cursor.getInt(cursor.getColumnIndex("tense_calm"));

			// skip values equal to Integer.MIN_VALUE
			if(instanceValence != Integer.MIN_VALUE) {
				valenceTotal += instanceValence;
				valenceCount++;
			}
			// the marker is stored in tense_calm, so it is checked before the inversion
			if(-instanceArousal != Integer.MIN_VALUE) {
				arousalTotal += instanceArousal;
				arousalCount++;
			}
			
			Log.d(TAG,"\r response (valence): " + valenceCount 
					+ ", response (arousal): " + arousalCount
					+ ", valence : " + instanceValence 
					+ ", arousal : " + instanceArousal);
			hasNext = cursor.moveToNext();
		}
		// The cursor is closed before the database that produced it.
		cursor.close();
		responsesDatabase.close();
		
		// scale total _average_ for each dimension
		// valence (pos vs negative) [ value to be painted between 0-100]
		float valenceAverage = (valenceCount==0 ? 50 : scale(samMinValue, samMaxValue, 0, 100, valenceTotal/valenceCount));
		// arousal (active vs calm) [ value to be painted between 0-100]
		float arousalAverage = (arousalCount==0 ? 50 : scale(samMinValue, samMaxValue, 0, 100, arousalTotal/arousalCount));
		
		// current SAM state - get valence & arousal
		float valenceState = scale(1, 5, 0, 100, getIntent().getIntExtra("SAM_VALENCE", 1));
		// Both extras are read on a fixed 1-5 scale whatever the option count, and a missing extra
		// counts as 1, i.e. 0 on the bar. A difference above 25 points picks the "more" text, up
		// to 25 the "slightly" text, and only exactly 0 gives "as usual", e.g. a state of 3 (50)
		// against an empty history (50).
		float arousalState = scale(1, 5, 0, 100, getIntent().getIntExtra("SAM_AROUSAL", 1));
				
		// state differences
		float valenceDiff = valenceState - valenceAverage;
		// colour feelings
		if(valenceDiff > 25) {
			// more positive than usual
			negativePositiveText.setText(getString(R.string.sam_more_positive_than_usual));
		} else if (25 >= valenceDiff && valenceDiff > 0) {
			// slightly more
			negativePositiveText.setText(getString(R.string.sam_slightly_more_positive_than_usual));
		} else if (valenceDiff == 0) {
			// as usual
			negativePositiveText.setText(getString(R.string.sam_as_usual));
		} else if (0 > valenceDiff && valenceDiff >= -25) {
			// slightly more
			negativePositiveText.setText(getString(R.string.sam_slightly_more_negative_than_usual));
		} 
		else {
			// more negative than usual
			negativePositiveText.setText(getString(R.string.sam_more_negative_than_usual));
		}
		
		// state differences
		float arousalDiff = arousalState - arousalAverage;
		// colour feelings
		if(arousalDiff > 25) {
			// more active than usual
			calmActiveText.setText(getString(R.string.sam_more_active_than_usual));
		} else if (25 >= arousalDiff && arousalDiff > 0) {
			// slightly more
			calmActiveText.setText(getString(R.string.sam_slightly_more_active_than_usual));
		} else if (arousalDiff == 0) {
			// as usual
			calmActiveText.setText(getString(R.string.sam_as_usual));
		} else if (0 > arousalDiff && arousalDiff >= -25) {
			// slightly more
			calmActiveText.setText(getString(R.string.sam_slightly_more_calm_than_usual));
		} 
		else {
			// more calm than usual
			calmActiveText.setText(getString(R.string.sam_more_calm_than_usual));
		}
		
		// update views
		valenceBar.setProgress(Math.round(valenceState));
		// setProgress takes an int, so 62.5 is rounded to 63.
		averageValenceBar.setProgress(Math.round(valenceAverage));
		arousalBar.setProgress(Math.round(arousalState));
		averageArousalBar.setProgress(Math.round(arousalAverage));
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Finishing in onStop drops the screen once it is hidden, so it is not in the back stack
		// when the user returns.
		finish();
	}
}
