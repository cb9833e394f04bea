package telefonica.internship.bcardoso.stimuli;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import org.talvitia.sns.EsmNotifier;
import org.talvitia.sns.R;
import org.talvitia.sns.SnsLogger;

/**
 * Shows funny facts one after another, in a random order. After the last one a new "tour" in a
 * new order begins.
 */
public class FunnyFactsActivity extends Activity implements Labeled {
	/**
	 * Position in factOrder of the next fact to show.
	 */
	int nextFactIndex;
	/**
	 * Indexes into funnyFacts, shuffled for each tour.
	 */
	ArrayList<Integer> factOrder;
	TextView factTextView;
	String[] funnyFacts;
	int shownFactCount;
	private long startTime;
	private String participantId;

	/**
	 * Starts a new tour through the funny facts in a new order.<br/>
	 * <br/>
	 * @param index The position in the new order to go on from.
	 */
	void rollFunnyFacts(int index) {
		Collections.shuffle(factOrder);
		nextFactIndex = index;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_funny_facts);

		// retrieving the participant's ID
		participantId = EsmNotifier.getEsmPostedDate(this);

		funnyFacts = getResources().getStringArray(R.array.funny_facts);
		factOrder = new ArrayList<Integer>();
		for(int i = 0; i < funnyFacts.length; i++) {
			factOrder.add(i);
		}
		rollFunnyFacts(0);
		shownFactCount = 0;

		factTextView = (TextView) findViewById(R.id.textViewFunnyFact);
		Button button = (Button) findViewById(R.id.button);
		FunnyFactClickListener listener = new FunnyFactClickListener(this);
		button.setOnClickListener(listener);
		// show the first fact
		listener.onClick(button);

		startTime = Calendar.getInstance().getTimeInMillis();
	}

	/**
	 * Logs the time and the number of facts shown, then finishes, as the web-based stimuli do.
	 */
	@Override
	protected void onPause() {
		super.onPause();

		// Calculating the time spent with stimulus
		long timePassed = Calendar.getInstance().getTimeInMillis() - startTime;
		Log.d("FunnyFactsActivity", "TIME SPENT WITH THIS STIMULUS: " + timePassed);
		Log.d("FunnyFactsActivity", "FACTS SHOWN: " + shownFactCount);

		// Save log
		SnsLogger.getInstance(this).logStimulusUsage(participantId, getStimulusName(), timePassed, shownFactCount);
		finish();
	}

	/**
	 * Get the name of this stimulus (standard across users).<br/>
	 * <br/>
	 * @return The label of this stimulus that should be stored along with sensor data.
	 */
	@Override
	public final String getStimulusName() {
		return "FUNNY FACTS";
	}
}
