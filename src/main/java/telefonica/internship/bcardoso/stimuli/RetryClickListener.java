/*
 * A click listener that hands every click on its view to the web-based stimulus activity's retry
 * method.
 */
package telefonica.internship.bcardoso.stimuli;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
	private AbstractWebBasedStimulusActivity activity;

	RetryClickListener(AbstractWebBasedStimulusActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) { 
		activity.retry(); 
	}
}
