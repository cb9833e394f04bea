package telefonica.internship.bcardoso.stimuli;

import java.util.ArrayList;

/**
 * The Big Five results screen with the 50-item questionnaire's data classes.
 */
public class BigFive50QuestionnaireResultsActivity extends BigFiveQuestionnaireResultsActivity {

	@Override
	ArrayList getScores(final int[] t) {
		return new BigFive50Scores(this, t[0], t[1], t[2], t[3], t[4]);
	}

	@Override
	ArrayList getPopulationAverages() {
		return new BigFive50PopulationAverages(this, getResources());
	}

	@Override
	ArrayList getComparisonData(final com.a.a.a.d.j averages, final com.a.a.a.d.j scores) {
		return new BigFive50ComparisonData(this, averages, scores);
	}
}
