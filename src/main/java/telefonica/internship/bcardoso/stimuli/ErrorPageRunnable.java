package telefonica.internship.bcardoso.stimuli;

/**
 * Loads the error page in the WebView (UI thread). Unlike LoadHtmlRunnable it leaves the WebView
 * in place and keeps the Next button, so the page is seen and Next can retry.
 *
 */
final class ErrorPageRunnable implements Runnable {
	private AbstractWebBasedStimulusActivity activity;
	private String page;

	ErrorPageRunnable(AbstractWebBasedStimulusActivity activity, String page) {
		this.activity = activity;
		this.page = page;
	}

	@Override
	public final void run() {
		activity.webView.loadData(page, "text/html; charset=UTF-8", null);
		activity.errorShown = true;
	}
}
