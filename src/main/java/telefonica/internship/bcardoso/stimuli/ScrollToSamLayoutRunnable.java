/*
 * Scrolls the SAM questionnaire's own scroll view to a given layout, then asks the activity to
 * mark that layout as wrong.
 */
package telefonica.internship.bcardoso.stimuli;

import android.widget.LinearLayout;

final class ScrollToSamLayoutRunnable implements Runnable {
	@SuppressWarnings("all")
	private SAMQuestionnaireActivity activity;
	private LinearLayout layout;

	@SuppressWarnings("all")
	ScrollToSamLayoutRunnable(SAMQuestionnaireActivity activity, LinearLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}

	/**
	 * activity.scrollView is read when run executes, not when the task is built.
	 */
	@Override
	public final void run() {	
		// scroll to item
		activity.scrollView.smoothScrollTo(0, layout.getTop());
		// mark as wrong
		activity.markWrong(layout);
	}
}
