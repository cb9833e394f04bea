package telefonica.internship.bcardoso.stimuli;

import android.view.View;

import org.talvitia.sns.R;

/**
 * The Big Five questionnaire with the 50 items of big_five_50_items, ten a trait, answers counted
 * 1 to 7.
 */
public class BigFive50QuestionnaireActivity extends BigFiveQuestionnaireActivity {

	/**
	 * The traits in the order of TRAITS, each in percent of its range, 10 to 70 before scaling.
	 * Keys of the 50-item markers; neuroticism is emotional stability reversed.
	 */
	@Override
	int[] scoreTraits() {
		return new int[] {
				percent(new BigFive50ScoreCalculator(this, MAX_SCORE).addItems(4, 14, 24, 29, 34, 39, 44, 49).addReversedItems(9, 19).getTotal(), 10, 70),
				percent(new BigFive50ScoreCalculator(this, MAX_SCORE).addItems(5, 15, 25, 35, 40, 45, 50).addReversedItems(10, 20, 30).getTotal(), 10, 70),
				percent(new BigFive50ScoreCalculator(this, MAX_SCORE).addItems(3, 13, 23, 33, 43, 48).addReversedItems(8, 18, 28, 38).getTotal(), 10, 70),
				percent(new BigFive50ScoreCalculator(this, MAX_SCORE).addItems(1, 11, 21, 31, 41).addReversedItems(6, 16, 26, 36, 46).getTotal(), 10, 70),
				percent(new BigFive50ScoreCalculator(this, MAX_SCORE).addItems(7, 17, 27, 37, 42, 47).addReversedItems(2, 12, 22, 32).getTotal(), 10, 70) };
	}

	@Override
	int getItemsId() {
		return R.array.big_five_50_items;
	}

	@Override
	String getSensorId() {
		return "BIG_FIVE_50";
	}

	@Override
	Class getResultsClass() {
		return BigFive50QuestionnaireResultsActivity.class;
	}

	@Override
	Runnable scrollTo(final View item) {
		return new ScrollToBigFive50ChartRunnable(this, scrollView, item);
	}
}
