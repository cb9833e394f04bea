/*
 * Gathers the ten boredom susceptibility radio groups of a questionnaire screen into one list,
 * each found by id in the given activity, so callers can walk the answers by index.
 */
package telefonica.internship.bcardoso.stimuli;

import android.widget.RadioGroup;

import java.util.ArrayList;

import org.talvitia.sns.R;

/**
 * Boredom susceptibility radio groups
 *
 */
final class BoredomRadioGroups extends ArrayList {
	private BSQuestionnaireActivity activity;
	
	BoredomRadioGroups(BSQuestionnaireActivity activity) {
		// Capacity matches the ten groups added below; index i holds group i + 1, so
		// boredom_susceptibility_10 sits at index 9.
		super(10);
		this.activity = activity;
		this.add((RadioGroup) activity.findViewById(R.id.boredom_susceptibility_1));
		this.add((RadioGroup) activity.findViewById(R.id.boredom_susceptibility_2));
		this.add((RadioGroup) activity.findViewById(R.id.boredom_susceptibility_3));
		this.add((RadioGroup) activity.findViewById(R.id.boredom_susceptibility_4));
		this.add((RadioGroup) activity.findViewById(R.id.boredom_susceptibility_5));
		this.add((RadioGroup) activity.findViewById(R.id.boredom_susceptibility_6));
		this.add((RadioGroup) activity.findViewById(R.id.boredom_susceptibility_7));
		this.add((RadioGroup) activity.findViewById(R.id.boredom_susceptibility_8));
		this.add((RadioGroup) activity.findViewById(R.id.boredom_susceptibility_9));
		this.add((RadioGroup) activity.findViewById(R.id.boredom_susceptibility_10));
	}
}
