package org.talvitia.ui;

import android.view.View;

/**
 * Toggles the explanation of a LikertScaleView when clicked.
 *
 */
final class ToggleClickListener implements View.OnClickListener {

	private LikertScaleView	owner;

	ToggleClickListener(final LikertScaleView owner) {
		this.owner = owner;

	}

	@Override
	public final void onClick(final View v) {
		// The clicked view is ignored; this always toggles the owner given at construction.
		owner.toggleExplanation();
	}
}
