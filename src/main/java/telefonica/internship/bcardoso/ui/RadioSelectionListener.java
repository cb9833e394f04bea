/*
 * Makes RadioButtons in a RadioGroupTableLayout act as a single-choice group and notifies the
 * group's listener after each click.
 */
package telefonica.internship.bcardoso.ui;

import android.view.View;
import android.widget.RadioButton;

final class RadioSelectionListener implements View.OnClickListener {
	
	private RadioGroupTableLayout group;
	
	RadioSelectionListener(RadioGroupTableLayout group) {
		this.group = group;
	}
	
	@Override
	public final void onClick(View v) {
		if (this.group.selectedButton != v) {
			if (this.group.selectedButton != null) {
				this.group.selectedButton.setChecked(false);
			}
			this.group.selectedButton = (RadioButton) v;
		}
		if (this.group.onSelectionListener != null) {
			// The group itself is passed as the clicked view, so the listener reads the choice
			// from the group, not from the button.
			this.group.onSelectionListener.onClick(this.group);
		}
	}
}
