package telefonica.internship.bcardoso.stimuli;

/**
 * Load the HTML in the WebView (UI thread)
 *
 */
final class LoadHtmlRunnable implements Runnable {
	@SuppressWarnings("all")
	private AbstractWebBasedStimulusActivity activity;
	private String html;

	@SuppressWarnings("all")
	LoadHtmlRunnable(AbstractWebBasedStimulusActivity activity, String html) {
		this.activity = activity;
		this.html = html;
	}

	/**
	 * Moving the WebView out of sight first means the page loads where it is not seen.
	 */
	@Override
	public final void run() {
		// keep the WebView out of sight (at the bottom of the screen)
		activity.moveWebViewToBottom();
		activity.webView.loadData(html, "text/html; charset=UTF-8", null);
	}
}
