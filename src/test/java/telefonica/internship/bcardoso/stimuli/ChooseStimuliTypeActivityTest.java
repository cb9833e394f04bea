/*
 * Checks which activity each button of ChooseStimuliTypeActivity starts, and how the first
 * mental-stimulus button rotates through the self-tests each time onQuestionnaireCompleted is
 * called. clickAll clicks the children of a layout in order and reads back the intent each click
 * started, so its list follows the children's order. That rotation state outlives the activity,
 * because every check builds a fresh activity.
 */
package telefonica.internship.bcardoso.stimuli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.talvitia.sns.R;

@RunWith(RobolectricTestRunner.class)
public class ChooseStimuliTypeActivityTest {

	/** Clicks each button of the layout, returns the activities they start. */
	private static List<String> clickAll(ChooseStimuliTypeActivity activity, int layoutId) {
		ViewGroup layout = activity.findViewById(layoutId);
		List<String> started = new ArrayList<String>();
		for (int i = 0; i < layout.getChildCount(); i++) {
			layout.getChildAt(i).performClick();
			// getNextStartedActivity removes the intent it returns, so each click's intent is read
			// once; a child that starts nothing would give null and fail here.
			started.add(shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
		return started;
	}

	/**
	 * Fully qualified class names are produced so that they compare directly with the component
	 * class names gathered by clickAll.
	 */
	private static List<String> names(Class... classes) {
		List<String> names = new ArrayList<String>();
		for (Class c : classes) {
			names.add(c.getName());
		}
		return names;
	}

	@Test
	public void eachButtonOpensItsStimulus() {
		ChooseStimuliTypeActivity activity = Robolectric.buildActivity(ChooseStimuliTypeActivity.class).setup().get();
		assertEquals(names(AnimationActivity.class, VideoActivity.class, SoundActivity.class, NoBrainerVideogameActivity.class, FunnyFactsActivity.class),
				clickAll(activity, R.id.choose_stimuli_entertainment_layout));
		assertEquals(names(SAMQuestionnaireActivity.class, WikipediaActivity.class, TrendingGamesActivity.class, SmartVideogameActivity.class),
				clickAll(activity, R.id.choose_stimuli_mental_layout));
		// Starting any stimulus also finishes the menu.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void completingSelfTestsCyclesLearnAboutMyself() {
		List<String> order = names(BPSSFQuestionnaireActivity.class, MSBS8QuestionnaireActivity.class, PHQ8QuestionnaireActivity.class,
				BSQuestionnaireActivity.class, BigFiveQuestionnaireActivity.class, BigFive50QuestionnaireActivity.class, SAMQuestionnaireActivity.class);
		// The menu starts with SAM first, as the test above shows; each completion moves the first
		// button one step, and the seventh brings SAM back, so the cycle has seven entries.
		for (String next : order) {
			// No setup is run here, because onQuestionnaireCompleted is static and only needs the
			// activity as its argument; a second, set-up activity is then built to read the
			// button.
			ChooseStimuliTypeActivity activity = Robolectric.buildActivity(ChooseStimuliTypeActivity.class).get();
			ChooseStimuliTypeActivity.onQuestionnaireCompleted(activity);
			activity = Robolectric.buildActivity(ChooseStimuliTypeActivity.class).setup().get();
			// Only the first child of the mental layout is checked, since it is the one that
			// rotates.
			assertEquals(next, clickAll(activity, R.id.choose_stimuli_mental_layout).get(0));
		}
	}
}
