/*
 * Limits what a videogame WebView may fetch and open, checking requests against the activity's
 * visitedHosts and baseUrls collections.
 */
package telefonica.internship.bcardoso.stimuli;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.net.URL;

final class WhitelistWebViewClient extends WebViewClient {
	private AbstractVideoGameActivity activity;

	WhitelistWebViewClient(AbstractVideoGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		try {
			// A request to a host outside visitedHosts gets a text/json response with no data,
			// unless its URL contains jquery in any letter case; a URL that fails to parse goes to
			// the default handling.
			URL parsedURL = new URL(url);
			if((!activity.visitedHosts.contains(parsedURL.getHost()) && !url.toLowerCase().contains("jquery"))) { 
				return new WebResourceResponse("text/json", "utf-8", null); 
			} else {
				return super.shouldInterceptRequest(view, url);
			}
		} catch(Exception e) {
			e.printStackTrace();
			return super.shouldInterceptRequest(view, url);
		}
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true cancels the navigation, so only URLs found in baseUrls load; if the check
		// throws, loading goes ahead.
		try {
			// block navigation to URLs that are not base URLs
			return !activity.baseUrls.contains(url);
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
