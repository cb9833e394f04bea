/*
 * Draws a 3 by 3 grid of squares, each filled with a shade derived from a count and outlined in
 * gray. updateColors turns the counts into one color per cell. onLayout splits the view into equal
 * cells. onDraw paints each cell with its stored color. The cells and colors arrays are indexed
 * [column][row] and shared by these methods, and data row 0 appears as the bottom row on screen.
 */
package org.talvitia.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AffectGrid extends View {

	private static String	TAG	= AffectGrid.class.getSimpleName();

	private Paint						strokePaint						= new Paint();
	private Paint						fillPaint							= new Paint();

	private RectF						bounds								= new RectF();
	private RectF						drawArea							= new RectF();

	private static final int	WIDTH									= 3;
	private static final int	HEIGHT								= 3;

	private RectF[][]					cells;
	/**
	 * ARGB color per cell. Until updateColors runs, every entry is 0, which draws as fully
	 * transparent.
	 */
	private int[][]						colors;

	public AffectGrid(Context context, AttributeSet attrs) {
		super(context, attrs);

		cells = new RectF[WIDTH][HEIGHT];
		colors = new int[WIDTH][HEIGHT];
		initialize();
	}

	public AffectGrid(Context context) {
		super(context);

		cells = new RectF[WIDTH][HEIGHT];
		colors = new int[WIDTH][HEIGHT];
		initialize();
	}

	private void initialize() {
		for (int column = 0; column < WIDTH; column++)
			for (int row = 0; row < HEIGHT; row++)
				cells[column][row] = new RectF();

		strokePaint.setColor(Color.GRAY);
		strokePaint.setStrokeWidth(1F);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

		fillPaint.setColor(Color.WHITE);
		fillPaint.setStrokeWidth(1F);
		fillPaint.setStyle(Paint.Style.FILL);
	}

	/**
	 * Sets the colors for all cells. Each value becomes a ratio x/sum of all
	 * values; the maximal ratio, max(x/sum), is used to scale the brightness of
	 * the cells, so the cell with the largest value is drawn brightest.
	 * 
	 * @param colors
	 *          int array with positive integers of size [WIDTH, HEIGHT].
	 */
	public final void updateColors(final int[][] colors) {
		// A wrong outer size is rejected before anything is written, so a bad call leaves the
		// previous colors in place.
		if (colors.length != WIDTH)
			throw new RuntimeException("WIDTH of data is " + colors.length + ", but should be " + WIDTH);
		if (colors[0].length != HEIGHT)
			throw new RuntimeException("HEIGHT of data is " + colors[0].length + ", but should be " + HEIGHT);

		// determine ratios and saturation factor
		float sourceSum = 0F;
		for (int column = 0; column < WIDTH; column++)
			for (int row = 0; row < HEIGHT; row++)
				sourceSum += colors[column][row];

		float[][] ratios = new float[WIDTH][HEIGHT];
		float saturationFactor = 0F;
		// The sum cancels out, so each cell's brightness ends up as its value divided by the
		// largest value. Example: values 2 and 6 with all others 0 give sum 8, ratios 0.25 and
		// 0.75, factor 0.75, and brightness 0.33 and 1.0.
		for (int column = 0; column < WIDTH; column++)
			for (int row = 0; row < HEIGHT; row++) {
				// A sum of zero or less leaves every ratio and the factor at 0, so every cell
				// turns black and no division by zero happens.
				if (sourceSum > 0F) {
					ratios[column][row] = colors[column][row] / sourceSum;
					saturationFactor = ratios[column][row] > saturationFactor ? ratios[column][row] : saturationFactor;
				} else {
					ratios[column][row] = 0;
				}
			}

		// determine color of sub cells
		float[] hsvColor = new float[] { 200F, 0.8F, 0.8F };
		// Hue 200 and saturation 0.8 stay fixed and only the brightness component changes per
		// cell. HSVToColor returns an opaque color.
		for (int column = 0; column < WIDTH; column++)
			for (int row = 0; row < HEIGHT; row++) {
				if (saturationFactor > 0F) {
					hsvColor[2] = ratios[column][row] / saturationFactor;
				} else {
					hsvColor[2] = 0F;
				}

				// Nothing is redrawn here; the new colors appear on the next onDraw.
				this.colors[column][row] = Color.HSVToColor(hsvColor);
			}
	}

	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);

		try {
			// draw cells of grid
			for (int column = 0; column < WIDTH; column++) {
				for (int row = 0; row < HEIGHT; row++) {
					fillPaint.setColor(colors[column][row]);
					canvas.drawRect(cells[column][row], fillPaint);
					canvas.drawRect(cells[column][row], strokePaint);
				}
			}
		} catch (final Exception e) {
			Log.w(TAG, "Exception in onDraw()", e);
		}
	}

	@Override
	protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
		// Cell rectangles are recomputed only when the view's size or position changed.
		if (changed) {

			bounds.set(left, top, right, bottom);
			// One pixel is taken off the width and height so the right and bottom outline strokes
			// land inside the view. Example: a 301 by 301 view gives a 300 by 300 area and cells
			// of 100 by 100.
			drawArea.set(0, 0, (right - left - 1), (bottom - top - 1));

			final float cellWidth = drawArea.width() / WIDTH;
			final float cellHeight = drawArea.height() / HEIGHT;
			for (int column = 0; column < WIDTH; column++) {
				for (int row = 0; row < HEIGHT; row++) {
					// Rows are flipped, so data row 0 gets the bottom band. In the example above,
					// cells[1][0] spans x 100 to 200 and y 200 to 300.
					final int correctedRow = HEIGHT - row - 1;
					cells[column][correctedRow].left = (column * cellWidth);
					cells[column][correctedRow].right = (column * cellWidth) + cellWidth;
					cells[column][correctedRow].top = (row * cellHeight);
					cells[column][correctedRow].bottom = (row * cellHeight) + cellHeight;
				}
			}
		}
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
