package telefonica.internship.bcardoso.stimuli;

import android.webkit.WebView;

import org.talvitia.sns.R;

/**
 * Simple web-based videogames that need no thinking.<br/>
 */
public class NoBrainerVideogameActivity extends AbstractVideoGameActivity {
	/**
	 * Called when the web view is set up and ready to be used.<br/>
	 * <br/>
	 * @param view The web view.
	 */
	@Override
	protected final void onWebViewReady(WebView view) {
		// Every entry of the no_brainer_videogames array becomes a stimulus, loaded through the
		// base class.
		super.loadStimuli(view, 
				getResources().getStringArray(R.array.no_brainer_videogames)
			);
	}

	/**
	 * Get the name of this stimulus (standard across users).<br/>
	 * <br/>
	 * @return The label of this stimulus that should be stored along with sensor data.
	 */
	@Override
	public final String getStimulusName() {
		// Stored with sensor data, so it must stay the same for all users.
		return "NO-BRAINER VIDEOGAME";
	}
}
