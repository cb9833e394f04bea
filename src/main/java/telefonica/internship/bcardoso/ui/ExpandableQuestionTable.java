/*
 * A table of questions with a title row and a detail text that can be hidden. Below a 1 dp gray
 * top border, the header puts the title across two cells and a square toggle button in a third.
 * The detail row spans all three cells and starts hidden. addQuestion appends one answer row per
 * question, all using the same options. The caller uses isComplete, showError and clearError to
 * validate and flag unanswered rows, and getAnswer to read each selection.
 */
package telefonica.internship.bcardoso.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

import org.talvitia.sns.R;

public final class ExpandableQuestionTable extends TableLayout implements View.OnClickListener {
	
	private int[] options;
	private Button toggleButton;
	private TextView detailView;
	private TextView titleView;
	/**
	 * Question rows in the order they were added, so a question's position here matches the pos
	 * argument of getAnswer.
	 */
	private ArrayList questions = new ArrayList();
	
	public ExpandableQuestionTable(Context context, String title, String details, int[] options) {
		super(context);
		this.options = options;
		this.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		// upper border
		TableRow topBorderRow = new TableRow(getContext());
		// One density-independent pixel becomes whole pixels: at density 2 this gives a 2 px top
		// padding, which shows as a thin gray line.
		int padding_in_px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, getResources().getDisplayMetrics());
		topBorderRow.setPadding(0, padding_in_px, 0, 0);
		topBorderRow.setBackgroundColor(this.getResources().getColor(android.R.color.darker_gray));
		this.addView(topBorderRow);
		
		// headerRow
		this.titleView = new TextView(context);
		this.titleView.setText(title);
		this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
		TableRow.LayoutParams vp = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The title takes two columns; the toggle's frame takes the third, which is why the detail
		// row below spans 3.
		vp.span = 2; // number of cells occupied by the this view

		// Toggle Button which displays details
		this.toggleButton = new Button(context);
		this.toggleButton.setText("+");
		this.toggleButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
		this.toggleButton.setPadding(0, 0, 0, 10);
		this.toggleButton.setGravity(Gravity.CENTER);
		this.toggleButton.setOnClickListener(this);
		// Specify height and width
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Both sides use 30 scaled pixels, so the toggle stays square and grows with the user's
		// font-size setting.
		lp.height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30f, getResources().getDisplayMetrics());
		lp.width = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30f, getResources().getDisplayMetrics());
		// Align button to the right
		lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.RIGHT;
		FrameLayout frmLayout = new FrameLayout(context);
		frmLayout.addView(this.toggleButton, lp);
		
		// headerRow - adds title and detailButton
		TableRow headerRow = new TableRow(getContext());
		// Divides by the scaled density of the display
		padding_in_px = (int) (50.0F / getResources().getDisplayMetrics().scaledDensity);
		// The padding shrinks as text scale grows: with scaledDensity 2, 50 / 2 gives 25 px.
		headerRow.setPadding(0, padding_in_px, 0, 0);
		// add title
		headerRow.addView(titleView, vp);
		// add detailButton
		headerRow.addView(frmLayout);
		// add to layout
		this.addView(headerRow, new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		
		// Detail
		this.detailView = new TextView(context);
		this.detailView.setText(details);
		// Starts hidden, matching the "+" label on the toggle; onClick flips both together.
		this.detailView.setVisibility(View.GONE);
		this.detailView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
		this.detailView.setBackgroundColor(this.getResources().getColor(R.color.lightGrayBackground));
    	TableRow.LayoutParams params = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	params.span = 3; //number of cells occupied by this view
    	TableRow detailRow = new TableRow(getContext());
    	detailRow.addView(detailView, params);
    	this.addView(detailRow, new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    	
		// Evenly distribute columns along the screen
		this.setStretchAllColumns(true);
	}
	
	public final Integer getAnswer(int pos) {
		// Returns null when the row has no selection; otherwise it returns the selected view's tag
		// as an Integer. A pos outside the list makes ArrayList throw IndexOutOfBoundsException.
		return questions.get(pos) == null || ((OptionRow) questions.get(pos)).selected == null ? null : (Integer) ((OptionRow) questions.get(pos)).selected.getTag();
	}
	
	public final ExpandableQuestionTable addQuestion(String question, String detail) {
		// Each row gets the table's shared options array, so every question offers the same
		// choices.
		OptionRow questionRow = new OptionRow(this, this.getContext(), this.options, question, detail);
		this.addView(questionRow, new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Add to question list
		questions.add(questionRow);
		return this;
	}

	/**
	 * Sets the same state the toggle's expand click sets, so a later toggle click hides the
	 * details again.
	 */
	public final void showDetails() {
		detailView.setVisibility(View.VISIBLE);
		toggleButton.setText("-");
	}
	
	public final void showError() {
		// Highlight title
		this.titleView.setTextColor(this.getResources().getColor(android.R.color.holo_red_dark));
		// highlight border
		this.setBackgroundColor(this.getResources().getColor(R.color.formItemWrongBackgroundHighlight));
		// The whole table turns red first, then only rows with no selection are highlighted.
		OptionRow curQuestion = null;
		// highlight wrong answers
		Iterator iter = this.questions.iterator();
		while (iter.hasNext()) {
			curQuestion = (OptionRow) iter.next();
			if (curQuestion.selected == null) {
				curQuestion.highlight();
			}
		}
	}
	
	public final void clearError() {
		// Clear top title highlight
		this.titleView.setTextColor(this.getResources().getColor(android.R.color.black));
		// clear border
		this.setBackgroundColor(this.getResources().getColor(android.R.color.transparent));
		OptionRow curQuestion = null;
		// clear wrong answer highlights
		Iterator iter = this.questions.iterator();
		while (iter.hasNext()) {
			curQuestion = (OptionRow) iter.next();
			// Only rows that now have a selection lose their highlight; rows still unanswered stay
			// highlighted.
			if (curQuestion.selected != null) {
				curQuestion.clearHighlight();
			}
		}
	}
	
	/**
	 * A table with no questions counts as complete, because the loop finds nothing unanswered.
	 */
	public final boolean isComplete() {
		Iterator iter = this.questions.iterator();
		// checks that every question has a selected option
		while (iter.hasNext()) {
			OptionRow item = (OptionRow) iter.next();
			if (item.selected == null) {
				// if a question is found without a selected option, it's incomplete
				return false;
			}
		}
		return true;
	}

	@Override
	public final void onClick(View view) {
		if (view == this.toggleButton) {
			// The visibility check picks the branch: GONE becomes VISIBLE with "-", and anything
			// else becomes GONE with "+".
			if (this.detailView.getVisibility() == View.GONE) {
				// Unhide detailView
				this.detailView.setVisibility(View.VISIBLE);
				this.toggleButton.setText("-");
			} else {
				// Hide detailView
				this.detailView.setVisibility(View.GONE);
				this.toggleButton.setText("+");
			}
		}
	}
}
