package telefonica.internship.bcardoso.stimuli;

/**
 * Type of load (data vs URL)
 * 
 *
 */
public enum LoadType {
	/**
	 * DATA loads a string of HTML, as VideoActivity does; URL loads an address.
	 */
	DATA, 
	URL
}
