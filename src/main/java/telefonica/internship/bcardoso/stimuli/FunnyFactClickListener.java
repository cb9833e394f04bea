package telefonica.internship.bcardoso.stimuli;

import android.view.View;

/**
 * On click listener for "Funny Facts".
 *
 */
final class FunnyFactClickListener implements View.OnClickListener {
	private FunnyFactsActivity activity;
	
	FunnyFactClickListener(FunnyFactsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		// After the last fact of a tour, rollFunnyFacts must bring nextFactIndex back in range, or
		// the lookup below fails.
		if(activity.nextFactIndex == activity.factOrder.size()) {
			// reroll - new "tour" through the funny facts
			activity.rollFunnyFacts(0);
		}
		// update next text
		activity.factTextView.setText(activity.funnyFacts[activity.factOrder.get(activity.nextFactIndex++)]);
		// count shown facts
		activity.shownFactCount++;
	}
}
