package telefonica.internship.bcardoso.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

import org.talvitia.sns.R;

/**
 * Four independent RadioButtons laid out as a table; they share no RadioGroup, so exclusive
 * selection is kept by RadioSelectionListener through selectedButton.
 */
public final class RadioGroupTableLayout extends TableLayout {
	
	public RadioGroupTableLayout(Context context, String title, int labelPosition, String... optionLabels) {
		super(context);
		this.mode = labelPosition;
		this.items = new ArrayList(4); //4 options
		this.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// title and the three rows are field initializers, which Java runs after super(context),
		// so they exist here and getContext() is already valid.
		this.setStretchAllColumns(true);
		// title
		this.addView(titleRow, new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// buttons
		this.addView(upperRow, new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// text
		this.addView(lowerRow, new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		//Title
		int padding_in_dp = 3;  // 3 dps
		int padding_in_px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding_in_dp, getResources().getDisplayMetrics()));
		this.title.setText(title);
		this.title.setBackgroundColor(this.getResources().getColor(R.color.formSubtitleBackground));
		this.title.setPadding(padding_in_px, padding_in_px, padding_in_px, padding_in_px);
		TableRow.LayoutParams lp = new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.span = 4; // number of cells occupied by the this view
		titleRow.addView(this.title, lp);
		
		// Buttons
		String curLabel;
		int value = 0;
		// Always reads exactly four labels: fewer than four throws ArrayIndexOutOfBoundsException
		// and extras are ignored; value++ tags the buttons 0 to 3 by column.
		for (int i = 0; i < 4; i++) {
			// Get current label
			curLabel = optionLabels[i];
			// Build new group item
			RadioItem newItem = new RadioItem(this, context, curLabel, value++);
			
			TableRow.LayoutParams centerParams = new TableRow.LayoutParams(0, LayoutParams.MATCH_PARENT);
			centerParams.gravity = Gravity.CENTER_HORIZONTAL;
			// Buttons place below title - 1 row, 4 columns
			// Labels placed either to the below or above the buttons
			if (this.mode == LabelPosition.LABEL_LEFT) {
				// Label above the button - 2 rows, 4 columns
				newItem.label.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
				// LABEL_LEFT puts labels in upperRow and buttons in lowerRow, so labels appear above
				// buttons; any other mode adds neither, though the item is still recorded.
				this.upperRow.addView(newItem.label, new TableRow.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
				this.lowerRow.addView(newItem.button, centerParams);
			} else if (this.mode == LabelPosition.LABEL_RIGHT) {
				// Label below the button - 2 rows, 4 columns
				newItem.label.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
				this.upperRow.addView(newItem.button, centerParams);
				this.lowerRow.addView(newItem.label, new TableRow.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
			}
			// Define click listener of button
			newItem.button.setOnClickListener(new RadioSelectionListener(this));
			//add item to list
			this.items.add(newItem);
		}
	}
	
	public final void setError() {
		int color = getResources().getColor(android.R.color.holo_red_dark);
		this.title.setTextColor(color);
		for (Iterator iter = this.items.iterator() ; iter.hasNext() ;) {
			RadioItem item = (RadioItem) iter.next();
			item.label.setTextColor(color);
		}
		this.setBackgroundColor(this.getResources().getColor(R.color.formItemWrongBackgroundHighlight));
	}
	
	public final void clearError() {
		int color = getResources().getColor(android.R.color.black);
		this.title.setTextColor(color);
		for (Iterator iter = this.items.iterator() ; iter.hasNext() ;) {
			RadioItem item = (RadioItem) iter.next();
			item.label.setTextColor(color);
		}
		this.setBackgroundColor(this.getResources().getColor(android.R.color.transparent));
	}
	
	/**
	 * Null until a button is chosen; otherwise the column index 0 to 3 from its tag.
	 */
	public final Integer getSelectedValue() {
		// Return the selected radio button's index
		return this.selectedButton != null ? (Integer) this.selectedButton.getTag() : null;
	}
	
	/**
	 * Stores the listener instead of registering it; RadioSelectionListener calls it with this
	 * table as the view after every click.
	 */
	@Override
	public final void setOnClickListener(OnClickListener onSelect) {
		this.onSelectionListener = onSelect;
	}

	private int mode = LabelPosition.LABEL_LEFT;
	private TextView title = new TextView(getContext());
	private TableRow titleRow = new TableRow(getContext());
	private TableRow upperRow = new TableRow(getContext());
	private TableRow lowerRow = new TableRow(getContext());
	private ArrayList items;
	RadioButton selectedButton = null;
	OnClickListener onSelectionListener = null;
}
