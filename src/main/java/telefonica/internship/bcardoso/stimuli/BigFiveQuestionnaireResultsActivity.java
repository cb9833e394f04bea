package telefonica.internship.bcardoso.stimuli;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;

import org.talvitia.sns.R;

import telefonica.internship.bcardoso.ui.ScalableRadarChart;

/**
 * Shows the user's five trait scores against the population averages on a radar chart. The
 * 50-item results are this screen with their own data classes.
 */
public class BigFiveQuestionnaireResultsActivity extends Activity {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_big_five_questionnaire_results);

		// A missing extra shows as 0.
		final int[] traits = new int[BigFiveQuestionnaireActivity.TRAITS.length];
		for (int i = 0; i < traits.length; i++)
			traits[i] = getIntent().getIntExtra(BigFiveQuestionnaireActivity.TRAITS[i], 0);

		final ArrayList data = getComparisonData(
				new com.a.a.a.d.j(getPopulationAverages(), getString(R.string.big_five_average)),
				new com.a.a.a.d.j(getScores(traits), getString(R.string.big_five_you)));
		((ScalableRadarChart) findViewById(R.id.radarChartBigFive)).setData(
				new com.a.a.a.d.d(Arrays.asList(getResources().getStringArray(R.array.big_five_traits)), data));
	}

	ArrayList getScores(final int[] t) {
		return new BigFiveScores(this, t[0], t[1], t[2], t[3], t[4]);
	}

	ArrayList getPopulationAverages() {
		return new BigFivePopulationAverages(this, getResources());
	}

	ArrayList getComparisonData(final com.a.a.a.d.j averages, final com.a.a.a.d.j scores) {
		return new BigFiveComparisonData(this, averages, scores);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Finished on stop, so returning to the app never shows these results again.
		finish();
	}
}
