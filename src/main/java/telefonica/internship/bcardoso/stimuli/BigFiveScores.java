/*
 * Stores five trait scores and lists them as five com.a.a.a.d.e values, each built from a score
 * and a position index from 0 to 4.
 */
package telefonica.internship.bcardoso.stimuli;

import java.util.ArrayList;

final class BigFiveScores extends ArrayList {
	
	private int neuroticism;
	private int openness;
	private int conscientiousness;
	private int extraversion;
	private int agreeableness;
	
	BigFiveScores(BigFiveQuestionnaireResultsActivity activity, int neuroticism, int openness, int conscientiousness, int extraversion, int agreeableness) {
		// Store the trait scores
		this.neuroticism = neuroticism;
		this.openness = openness;
		this.conscientiousness = conscientiousness;
		this.extraversion = extraversion;
		this.agreeableness = agreeableness;

		// Add data
		this.add(new com.a.a.a.d.e(this.neuroticism, 0));
		// The order matches BigFivePopulationAverages, so entries at the same position can be
		// compared directly.
		this.add(new com.a.a.a.d.e(this.openness, 1));
		this.add(new com.a.a.a.d.e(this.conscientiousness, 2));
		this.add(new com.a.a.a.d.e(this.extraversion, 3));
		this.add(new com.a.a.a.d.e(this.agreeableness, 4));
	}
}
