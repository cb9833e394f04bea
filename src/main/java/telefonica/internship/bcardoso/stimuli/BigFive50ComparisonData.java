/*
 * Holds a population-averages data set and a scores data set in a two-element list, averages at
 * index 0 and scores at index 1, and keeps each in its own field.
 */
package telefonica.internship.bcardoso.stimuli;

import java.util.ArrayList;

final class BigFive50ComparisonData extends ArrayList {
	
	private com.a.a.a.d.j scores;
	private com.a.a.a.d.j averages;
	
	BigFive50ComparisonData(BigFive50QuestionnaireResultsActivity activity, com.a.a.a.d.j averages, com.a.a.a.d.j scores) {
		this.averages = averages;
		this.scores = scores;
		// Add each data set
		this.add(this.averages);
		this.add(this.scores);
	}
}
