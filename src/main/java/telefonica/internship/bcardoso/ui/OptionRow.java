package telefonica.internship.bcardoso.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Table row with RadioButtons placed between a left text and a right text.
 * 
 * <p>Abstracts the details of handling the possibility to choose only one
 * option from the set of all options available to the user.
 */
final class OptionRow extends TableRow implements View.OnClickListener {
  
  /**
   * Holds the row's RadioButtons in buttonIds order; each button's tag is its id as an Integer.
   */
  private ArrayList buttons = new ArrayList();
    /**
     * listener to be notified of option selections
     */
  private ExpandableQuestionTable listener;
  private TextView titleView;
    private TextView valueView;
  /**
   * Null until the first click, so a fresh row has no selection.
   */
  RadioButton selected = null;

    /**
     * Initializes a newly created <code>OptionRow</code> with specified response to listener.
     *
     * @param listener listener
     * @param context context of the application
     * @param buttonIds values set as tags of the RadioButtons
     * @param title left text for the row
     * @param value right text for the row
     */
  public OptionRow(ExpandableQuestionTable listener, Context context, int[] buttonIds, String title, String value) {
    super(context);
    this.listener = listener;

    setGravity(Gravity.CENTER);

    titleView = new TextView(getContext());
    titleView.setText(title);
    titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    titleView.setGravity(Gravity.RIGHT);

    valueView = new TextView(getContext());
    valueView.setText(value);
    valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    valueView.setGravity(Gravity.LEFT);

    LinearLayout buttonHolder = new LinearLayout(getContext());
    buttonHolder.setOrientation(HORIZONTAL);
    // Child order gives the columns: title, then buttons, then value.
    addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    addView(buttonHolder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    // Buttons are not in a RadioGroup, so onClick alone keeps only one of them checked.
    for (int i = 0; i < buttonIds.length; i++) {
      int id = buttonIds[i];
      RadioButton rb = new RadioButton(getContext());
      rb.setTag(Integer.valueOf(id));
      rb.setOnClickListener(this);
      buttons.add(rb);
      LinearLayout l = new LinearLayout(getContext());
      l.setGravity(Gravity.CENTER);
      l.addView(rb, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                                  LinearLayout.LayoutParams.WRAP_CONTENT));
      // Equal weight 1.0 spreads the buttons evenly across the holder.
      buttonHolder.addView(l, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                                            LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
    }
    addView(valueView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
  }
  
  public final void highlight() {
    Resources res = getResources();
    int red = res.getColor(android.R.color.holo_red_dark);
    titleView.setTextColor(red);
      valueView.setTextColor(red);
  }
  
  public final void clearHighlight() {
    Resources res = getResources();
    int black = res.getColor(android.R.color.black);
    titleView.setTextColor(black);
      valueView.setTextColor(black);
  }
  
  @Override
  public final void onClick(View v) {
    // Clicking the already selected button leaves it checked; only a different previous choice is
    // unchecked.
    if (selected != null && selected != v)
      selected.setChecked(false);
    selected = (RadioButton)v;
    clearHighlight(); // reset highlight when user chooses some option
    // The table error clears only once every question is answered, not after this row alone.
    if (listener.isComplete())
      listener.clearError();
  }
}
