package telefonica.internship.bcardoso.stimuli;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient for SoundCloud pages. As a WebViewClient it keeps their links in the WebView; it
 * replaces ErrorLoggingWebViewClient, so it logs load errors the same way.
 */
final class SoundWebViewClient extends WebViewClient {
	SoundWebViewClient(SoundActivity ignored) { }

	@Override
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		Log.d("SoundActivity", "WebViewClient : " + description);
	}
}
