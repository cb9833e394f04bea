package telefonica.internship.bcardoso.stimuli;

import android.webkit.WebView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.talvitia.sns.R;

/**
 * Load Wikipedia articles, one per day going back from today.
 */
public class WikipediaActivity extends AbstractWebBasedStimulusActivity {
	/**
	 * Number of daily articles queued. It is set to 15 in onWebViewReady.
	 */
	private int articleCount;
	
	/**
	 * Called when the web view is set up and ready to be used.<br/>
	 * <br/>
	 * @param view The web view.
	 */
	@Override
	protected final void onWebViewReady(WebView view) {
		// how many articles
		articleCount = 15;
		
		// helper
		SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM d, yyyy", Locale.ENGLISH);
		
		// hours to subtract
		Calendar instance = Calendar.getInstance();
		// Starting from now makes the first URL today's article and the last one 14 days back.
		instance.setTime(new Date());
		// Each step goes back 24 hours. Month names are English, as the article titles are.
		int hours = 24;
		
		// add articleCount articles to queue
		for(int i = 0; i < articleCount; i++) {
	        // date of the "i"-th day before today
	        Date subtractedDate = instance.getTime();
	        // subtract 24 hours for next article
	        instance.add(Calendar.HOUR, -hours);
	        // create URL
	        String url = String.format(getString(R.string.wikipedia_link), dateFormat.format(subtractedDate));
	        // for each URL
	        addStimulus(LoadType.URL, url);
	    }
		
		// shuffle & show
		shuffleAndShow();
	}
	
	/**
	 * Add all stimuli to be loaded, then shuffle & show.<br/>
	 * <br/>
	 * @param data The downloaded data.
	 */
	@Override
	protected final void onDataReceived(String data) { }
	
	/**
	 * Return this stimulus instance label<br/>
	 * <br/>
	 * @return The generic stimulus label for questions.
	 */
	@Override
	public final String getStimulusName() {
		return "WIKIPEDIA ARTICLE";
	}
}
