package telefonica.internship.bcardoso.stimuli;

import android.app.Activity;

// SKELETON: to be completed (issue 7)
public class BigFive50QuestionnaireResultsActivity extends Activity {
}
