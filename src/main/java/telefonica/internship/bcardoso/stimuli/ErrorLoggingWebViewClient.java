/*
 * A WebView client whose one override writes the description of each received load error to the
 * debug log; other callbacks keep default behaviour.
 */
package telefonica.internship.bcardoso.stimuli;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ErrorLoggingWebViewClient extends WebViewClient {
	ErrorLoggingWebViewClient(AbstractWebBasedStimulusActivity ignored) { }

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		Log.d("AbstractWebBasedStim...", "WebViewClient : " + description);
	}
}
