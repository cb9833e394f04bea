/*
 * Loads a fixed list of game URLs as stimuli and records their hosts and slash-terminated base
 * URLs, which WhitelistWebViewClient receives through this activity.
 */
package telefonica.internship.bcardoso.stimuli;

import android.webkit.WebView;

import java.net.URL;
import java.util.HashSet;

public abstract class AbstractVideoGameActivity extends AbstractWebBasedStimulusActivity {
    final HashSet visitedHosts = new HashSet();
    final HashSet baseUrls = new HashSet();

    protected final void loadStimuli(final WebView webView, final String[] urls) {
        webView.getSettings().setDomStorageEnabled(true);
        for (final String url : urls) {
            addStimulus(LoadType.URL, url);
            try {
                // A URL that cannot be parsed is only logged; its stimulus was already added
                // above.
                visitedHosts.add(new URL(url).getHost());
                baseUrls.add(url.endsWith("/") ? url : url + "/");
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
        shuffleAndShow();
        webView.setWebViewClient(new WhitelistWebViewClient(this));
    }

    /**
     * Received data is ignored.
     */
    @Override
    protected final void onDataReceived(final String data) {
    }
}
