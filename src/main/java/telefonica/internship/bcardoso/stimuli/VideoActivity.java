package telefonica.internship.bcardoso.stimuli;

import android.webkit.WebView;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.talvitia.sns.R;

/**
 * Shows a web page that loads and presents videos from YouTube,
 * using the YouTube API to collect content.
 */
public class VideoActivity extends AbstractWebBasedStimulusActivity {
	/**
	 * Fetches the list of most popular videos.<br/>
	 * <br/>
	 * @param view The web view.
	 */
	@Override
	protected final void onWebViewReady(WebView view) {
		clearWebViewRules();
		
		// Asks for up to 50 most popular videos for region ES with moderate safe search. The key
		// and count are URL-encoded, and any failure here is only printed, so nothing is fetched.
		try {
			// download video list
			String videoListURL =  String.format("https://www.googleapis.com/youtube/v3/videos?part=contentDetails&chart=mostPopular&key=%s&maxResults=%s&type=video&videoSyndicated=true&regionCode=ES&safeSearch=moderate", URLEncoder.encode(getString(R.string.google_video_api_key), "UTF-8"), URLEncoder.encode("50", "UTF-8"));
			fetchContent(videoListURL, "UTF-8");
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Add all stimuli to be loaded, then shuffle & show.<br/>
	 * <br/>
	 * @param data The downloaded data.
	 */
	@Override
	protected final void onDataReceived(String data) {
		// A missing items array or any other exception stops processing before shuffleAndShow.
		try {
			JSONArray jsonArray = new JSONObject(data).getJSONArray("items");
			// Videos whose contentDetails has a contentRating are skipped. Every other id becomes
			// an autoplaying embed URL, which replaces {VIDEO_URL} in the youtube_page template
			// and is loaded as HTML data.
			for(int i = 0; i < jsonArray.length(); i++) {
			    // filter out videos that carry a content rating
			    if(!(jsonArray.optJSONObject(i).has("contentDetails") 
			    		&& jsonArray.optJSONObject(i).optJSONObject("contentDetails").has("contentRating"))) {
			    	// add to list of stimuli
			    	String source = getString(R.string.youtube_page).replace("{VIDEO_URL}", String.format("http://www.youtube.com/embed/%s?autoplay=1", jsonArray.optJSONObject(i).optString("id")));
			    	addStimulus(LoadType.DATA, source);
			    }
			}
			// shuffle & show
			shuffleAndShow();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Return this stimulus instance label<br/>
	 * <br/>
	 * @return The generic stimulus label for questions.
	 */
	@Override
	public final String getStimulusName() {
		return "TRENDING VIDEO";
	}
}
