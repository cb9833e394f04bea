package telefonica.internship.bcardoso.stimuli;

import org.talvitia.ui.LikertScaleView;

/**
 * Calculates the total and subscale values for the BPSSF questionnaire.
 *
 */
public class BpssfScorer {
	// overall variables
	int totalScore = 0;
	// placeholders for the subscales
	int subscaleB = 0;
	int subscaleC = 0;
	
	// activity
	@SuppressWarnings("all")
	private BPSSFQuestionnaireActivity activity;
	
	// constructor
	public BpssfScorer(BPSSFQuestionnaireActivity activity) {
		// main activity
		this.activity = activity;
		
		// initialize values
		totalScore = 0;
		// sumItems reads only the first six items passed. Fewer than six throws
		// ArrayIndexOutOfBoundsException, and extra ones are ignored.
		subscaleB = 0;
		// B reverses its six items by subtracting their sum from 36. With every selected index 1:
		// B = 30, C = 6, total 36.
		subscaleC = 0;
		
		// reversed items
		subscaleB = 36 - sumItems(0,2,4,5,7,8);
		// direct items
		subscaleC = sumItems(1,3,6,9,10,11);
		// final value scores TS = B + C;
		totalScore = subscaleB + subscaleC;
	}
	
	//compute the sum of the first six given items
	private int sumItems(int... items) {
		// helper, stores the sum value
		int sum = 0;
		// compute subscale items
		for(int i = 0, len = 6; i < len; i++) {
			// get item index
			int item = items[i];
			// sum items
			sum += ((LikertScaleView) activity.itemViews.get(item)).getSelectedIndex();		
		}
		return sum;
	}
}
