package telefonica.internship.bcardoso.stimuli;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.talvitia.sns.R;

/**
 * Activity allows to stream and play sounds. Sounds are fetched from the SoundCloud API.
 */
public class SoundActivity extends AbstractWebBasedStimulusActivity {	
	/**
	 * Called when the web view is set up and ready to be used.<br/>
	 * 
	 * @param view The web view.
	 */
	@Override
	protected final void onWebViewReady(WebView view) {
		// Asks for at most 50 streamable tracks. The client id comes from string resources.
		String url = String.format("https://api.soundcloud.com/tracks?client_id=%s&limit=%s&streamable=true", getString(R.string.soundcloud_client_id), "50");
		// The response is handled later in onDataReceived.
		fetchContent(url, "UTF-8");
		// set custom WebViewClient for SoundCloud
		view.setWebViewClient(new SoundWebViewClient(this));
	}
	
	/**
	 * Add all stimuli to be loaded, then shuffle & show.<br/>
	 * 
	 * @param data The downloaded data.
	 * 
	 */
	@Override
	protected final void onDataReceived(String data) {
		// A malformed response shows the error page, and shuffleAndShow is then never reached.
		try {
			// parse json
			ArrayList<JSONObject> soundList = new ArrayList<JSONObject>();
			JSONArray jsonArray = new JSONArray(data);
			for(int i=0; i < jsonArray.length(); i++) {
				soundList.add(jsonArray.optJSONObject(i));
			}
			// sort by popularity
			Collections.sort(soundList, new PopularityComparator(this));
			for(JSONObject json : soundList) {
				// open page in WebView
				addStimulus(LoadType.URL, json.optString("permalink_url"));	
			}
			// finish up
			shuffleAndShow();
		} catch(JSONException e) {
			e.printStackTrace();
			showUnreachableError();
		}
	}

	/**
	 * Get the name of this stimulus (standard across users).<br/>
	 * <br/>
	 * @return The label of this stimulus that should be stored along with sensor data.
	 */
	@Override
	public final String getStimulusName() {
		return "TRENDING MUSIC";
	}
}
