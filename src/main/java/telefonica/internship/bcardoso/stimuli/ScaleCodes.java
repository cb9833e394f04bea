/*
 * Two constants whose ordinals are 0 for ONE and 1 for TWO.
 */
package telefonica.internship.bcardoso.stimuli;

public enum ScaleCodes {
	ONE, 
	TWO
}
