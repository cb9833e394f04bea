package telefonica.internship.bcardoso.ui;

/**
 * Plain int constants; RadioGroupTableLayout adds no cells for other values.
 */
public final class LabelPosition {
	/**
	 * Labels are placed above the radio buttons
	 */
	public static final int LABEL_LEFT = 1;
	
	/**
	 * Labels are placed below the radio buttons
	 */
	public static final int LABEL_RIGHT = 2;
	
	protected LabelPosition() {}
}
