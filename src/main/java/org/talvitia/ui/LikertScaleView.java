/*
 * A single questionnaire item made of a statement, a radio group of answers between a negative and
 * a positive extreme label, and an explanation with a +/- toggle button. A constructor picks the
 * layout and statement, and initViews inflates that layout and looks up the child views every
 * other method uses. The button calls back into toggleExplanation through ToggleClickListener.
 * Click listeners and tags handed to this view go to the radio buttons.
 */
package org.talvitia.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.talvitia.sns.R;

public class LikertScaleView extends FrameLayout {

	private static final String TAG = LikertScaleView.class.getSimpleName();

	private TextView negativeLabel;
	private TextView positiveLabel;
	private TextView statementView;
	private Button explanationButton;
	private TextView explanationView;
	private RadioGroup radioGroup;
	private String statement;
	private int statementResId;
	/**
	 * Item number returned by getId; it stays -1 until a constructor or setId sets it.
	 */
	private int id = -1;
	private int layoutId = R.layout.likert_scale_3_point;

		/**
		 * Uses the 3-point layout with the empty_string resource as statement, and sets id to 0
		 * whatever the third argument is.
		 */
		public LikertScaleView(final Context context, final int dummy, final int i) {
			super(context);
			id = 0;
			statementResId = R.string.empty_string;
			initViews(context);
		}

	/**
	 * Always uses the 7-point layout, whatever the second argument is.
	 */
	public LikertScaleView(final Context context, final int dummy, final int id, final String statement) {
		super(context);
		this.layoutId = R.layout.likert_scale_7_point;
		this.id = id;
		this.statement = statement;
		initViews(context);
	}

	private void initViews(Context context) {
		View view = inflate(context, layoutId, null);
		this.addView(view);

		explanationButton = (Button) this.findViewById(R.id.likert_scale_explanation_button);
		explanationView = (TextView) this.findViewById(R.id.likert_scale_explanation);
		radioGroup = (RadioGroup) this.findViewById(R.id.likert_scale_radio_group);
		statementView = (TextView) this.findViewById(R.id.likert_scale_statement);
		positiveLabel = (TextView) this.findViewById(R.id.likert_positive_extrem_label);
		negativeLabel = (TextView) this.findViewById(R.id.likert_negative_extrem_label);

		if (statement != null)
			statementView.setText(statement);
		else
			statementView.setText(statementResId);

		explanationView.setText(R.string.empty_string);
		// INVISIBLE hides the button but keeps its space, so the row layout is the same either
		// way.
		if (explanationView.getText().length() == 0) {
			collapseExplanation();

			explanationButton.setVisibility(View.INVISIBLE);
		} else
			explanationButton.setVisibility(View.VISIBLE);

		// This runs in both branches, so the explanation always starts collapsed.
		collapseExplanation();
		explanationButton.setOnClickListener(new ToggleClickListener(this));
	}

	private void collapseExplanation() {
		explanationButton.setText("+");
		explanationView.setVisibility(View.GONE);
	}

	/**
	 * Returns the checked button's position among the group's children, counting from 0. With
	 * nothing checked it is -1.
	 */
	public final int getSelectedIndex() {
		int checkedId = radioGroup.getCheckedRadioButtonId();
		View choice = radioGroup.findViewById(checkedId);
		return radioGroup.indexOfChild(choice);
	}

	public final void setNegativeLabel(final int resId) {
		negativeLabel.setText(resId);
	}

	/**
	 * The questionnaire passes this view itself as the tag, so a click handler can get from a
	 * radio button back to its item.
	 */
	public final void setRadioButtonTags(final Object tag) {
		for (int i = 0; i < radioGroup.getChildCount(); i++)
			radioGroup.getChildAt(i).setTag(tag);
	}

	public final void setStatement(final String statement) {
		statementView.setText(statement);
	}

	public final void markWrong() {
		int red = this.getResources().getColor(android.R.color.holo_red_dark);
		statementView.setTextColor(red);
		negativeLabel.setTextColor(red);
		positiveLabel.setTextColor(red);
		setBackgroundColor(getResources().getColor(R.color.formItemWrongBackgroundHighlight));
	}

	public final void setPositiveLabel(final int resId) {
		positiveLabel.setText(resId);
	}

	public final void clearHighlight() {
		int black = this.getResources().getColor(android.R.color.black);
		setBackgroundColor(this.getResources().getColor(android.R.color.transparent));
		statementView.setTextColor(black);
		negativeLabel.setTextColor(black);
		positiveLabel.setTextColor(black);
	}

	/**
	 * Expands only when there is text to show, so with an empty explanation a tap does nothing.
	 */
	public final void toggleExplanation() {
		if (explanationView.getVisibility() == View.VISIBLE)
			collapseExplanation();
		else if (explanationView.getText().length() > 0) {
			expandExplanation();
		}
	}

	public final void expandExplanation() {
		explanationButton.setText("-");
		explanationView.setVisibility(View.VISIBLE);
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public void setId(final int id) {
		this.id = id;
	}

	/**
	 * Listeners are attached to each radio button rather than to this view, so the handler
	 * receives the clicked button.
	 */
	@Override
	public void setOnClickListener(final OnClickListener l) {
		for (int i = 0; i < radioGroup.getChildCount(); i++)
			radioGroup.getChildAt(i).setOnClickListener(l);
	}

	@Override
	public String toString() {
		return getSelectedIndex() + ": " + statementView.getText();
	}
}
