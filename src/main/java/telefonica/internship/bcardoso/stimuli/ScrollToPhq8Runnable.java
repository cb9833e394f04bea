/*
 * Scrolls the PHQ-8 questionnaire's scroll view to a table of radio groups, then flags that table
 * through its setError method.
 */
package telefonica.internship.bcardoso.stimuli;

import android.view.View;
import android.widget.ScrollView;

import telefonica.internship.bcardoso.ui.RadioGroupTableLayout;

final class ScrollToPhq8Runnable implements Runnable {
	private ScrollView scrollView;
	private View rbgTableLayout;

	/**
	 * rbgTableLayout must be a RadioGroupTableLayout; its getTop, taken relative to its parent, is
	 * the scroll target.
	 */
	ScrollToPhq8Runnable(PHQ8QuestionnaireActivity activity, ScrollView scrollView, View rbgTableLayout) {
		this.scrollView = scrollView;
		this.rbgTableLayout = rbgTableLayout;
	}

	@Override
	public final void run() {	
		// scroll to item
		scrollView.smoothScrollTo(0, rbgTableLayout.getTop());
		// mark as wrong
		((RadioGroupTableLayout) rbgTableLayout).setError();
	}
}
