/*
 * Holds a weight, a position and a com.a.a.a.d.d value in public fields. It also has a static
 * helper that turns StimuliMenuItems into buttons that open their target activities.
 */
package telefonica.internship.bcardoso.ui;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;

public class RadarAxis {
	public float weight;
	public int position;
	public com.a.a.a.d.d data;
	public RadarAxis(float weight, int position, com.a.a.a.d.d data) {
		this.weight = weight;
		this.position = position;
		this.data = data;
	}
    /**
     * Each element of items must be a StimuliMenuItem, or the cast throws. The buttons come back
     * in item order and are not attached to any layout; the caller must add them.
     */
    public static ArrayList createButtons(Activity activity, ArrayList items) {
    	ArrayList buttons = new ArrayList();
    	Iterator iter = items.iterator();
    	while (iter.hasNext()) {
    		StimuliMenuItem item = (StimuliMenuItem) iter.next();
    		// Add button which when clicked will start the activity
    		Button button = new Button(activity);
    	    int heightInDP = 60;
    	    // 60 dp becomes pixels for the current screen: at density 2 the button is 120 px tall
    	    // and fills the parent's width.
    	    int heightInPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightInDP, activity.getResources().getDisplayMetrics());
    	    button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heightInPixels));
    	    button.setGravity(Gravity.CENTER);
    		button.setText(item.getLabel());
    		View.OnClickListener onClick = new StartActivityOnClickListener(activity, item);
    		button.setOnClickListener(onClick);
    		// Add to the layout
    		buttons.add(button);
    	}
    	return buttons;
    }
}
