/*
 * Gathers the five valence image views of a SAM questionnaire screen into one list, looking each
 * id up in the given activity.
 */
package telefonica.internship.bcardoso.stimuli;

import android.widget.ImageView;

import java.util.ArrayList;

import org.talvitia.sns.R;

/**
 * Valence image views
 *
 */
final class ValenceImageViews extends ArrayList {
	private SAMQuestionnaireActivity activity;
	
	ValenceImageViews(SAMQuestionnaireActivity activity) {
		super(5);
		this.activity = activity;
		// Add order fixes the index: image 1 lands at index 0 and image 5 at index 4.
		this.add((ImageView) activity.findViewById(R.id.imageViewValence1));
		this.add((ImageView) activity.findViewById(R.id.imageViewValence2));
		this.add((ImageView) activity.findViewById(R.id.imageViewValence3));
		this.add((ImageView) activity.findViewById(R.id.imageViewValence4));
		this.add((ImageView) activity.findViewById(R.id.imageViewValence5));
	}
}
