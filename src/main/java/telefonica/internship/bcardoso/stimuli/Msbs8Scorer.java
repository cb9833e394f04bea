package telefonica.internship.bcardoso.stimuli;

import org.talvitia.ui.LikertScaleView;

/**
 * Calculates the total and subscale values for the MSBS 8 questionnaire.
 *
 */
public final class Msbs8Scorer {
	// overall variables
	int totalScore = 0;
	// placeholders for the subscales
	int subscaleB = 0, subscaleC = 0, subscaleD = 0;
	
	// activity
	private MSBS8QuestionnaireActivity activity;
	
	// constructor
	public Msbs8Scorer(MSBS8QuestionnaireActivity activity) {
		// main activity
		this.activity = activity;
		
		// initialize values
		totalScore = 0;
		subscaleB = 0;
		subscaleC = 0;
		subscaleD = 0;
		
		// sum of all items
		totalScore = sumItems(0,1,2,3,4,5,6,7);	
		
		// subscales
		subscaleB = sumItems(2,3,4,6,7);
		// Subscales overlap: item 3 counts in both B and C, and item 0 only in the total. With
		// every selected index 2: total 16, B 10, C 4, D 2.
		subscaleC = sumItems(3,5);
		subscaleD = sumItems(1);
	}
	
	//compute the sum of the given items
	private int sumItems(int... items) {
		// helper, stores the sum value
		int sum = 0;
		// compute subscale items
		for(int item : items) {						
			// Scores are summed once at construction, so later changes in the views are not
			// reflected.
			sum += ((LikertScaleView) activity.itemViews.get(item)).getSelectedIndex();		
		}	
		return sum;
	}
}
