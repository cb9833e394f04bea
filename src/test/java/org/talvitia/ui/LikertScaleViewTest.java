package org.talvitia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.talvitia.sns.R;

@RunWith(RobolectricTestRunner.class)
public class LikertScaleViewTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void likertScaleSelectsTagsAndMarksItsStatement() {
		LikertScaleView three = new LikertScaleView(context, 0, 0);
		RadioGroup group = three.findViewById(R.id.likert_scale_radio_group);
		assertEquals(3, group.getChildCount());
		assertEquals(-1, three.getSelectedIndex());
		List<Object> clicked = new ArrayList<Object>();
		three.setRadioButtonTags("item");
		three.setOnClickListener(v -> clicked.add(v.getTag()));
		group.getChildAt(2).performClick();
		assertEquals(2, three.getSelectedIndex());
		assertEquals("[item]", clicked.toString());

		LikertScaleView seven = new LikertScaleView(context, 0, 4, "I feel calm");
		assertEquals(7, ((RadioGroup) seven.findViewById(R.id.likert_scale_radio_group)).getChildCount());
		assertEquals(4, seven.getId());
		assertEquals("-1: I feel calm", seven.toString());

		TextView statement = seven.findViewById(R.id.likert_scale_statement);
		seven.markWrong();
		assertEquals(context.getColor(R.color.formItemWrongBackgroundHighlight), ((ColorDrawable) seven.getBackground()).getColor());
		assertEquals(context.getColor(android.R.color.holo_red_dark), statement.getCurrentTextColor());
		seven.clearHighlight();
		assertEquals(0, ((ColorDrawable) seven.getBackground()).getColor());
		assertEquals(Color.BLACK, statement.getCurrentTextColor());
	}

	@Test
	public void likertExplanationOpensOnlyWithText() {
		LikertScaleView view = new LikertScaleView(context, 0, 0);
		Button button = view.findViewById(R.id.likert_scale_explanation_button);
		TextView explanation = view.findViewById(R.id.likert_scale_explanation);
		assertEquals(View.INVISIBLE, button.getVisibility());
		button.performClick();
		assertEquals(View.GONE, explanation.getVisibility());

		explanation.setText("Why this is asked");
		button.performClick();
		assertEquals(View.VISIBLE, explanation.getVisibility());
		assertEquals("-", button.getText().toString());
		button.performClick();
		assertEquals(View.GONE, explanation.getVisibility());
		assertEquals("+", button.getText().toString());
	}

	@Test
	public void affectGridBrightnessFollowsTheLargestShare() {
		AffectGrid grid = new AffectGrid(context);
		assertThrows(RuntimeException.class, () -> grid.updateColors(new int[2][3]));
		assertThrows(RuntimeException.class, () -> grid.updateColors(new int[3][2]));

		grid.updateColors(new int[][] { { 1, 0, 0 }, { 1, 0, 0 }, { 2, 0, 0 } });
		List<Float> brightness = new ArrayList<Float>();
		grid.onDraw(new Canvas() {
			@Override
			public void drawRect(RectF rect, Paint paint) {
				if (paint.getStyle() == Paint.Style.FILL) {
					float[] hsv = new float[3];
					Color.colorToHSV(paint.getColor(), hsv);
					brightness.add(Math.round(hsv[2] * 100) / 100f);
				}
			}
		});
		// Drawn column by column: the cell with half of all values is brightest.
		assertEquals("[0.5, 0.0, 0.0, 0.5, 0.0, 0.0, 1.0, 0.0, 0.0]", brightness.toString());
	}
}
