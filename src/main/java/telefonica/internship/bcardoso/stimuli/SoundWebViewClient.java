package telefonica.internship.bcardoso.stimuli;

import android.webkit.WebViewClient;

// SKELETON: to be completed (issue 6)
final class SoundWebViewClient extends WebViewClient {
	SoundWebViewClient(SoundActivity activity) {
	}
}
