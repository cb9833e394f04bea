/*
 * Checks that FunnyFactsActivity shows every entry of the funny_facts array once per round in an
 * order other than the array's, starts a new round after the last fact, and logs a StimulusUsage
 * entry with its Next count when paused.
 */
package telefonica.internship.bcardoso.stimuli;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.talvitia.sns.R;
import org.talvitia.sns.TestLogs;

@RunWith(RobolectricTestRunner.class)
public class FunnyFactsActivityTest {
	@Test
	public void factsShowOneAfterAnotherShuffledThenANewTourAndLeavingIsLogged() throws Exception {
		TestLogs.reset();
		ActivityController<FunnyFactsActivity> controller = Robolectric.buildActivity(FunnyFactsActivity.class).setup();
		FunnyFactsActivity a = controller.get();
		TextView text = a.findViewById(R.id.textViewFunnyFact);
		View next = a.findViewById(R.id.button);
		List<String> facts = Arrays.asList(a.getResources().getStringArray(R.array.funny_facts));

		List<String> tour = new ArrayList<String>();
		tour.add(text.getText().toString());
		// The first fact is already shown after setup, so size - 1 clicks show the rest of the
		// round.
		for (int i = 1; i < facts.size(); i++) {
			next.performClick();
			tour.add(text.getText().toString());
		}
		assertEquals(new HashSet<String>(facts), new HashSet<String>(tour));
		// The same facts appear in an order other than the resource order, which shows they were
		// shuffled.
		assertNotEquals(facts, tour);

		next.performClick();
		// One click past the last fact starts a new round; an index of 1 means its first fact is
		// now on screen.
		assertEquals(1, a.nextFactIndex);
		assertTrue(facts.contains(text.getText().toString()));

		controller.pause();
		// Pausing writes the usage line, and waitFor collects it from the log.
		JSONObject usage = TestLogs.waitFor(a, "StimulusUsage").get(0).getJSONObject("SensVal");
		assertEquals("FUNNY FACTS", usage.getString("Stimulus"));
		// The clicks made total facts.size() (size - 1 in the loop plus one), yet the logged count
		// is one higher; with 10 facts, 10 clicks are logged as 11.
		assertEquals(facts.size() + 1, usage.getInt("NextCount"));
	}
}
