/*
 * Forwards each WebView load progress update to the activity's progress bar, multiplied by 100 so
 * that 0 to 100 percent becomes 0 to 10000.
 */
package telefonica.internship.bcardoso.stimuli;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ProgressWebChromeClient extends WebChromeClient {
	private AbstractWebBasedStimulusActivity activity;

	ProgressWebChromeClient(AbstractWebBasedStimulusActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(WebView view, int newProgress) { 
		activity.setProgress(newProgress * 100); 
	}
}
