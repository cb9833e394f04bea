/*
 * Fetches up to 100 trending animated images from a web API, wraps each entry's fixed-width image
 * URL in an inline HTML page, and shows the pages in random order. Before the fetch, the
 * attribution image is shown and the WebView's rules are reset to vertical centering.
 */
package telefonica.internship.bcardoso.stimuli;

import android.text.TextUtils;
import android.webkit.WebView;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.talvitia.sns.R;

public class AnimationActivity extends AbstractWebBasedStimulusActivity {

    @Override
    protected final void onWebViewReady(final WebView webView) {
        try {
            showAttribution();
            clearWebViewRules();

            // fetching animations from giphy

            final String key = getString(R.string.giphy_api_key);
            // Both the key and the limit are URL-encoded before going into the query string.
            final String url = String.format("http://api.giphy.com/v1/gifs/trending?api_key=%s&limit=%s", URLEncoder.encode(key, "UTF-8"), URLEncoder.encode(Integer.toString(100), "UTF-8"));

            fetchContent(url, "UTF-8");

        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final void onDataReceived(final String data) {
        try {
            final JSONObject root = new JSONObject(data);
            // A reply without the data array or an entry without its images throws, and the error
            // page shows.
            final JSONArray dataNode = root.getJSONArray("data");
            for (int i = 0; i < dataNode.length(); i++) {
                final String animationUrl = dataNode.getJSONObject(i).getJSONObject("images").getJSONObject("fixed_width").optString("url");

                // htmlEncode escapes the URL so quotes or ampersands cannot break the template's
                // markup.
                final String page = getResources().getString(R.string.animation_page).replace("{ANIMATION_URL}", TextUtils.htmlEncode(animationUrl));
                addStimulus(LoadType.DATA, page);

            }
            shuffleAndShow();
        } catch (final JSONException e) {
            e.printStackTrace();
            showUnreachableError();
        }
    }

    @Override
    public final String getStimulusName() {
        return "ANIMATION";
    }

}
