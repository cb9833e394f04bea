package telefonica.internship.bcardoso.stimuli;

import android.app.Activity;
import android.widget.TextView;

import java.util.ArrayList;

// SKELETON: to be completed (issue 6)
public class FunnyFactsActivity extends Activity {
	int nextFactIndex;
	ArrayList<Integer> factOrder;
	TextView factTextView;
	String[] funnyFacts;
	int shownFactCount;

	void rollFunnyFacts(int index) {
	}
}
