/*
 * Builds the stimuli-type menu as five StimuliMenuItems in a fixed order: animation, video, sound,
 * no-brainer videogame and funny facts. Each pairs a string resource label with the activity class
 * it opens.
 */
package telefonica.internship.bcardoso.stimuli;

import java.util.ArrayList;

import org.talvitia.sns.R;
import telefonica.internship.bcardoso.ui.StimuliMenuItem;

final class StimuliTypeMenu extends ArrayList {

	private ChooseStimuliTypeActivity activity;
	
	StimuliTypeMenu(ChooseStimuliTypeActivity activity) {
		this.activity = activity;
		this.add(new StimuliMenuItem(this.activity.getString(R.string.choose_stimuli_animation), 											AnimationActivity.class));
		this.add(new StimuliMenuItem(this.activity.getString(R.string.choose_stimuli_video), 												VideoActivity.class));
		this.add(new StimuliMenuItem(this.activity.getString(R.string.choose_stimuli_sound), 												SoundActivity.class));
		this.add(new StimuliMenuItem(this.activity.getString(R.string.choose_stimuli_no_brainer_videogame),									NoBrainerVideogameActivity.class));
		this.add(new StimuliMenuItem(this.activity.getString(R.string.choose_stimuli_funny_facts),															FunnyFactsActivity.class));
	}
}
