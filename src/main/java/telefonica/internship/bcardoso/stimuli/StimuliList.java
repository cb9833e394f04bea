/*
 * Builds the choosable stimuli as pairs of a label and the activity class to start, in a fixed
 * order of five: animation, video, sound, no-brainer videogame, funny facts.
 */
package telefonica.internship.bcardoso.stimuli;

import android.content.Context;
import android.util.Pair;

import java.util.ArrayList;

import org.talvitia.sns.R;

/**
 * List of stimuli
 *
 */
public final class StimuliList extends ArrayList {
	private Context context;

	public StimuliList(Context context) {
		this.context = context;
		// Labels come from string resources through the given context, so they follow the device
		// language.
		this.add(new Pair<String, Class<?>>(context.getString(R.string.choose_stimuli_animation), AnimationActivity.class));
		this.add(new Pair<String, Class<?>>(context.getString(R.string.choose_stimuli_video), VideoActivity.class));
		this.add(new Pair<String, Class<?>>(context.getString(R.string.choose_stimuli_sound), SoundActivity.class));	
		this.add(new Pair<String, Class<?>>(context.getString(R.string.choose_stimuli_no_brainer_videogame), NoBrainerVideogameActivity.class));
		this.add(new Pair<String, Class<?>>(context.getString(R.string.choose_stimuli_funny_facts), FunnyFactsActivity.class));
	}
}
