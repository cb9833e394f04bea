package telefonica.internship.bcardoso.stimuli;

import android.app.Activity;

import org.talvitia.ui.LikertScaleView;

// SKELETON: to be completed (issue 7)
public class BigFiveQuestionnaireActivity extends Activity {
	LikertScaleView getViewById(int id) {
		return null;
	}
}
