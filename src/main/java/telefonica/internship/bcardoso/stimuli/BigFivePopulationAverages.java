/*
 * Builds a five-element list of population averages read from integer resources, one com.a.a.a.d.e
 * per trait, each paired with a fixed position index from 0 to 4.
 */
package telefonica.internship.bcardoso.stimuli;

import android.content.res.Resources;

import java.util.ArrayList;

import org.talvitia.sns.R;

final class BigFivePopulationAverages extends ArrayList {
	
	private Resources resources;
	
	BigFivePopulationAverages(BigFiveQuestionnaireResultsActivity activity, Resources resources) {
		this.resources = resources;
		
		// Add data
		this.add(new com.a.a.a.d.e(this.resources.getInteger(R.integer.big_five_population_average_neuroticism), 0));
		// The trait order matches BigFiveScores, so an average and a score at the same index
		// describe the same trait.
		this.add(new com.a.a.a.d.e(this.resources.getInteger(R.integer.big_five_population_average_openness), 1));
		this.add(new com.a.a.a.d.e(this.resources.getInteger(R.integer.big_five_population_average_conscientiousness), 2));
		this.add(new com.a.a.a.d.e(this.resources.getInteger(R.integer.big_five_population_average_extraversion), 3));
		this.add(new com.a.a.a.d.e(this.resources.getInteger(R.integer.big_five_population_average_agreeableness), 4));
	}
}
