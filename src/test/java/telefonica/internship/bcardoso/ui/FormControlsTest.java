/*
 * Tests the custom form views built directly on the application context: single choice, label
 * placement and error highlight in RadioGroupTableLayout, the details toggle in
 * ExpandableQuestionTable, and square sizing of ResizableRadioButton and ScalableRadarChart. child
 * walks the view tree by child indexes, so the assertions pin down which row and column each part
 * sits in.
 */
package telefonica.internship.bcardoso.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.talvitia.sns.R;

@RunWith(RobolectricTestRunner.class)
public class FormControlsTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Each index picks a child of the current view; an intermediate view that is not a ViewGroup
	 * fails with a ClassCastException.
	 */
	private static View child(View parent, int... path) {
		for (int i : path)
			parent = ((ViewGroup) parent).getChildAt(i);
		return parent;
	}

	private static int background(View view) {
		// The cast is unconditional, so the background must be a ColorDrawable, which it still is
		// after clearError, with colour 0.
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	@Test
	public void radioTableKeepsOneChoiceAndPlacesItsLabels() {
		RadioGroupTableLayout above = new RadioGroupTableLayout(context, "How often?", LabelPosition.LABEL_LEFT, "a", "b", "c", "d");
		List<View> selections = new ArrayList<View>();
		above.setOnClickListener(selections::add);
		// With LABEL_LEFT, row 0 holds the title, row 1 the option labels as plain TextViews, and
		// row 2 the radio buttons.
		assertEquals("d", ((TextView) child(above, 1, 3)).getText().toString());
		assertFalse(child(above, 1, 3) instanceof RadioButton);
		RadioButton first = (RadioButton) child(above, 2, 0);
		assertNull(above.getSelectedValue());
		first.performClick();
		child(above, 2, 2).performClick();
		assertFalse(first.isChecked());
		// The second click unchecks the first, and the selected value is the zero-based column, 2
		// for "c"; before any click it is null.
		assertEquals(Integer.valueOf(2), above.getSelectedValue());
		assertEquals(2, selections.size());
		// The listener fires once per click and receives the table itself, not the button that was
		// clicked.
		assertEquals(above, selections.get(1));

		RadioGroupTableLayout below = new RadioGroupTableLayout(context, "How often?", LabelPosition.LABEL_RIGHT, "a", "b", "c", "d");
		// LABEL_RIGHT swaps the rows: radio buttons in row 1, labels in row 2.
		assertTrue(child(below, 1, 0) instanceof RadioButton);
		assertEquals("a", ((TextView) child(below, 2, 0)).getText().toString());
		TextView title = (TextView) child(below, 0, 0);
		below.setError();
		assertEquals(context.getColor(R.color.formItemWrongBackgroundHighlight), background(below));
		assertEquals(context.getColor(android.R.color.holo_red_dark), title.getCurrentTextColor());
		below.clearError();
		assertEquals(0, background(below));
		// clearError restores a background of 0 and a black title.
		assertEquals(Color.BLACK, title.getCurrentTextColor());
	}

	@Test
	public void questionTableTogglesItsDetails() {
		ExpandableQuestionTable table = new ExpandableQuestionTable(context, "Right now", "details", new int[] { 0 });
		Button toggle = (Button) child(table, 1, 1, 0);
		View details = child(table, 2, 0);
		// The details row starts hidden.
		assertEquals(View.GONE, details.getVisibility());
		toggle.performClick();
		assertEquals(View.VISIBLE, details.getVisibility());
		// The toggle shows "-" while the details are open and "+" once they are closed again.
		assertEquals("-", toggle.getText().toString());
		toggle.performClick();
		assertEquals(View.GONE, details.getVisibility());
		assertEquals("+", toggle.getText().toString());
	}

	private static int measure(View view, int widthSpec, int heightSpec) {
		view.measure(widthSpec, heightSpec);
		// Every spec combination must give a square, so only the width is returned.
		assertEquals(view.getMeasuredWidth(), view.getMeasuredHeight());
		return view.getMeasuredWidth();
	}

	@Test
	public void squareControlsTakeTheirSmallerOrLargerSide() {
		View button = new ResizableRadioButton(context);
		View chart = new ScalableRadarChart(context);
		int wide = MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY);
		int flat = MeasureSpec.makeMeasureSpec(50, MeasureSpec.EXACTLY);
		int free = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int upTo80 = MeasureSpec.makeMeasureSpec(80, MeasureSpec.AT_MOST);
		int upTo400 = MeasureSpec.makeMeasureSpec(400, MeasureSpec.AT_MOST);
		// Exactly 200 by 50 gives the button the smaller side, 50, and the chart the larger side,
		// 200.
		assertEquals(50, measure(button, wide, flat));
		assertEquals(200, measure(chart, wide, flat));
		// Without limits the button falls back to 100.
		assertEquals(100, measure(button, free, free));
		assertEquals(80, measure(button, upTo400, upTo80));
		// Under AT_MOST limits of 400 and 80 the button takes 80, the smaller limit, while the
		// chart takes 100, which matches neither limit.
		assertEquals(100, measure(chart, upTo400, upTo80));
	}
}
