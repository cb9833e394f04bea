/*
 * Gathers the five arousal image views of a SAM questionnaire screen into one list, looking each
 * id up in the given activity.
 */
package telefonica.internship.bcardoso.stimuli;

import android.widget.ImageView;

import java.util.ArrayList;

import org.talvitia.sns.R;

/**
 * Arousal image views
 * 
 *
 */
final class ArousalImageViews extends ArrayList {
	private SAMQuestionnaireActivity activity;
	
	ArousalImageViews(SAMQuestionnaireActivity activity) {
		super(5);
		this.activity = activity;
		// Add order fixes the index: image 1 lands at index 0 and image 5 at index 4.
		this.add((ImageView) activity.findViewById(R.id.imageViewArousal1));
		this.add((ImageView) activity.findViewById(R.id.imageViewArousal2));
		this.add((ImageView) activity.findViewById(R.id.imageViewArousal3));
		this.add((ImageView) activity.findViewById(R.id.imageViewArousal4));
		this.add((ImageView) activity.findViewById(R.id.imageViewArousal5));
	}
}
