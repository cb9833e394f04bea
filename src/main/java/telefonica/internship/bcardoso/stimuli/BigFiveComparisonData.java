/*
 * Puts a population-averages data set and a scores data set into a two-element list, averages at
 * index 0, scores at index 1.
 */
package telefonica.internship.bcardoso.stimuli;

import java.util.ArrayList;

final class BigFiveComparisonData extends ArrayList {
	
	private com.a.a.a.d.j scores;
	private com.a.a.a.d.j averages;
	
	BigFiveComparisonData(BigFiveQuestionnaireResultsActivity activity, com.a.a.a.d.j averages, com.a.a.a.d.j scores) {
		this.averages = averages;
		this.scores = scores;
		// Add each data set
		this.add(this.averages);
		this.add(this.scores);
	}
}
