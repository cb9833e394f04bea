package telefonica.internship.bcardoso.stimuli;

import android.app.Activity;

import java.util.ArrayList;

// SKELETON: to be completed (issue 7)
public class BigFive50QuestionnaireActivity extends Activity {
	ArrayList likertScaleViews;
}
