/*
 * Shows the total score and two subscale scores from the intent extras as the progress of three
 * progress bars, using 0 for any missing extra.
 */
package telefonica.internship.bcardoso.stimuli;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ProgressBar;

import org.talvitia.sns.R;

public class BPSSFQuestionnaireResultsActivity extends Activity {


	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bpssf_questionnaire_results);

		int totalScore = getIntent().getIntExtra("TotalScore", 0);
		int internal = getIntent().getIntExtra("Internal", 0);
		int external = getIntent().getIntExtra("External", 0);

		((ProgressBar) findViewById(R.id.progressBarBPSSFTotal)).setProgress(totalScore);
		((ProgressBar) findViewById(R.id.progressBarBPSSFInternal)).setProgress(internal);
		((ProgressBar) findViewById(R.id.progressBarBPSSFExternal)).setProgress(external);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Finishing on stop means leaving this screen closes it instead of keeping it in the back
		// stack.
		finish();
	}



}
