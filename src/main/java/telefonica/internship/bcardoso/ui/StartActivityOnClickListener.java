/*
 * Opens the menu item's target activity on click, then finishes the hosting activity, so it is
 * removed from the back stack.
 */
package telefonica.internship.bcardoso.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class StartActivityOnClickListener implements View.OnClickListener {

	private Activity activity;
	private StimuliMenuItem item;
	
	StartActivityOnClickListener(Activity activity, StimuliMenuItem item) {
		this.activity = activity;
		this.item = item;
	}
	
	@Override
	public final void onClick(View v) {
		// Start new activity
		Intent intent = new Intent().setClass(this.activity, this.item.getTargetClass());
		this.activity.startActivity(intent);
		// Finish this activity
		this.activity.finish();
	}
}
