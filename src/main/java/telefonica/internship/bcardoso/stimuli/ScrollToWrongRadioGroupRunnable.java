/*
 * Scrolls the activity's scrollView to a RadioGroup and highlights it. Its first two children get
 * red text, and its background gets the form's wrong-item color.
 */
package telefonica.internship.bcardoso.stimuli;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.talvitia.sns.R;

final class ScrollToWrongRadioGroupRunnable implements Runnable {
	
	private BSQuestionnaireActivity activity;
	private View wrongItem;
	
	ScrollToWrongRadioGroupRunnable(BSQuestionnaireActivity activity, View wrongItem) {
		this.activity = activity;
		this.wrongItem = wrongItem;
	}
	
	@Override
	public final void run() {
		this.activity.scrollView.smoothScrollTo(0, this.wrongItem.getTop());
		int color = this.activity.getResources().getColor(android.R.color.holo_red_dark);
		// The item must be a RadioGroup whose children at index 0 and 1 are RadioButtons;
		// otherwise a cast fails or getChildAt returns null.
		RadioGroup wrongItem = (RadioGroup) this.wrongItem;
		((RadioButton) wrongItem.getChildAt(0)).setTextColor(color);
		((RadioButton) wrongItem.getChildAt(1)).setTextColor(color);
		wrongItem.setBackgroundColor(this.activity.getResources().getColor(R.color.formItemWrongBackgroundHighlight));
	}
}
