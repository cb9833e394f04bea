/*
 * Builds the self-test menu as a list of StimuliMenuItems: a learn-about-myself entry whose target
 * class is loaded by name, then fixed Wikipedia, trending-games and smart-videogame entries.
 */
package telefonica.internship.bcardoso.stimuli;

import java.util.ArrayList;

import org.talvitia.sns.R;
import telefonica.internship.bcardoso.ui.StimuliMenuItem;

final class SelfTestStimuliMenu extends ArrayList {

	private ChooseStimuliTypeActivity activity;
	private String selfTestClassName;
	
	SelfTestStimuliMenu(ChooseStimuliTypeActivity activity, String selfTestClassName) {
		this.activity = activity;
		this.selfTestClassName = selfTestClassName;
		try {
			this.add(new StimuliMenuItem(this.activity.getString(R.string.choose_stimuli_learn_about_myself), Class.forName(this.selfTestClassName)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.add(new StimuliMenuItem(this.activity.getString(R.string.choose_stimuli_wikipedia), WikipediaActivity.class));
		this.add(new StimuliMenuItem(this.activity.getString(R.string.choose_stimuli_google_play), TrendingGamesActivity.class));
		this.add(new StimuliMenuItem(this.activity.getString(R.string.choose_stimuli_smart_videogame), SmartVideogameActivity.class));
	}
}
