/*
 * Sums Likert answers into one trait score. Each addItems or addReversedItems call adds to the
 * running total and returns the calculator, so calls can be chained before getTotal reads the
 * result.
 */
package telefonica.internship.bcardoso.stimuli;

import org.talvitia.ui.LikertScaleView;

final class BigFive50ScoreCalculator {
	
    private int total;
    private int maxScore;
    private BigFive50QuestionnaireActivity activity;
    
    BigFive50ScoreCalculator(BigFive50QuestionnaireActivity activity, int maxScore) {
        this.activity = activity;
        this.total = 0;
        // Stored one above the given maximum, so a reversed answer adds maxScore minus its
        // selected index: with maxScore 5, index 0 adds 5.
        this.maxScore = maxScore + 1;
    }

    public final int getTotal() {
        return total;
    }

    public final BigFive50ScoreCalculator addItems(int... ids) {
        for (int i = 0; i < ids.length; i++) {
            // Ids are 1-based: id 1 reads likertScaleViews element 0. A plain item adds its
            // selected index plus one, so index 0 adds 1.
            total = total + ((LikertScaleView) this.activity.likertScaleViews.get(ids[i] - 1)).getSelectedIndex() + 1;
        }
        return this;
    }

    public final BigFive50ScoreCalculator addReversedItems(int... ids) {
        for (int i = 0; i < ids.length; i++) {
            total = total + (maxScore - (((LikertScaleView) this.activity.likertScaleViews.get(ids[i] - 1)).getSelectedIndex() + 1));
        }
        return this;
    }
}
