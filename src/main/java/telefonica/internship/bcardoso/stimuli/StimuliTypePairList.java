/*
 * Lists label and activity-class pairs as android Pairs: a learn-about-myself entry for a class
 * loaded by name, then fixed Wikipedia, trending-games and smart-videogame entries.
 */
package telefonica.internship.bcardoso.stimuli;

import android.content.Context;
import android.util.Pair;

import java.util.ArrayList;

import org.talvitia.sns.R;

public final class StimuliTypePairList extends ArrayList {
	
	private String className;
	private Context context;

	public StimuliTypePairList(Context context, String className) throws ClassNotFoundException {
		this.context = context;
		this.className = className;
		// A class name that cannot be loaded throws ClassNotFoundException out of the constructor
		// before anything is added.
		this.add(new Pair(this.context.getString(R.string.choose_stimuli_learn_about_myself), Class.forName(this.className)));
		this.add(new Pair(this.context.getString(R.string.choose_stimuli_wikipedia), WikipediaActivity.class));
		this.add(new Pair(this.context.getString(R.string.choose_stimuli_google_play), TrendingGamesActivity.class));
		this.add(new Pair(this.context.getString(R.string.choose_stimuli_smart_videogame), SmartVideogameActivity.class));
	}
}
