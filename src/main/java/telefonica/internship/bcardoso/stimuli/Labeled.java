package telefonica.internship.bcardoso.stimuli;

/**
 * The label is stored with sensor data, so each implementation returns a fixed string.
 */
public interface Labeled {
	/**
	 * Return this stimulus instance label
	 * 
	 * @return The generic stimulus label for questions.
	 */
	String getStimulusName();
}
