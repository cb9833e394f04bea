/*
 * Scrolls the MSBS 8 questionnaire's scroll view to the top of a target item, then marks that
 * target as wrong.
 */
package telefonica.internship.bcardoso.stimuli;

import android.view.View;
import android.widget.ScrollView;

import org.talvitia.ui.LikertScaleView;

final class ScrollToMsbs8Runnable implements Runnable {
	private ScrollView scrollView;
	private View target;

	/**
	 * The target must be a LikertScaleView for the cast in run to succeed.
	 */
	ScrollToMsbs8Runnable(MSBS8QuestionnaireActivity activity, ScrollView scrollView, View target) {
		this.scrollView = scrollView;
		this.target = target;
	}

	@Override
	public final void run() {	
		// scroll to item
		scrollView.smoothScrollTo(0, target.getTop());
		// mark as wrong
		((LikertScaleView) target).markWrong();
	}
}
