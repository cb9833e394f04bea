package telefonica.internship.bcardoso.stimuli;

import android.webkit.WebView;

// SKELETON: to be completed (issue 6)
public class NoBrainerVideogameActivity extends AbstractVideoGameActivity {
	@Override
	protected final void onWebViewReady(WebView view) {
	}

	@Override
	public final String getStimulusName() {
		return null;
	}
}
