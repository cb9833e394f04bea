package telefonica.internship.bcardoso.stimuli;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.ScrollView;

// SKELETON: to be completed (issue 7)
public class SAMQuestionnaireActivity extends Activity {
	ScrollView scrollView;

	void markWrong(LinearLayout layout) {
	}
}
