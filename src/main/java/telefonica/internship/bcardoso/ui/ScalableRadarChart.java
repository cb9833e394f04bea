package telefonica.internship.bcardoso.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Enforces 1:1 aspect ratio by setting width = height = max(width, height)
 */
public class ScalableRadarChart extends com.a.a.a.b.e {
	
	public ScalableRadarChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public ScalableRadarChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ScalableRadarChart(Context context) {
		super(context);	
	}

	/**
	 * With both sides non-exact the result is at most 100x100, e.g. AT_MOST 400 by AT_MOST 60
	 * gives 100x100.
	 */
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
 		// spec mode (MeasureSpec.EXACTLY or MeasureSpec.AT_MOST) and actual size
		// Android uses MeasureSpec to pass calculations about available space and padding
 		final int widthMode  = MeasureSpec.getMode(widthMeasureSpec);
 	    final int widthSize  = MeasureSpec.getSize(widthMeasureSpec);
 	    final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
 	    final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
 	    int width = widthSize;
 	    int height = heightSize;
 	    
 	    // If the width is not fixed by the layout...
 	    if (widthMode != MeasureSpec.EXACTLY)
 	    {
 	    	// MeasureSpec.AT_MOST means the view may be as large as it wants up to the given size.

 	        // Use the given width, capped at 100, or 100 if unspecified
 	        if (widthMode == MeasureSpec.AT_MOST)
 	            width = Math.min(100, width);
 	        else
 	            width = 100;
 	    }
 	    // Again, the same applies for the height...
 	    if (heightMode != MeasureSpec.EXACTLY)
 	    {
 	        if (heightMode == MeasureSpec.AT_MOST)
 	            height = Math.min(100, height);
 	        else
 	            height = 100;
 	    }
 	    // Square it!
 	    int pick = Math.max(width, height);
 	    setMeasuredDimension(pick, pick);
    }
}
