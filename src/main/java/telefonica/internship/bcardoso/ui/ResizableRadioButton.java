/*
 * Measures the button as a square using the smaller side. An exact dimension is used as given, an
 * AT_MOST one is capped at 100, and an unspecified one becomes 100.
 */
package telefonica.internship.bcardoso.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * Enforces 1:1 aspect ratio by setting width = height = min(width, height)
 */

public class ResizableRadioButton extends RadioButton {

	public ResizableRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ResizableRadioButton(Context context) {
		super(context);
	}
	
	public ResizableRadioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
 		final int widthMode  = MeasureSpec.getMode(widthMeasureSpec);
 	    final int widthSize  = MeasureSpec.getSize(widthMeasureSpec);
 	    final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
 	    final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
 	    int width = widthSize;
 	    int height = heightSize;
 	    // Example: an AT_MOST width of 300 becomes 100, and an UNSPECIFIED width also becomes 100,
 	    // while an EXACTLY width of 300 stays 300.
 	    if (widthMode != MeasureSpec.EXACTLY)
 	    {
 	        if (widthMode == MeasureSpec.AT_MOST)
 	            width = Math.min(100, width);
 	        else
 	            width = 100;
 	    }
 	    if (heightMode != MeasureSpec.EXACTLY)
 	    {
 	        if (heightMode == MeasureSpec.AT_MOST)
 	            height = Math.min(100, height);
 	        else
 	            height = 100;
 	    }
 	    // Using the smaller side keeps the square inside both limits: width 300 and height 80 give
 	    // an 80 by 80 button.
 	    int pick = Math.min(width, height);
 	    setMeasuredDimension(pick, pick); // Square it!
    }
}
