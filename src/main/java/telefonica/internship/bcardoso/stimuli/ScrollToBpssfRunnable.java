/*
 * Scrolls a BPSSF questionnaire's scroll view to one item and marks that item as wrong when run.
 */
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
	private View item;

	/**
	 * The item must be a LikertScaleView, since run casts it to mark it; its getTop gives the
	 * scroll target.
	 */
	ScrollToBpssfRunnable(BPSSFQuestionnaireActivity activity, ScrollView scrollView, View item) {
		this.scrollView = scrollView;
		this.item = item;
	}

	@Override
	public final void run() {	
		// scroll to item
		scrollView.smoothScrollTo(0, item.getTop());
		// mark as wrong
		((LikertScaleView) item).markWrong();
	}
}
