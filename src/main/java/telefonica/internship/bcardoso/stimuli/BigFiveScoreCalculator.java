/*
 * Sums zero-based Likert answers into one trait score. Chained addItems and addReversedItems calls
 * grow a shared total that getTotal then returns; each view is fetched through getViewById.
 */
package telefonica.internship.bcardoso.stimuli;

import android.util.Log;

final class BigFiveScoreCalculator {
	
	private BigFiveQuestionnaireActivity activity;
	
    BigFiveScoreCalculator(BigFiveQuestionnaireActivity activity, int maxScore) {
        this.activity = activity;
        this.total = 0;
        this.maxScore = maxScore;
    }

    public final int getTotal() {
        return total;
    }

    public final BigFiveScoreCalculator addItems(int... ids) {
        for (int i = 0; i < ids.length; i++) {
    		int selectedItemIndex = this.activity.getViewById(ids[i]).getSelectedIndex();
    		Log.v("BigFiveQuestionnaire", "selectedItemIndex: " + selectedItemIndex + " for ID " + ids[i]);
            // A plain item adds its raw selected index, so the first option adds 0. Each value is
            // also written to the verbose log.
            total = total + selectedItemIndex;
        }
        return this;
    }

    public final BigFiveScoreCalculator addReversedItems(int... ids) {
        for (int i = 0; i < ids.length; i++) {
            // Reversed items count down from maxScore minus one: with maxScore 5, index 0 adds 4
            // and index 4 adds 0.
            total = total + (maxScore - 1 - this.activity.getViewById(ids[i]).getSelectedIndex());
        }
        return this;
    }

    private int total;
    private int maxScore;
}
