package telefonica.internship.bcardoso.stimuli;

import android.app.Activity;
import android.widget.ScrollView;

// SKELETON: to be completed (issue 7)
public class BSQuestionnaireActivity extends Activity {
	ScrollView scrollView;
}
