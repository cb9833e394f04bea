package telefonica.internship.bcardoso.stimuli;

import android.view.View;
import android.widget.ScrollView;

import org.talvitia.ui.LikertScaleView;

/**
 * Scroll to BPSSF
 *
 */
final class ScrollToBpssfRunnable implements Runnable {
	private ScrollView scrollView;
	private View linearLayout;

	ScrollToBpssfRunnable(BPSSFQuestionnaireActivity activity, ScrollView scrollView, View linearLayout) {
		this.scrollView = scrollView;
		this.linearLayout = linearLayout;
	}

	/**
	 * Scrolls the item into view, then marks it. The view must be a LikertScaleView, or the cast
	 * fails.
	 */
	@Override
	public final void run() {	
		// scroll to item
		scrollView.smoothScrollTo(0, linearLayout.getTop());
		// mark as wrong
		((LikertScaleView) linearLayout).markWrong();
	}
}
