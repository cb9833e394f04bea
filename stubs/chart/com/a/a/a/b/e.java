/*
 * Stand-in for a chart library that no registry serves under this name (a renderer is not
 * rebuilt): a view that holds the chart data and draws each data set as a plain polygon, one
 * colour per data set.
 */
package com.a.a.a.b;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.a.a.a.d.d;
import com.a.a.a.d.j;

public class e extends View {

	private static final int[] COLORS = { Color.GRAY, Color.BLUE };

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private d data;

	public e(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public e(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public e(Context context) {
		super(context);
	}

	public void setData(d data) {
		this.data = data;
		invalidate();
	}

	public d getData() {
		return data;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (data == null || data.labels.isEmpty()) {
			return;
		}
		float max = 0;
		for (j set : data.dataSets) {
			for (com.a.a.a.d.e entry : set.entries) {
				max = Math.max(max, entry.value);
			}
		}
		float cx = getWidth() / 2f, cy = getHeight() / 2f, radius = Math.min(cx, cy) * 0.9f;
		int axes = data.labels.size();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3f);
		for (int s = 0; s < data.dataSets.size(); s++) {
			Path path = new Path();
			for (com.a.a.a.d.e entry : data.dataSets.get(s).entries) {
				double angle = 2 * Math.PI * entry.index / axes - Math.PI / 2;
				float r = max > 0 ? radius * entry.value / max : 0;
				float x = cx + (float) (r * Math.cos(angle)), y = cy + (float) (r * Math.sin(angle));
				if (path.isEmpty()) {
					path.moveTo(x, y);
				} else {
					path.lineTo(x, y);
				}
			}
			path.close();
			paint.setColor(COLORS[s % COLORS.length]);
			canvas.drawPath(path, paint);
		}
	}
}
