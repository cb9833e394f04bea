package telefonica.internship.bcardoso.stimuli;

import android.webkit.WebView;

/**
 * Shows a single Play Store page. Nothing is downloaded, so onDataReceived has no work.
 */
public class TrendingGamesActivity extends AbstractWebBasedStimulusActivity {
	/**
	 * Called when the web view is set up and ready to be used.<br/>
	 * 
	 * @param view The web view.
	 */
	@Override
	protected final void onWebViewReady(WebView view) {
		// keep the WebView out of sight (at the bottom of the screen)
		moveWebViewToBottom();
		// add the single stimulus, then shuffle & show
		addStimulus(LoadType.URL, "http://play.google.com/store/apps/collection/topselling_new_free");
		// shuffleAndShow is still called, so the one stimulus goes through the same display path
		// as longer lists.
		shuffleAndShow();
	}
	
	/**
	 * Add all stimuli to be loaded, then shuffle & show.<br/>
	 * <br/>
	 * @param content The downloaded text data.
	 */
	@Override
	protected final void onDataReceived(String content) { }
	
	/**
	 * Get the name of this stimulus (standard across users).<br/>
	 * <br/>
	 * @return The label of this stimulus that should be stored along with sensor data.
	 */
	@Override
	public final String getStimulusName() {
		return "TRENDING GAMES";
	}
}
