/*
 * Scrolls a ScrollView vertically to a given item and marks it wrong when run. The item must be a
 * LikertScaleView, or the cast throws.
 */
package telefonica.internship.bcardoso.stimuli;

import android.view.View;
import android.widget.ScrollView;

import org.talvitia.ui.LikertScaleView;

final class ScrollToBigFiveChartRunnable implements Runnable {
	
	private ScrollView scrollView;
	private View wrongItem;
	
	ScrollToBigFiveChartRunnable(BigFiveQuestionnaireActivity activity, ScrollView scrollView, View wrongItem) {
		this.scrollView = scrollView;
		this.wrongItem = wrongItem;
	}
	
	@Override
	public final void run() {
		this.scrollView.smoothScrollTo(0, this.wrongItem.getTop());
		((LikertScaleView) this.wrongItem).markWrong();
	}
}
