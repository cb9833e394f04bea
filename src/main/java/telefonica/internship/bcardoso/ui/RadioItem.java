package telefonica.internship.bcardoso.ui;

import android.content.Context;
import android.widget.RadioButton;
import android.widget.TextView;

final class RadioItem {
	RadioButton button;
	TextView label;
	
	/**
	 * Creates a new item on the radio group list
	 * @param value value stored as the button's tag
	 */
	public RadioItem(RadioGroupTableLayout parent, Context context, String buttonLabel, int value) {
		this.button = new RadioButton(context);
		// The value is boxed to an Integer, which getSelectedValue casts back; a different tag
		// type would throw there.
		this.button.setTag(value);
		this.label = new TextView(context);
		this.label.setText(buttonLabel);
	}
}
