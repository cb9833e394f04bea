/*
 * Base activity that shows one stimulus at a time in a WebView; each stimulus is a Pair of
 * LoadType and either a URL or inline HTML. onCreate builds the views and hands the WebView to the
 * subclass's onWebViewReady. That method either adds stimuli and calls shuffleAndShow, or calls
 * fetchContent and builds stimuli from the text given to onDataReceived. index, stimuli, nextCount
 * and errorShown are shared with the Next button and the error page path. onPause logs the time
 * spent and the Next count, then finishes.
 */
package telefonica.internship.bcardoso.stimuli;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import org.talvitia.sns.EsmNotifier;
import org.talvitia.sns.R;
import org.talvitia.sns.SnsLogger;

/**
 * Handles loading of web-based stimuli into a WebView.
 *
 */
public abstract class AbstractWebBasedStimulusActivity extends Activity implements Labeled {


    protected abstract void onWebViewReady(WebView webView);

    protected abstract void onDataReceived(String data);

    WebView webView;
    ArrayList stimuli;
    /**
     * Index of the next stimulus. showCurrentStimulus advances it right after reading, so it is
     * one past the stimulus on screen.
     */
    int index;
    private Button button;
    private RelativeLayout container;
    private long startTime;
    private String participantId;
    /**
     * Counts stimulus changes made through showNextStimulus; the total is logged in onPause.
     */
    int nextCount;
    // set by ErrorPageRunnable, cleared when Next asks for the content again
    boolean errorShown;

    // advances to the next stimulus, starting over after the last one
    static void showNextStimulus(final AbstractWebBasedStimulusActivity activity) {
        // Example with 3 stimuli: after the third is shown, index is 3, so it wraps to 0 and the
        // first shows again.
        if (activity.index >= activity.stimuli.size()) {
            activity.index = 0;
        }
        activity.nextCount++;
        activity.showCurrentStimulus();
    }

    // the Next button: shows the next stimulus, or, when the error page is showing, asks for the
    // content again; while a fetch is still running it does nothing
    final void retry() {
        if (!stimuli.isEmpty()) {
            showNextStimulus(this);
        } else if (errorShown) {
            errorShown = false;
            onWebViewReady(webView);
        }
    }

    /**
     * Fills the template's title and message placeholders from string resources. The page is shown
     * on the UI thread, so this may be called from a background callback.
     */
    public final void showUnreachableError() {
        final String title = getResources().getString(R.string.page_not_reachable_title);
        final String message = getResources().getString(R.string.page_not_reachable_message);
        final String page = getResources().getString(R.string.stimulus_not_reachable_page)
                .replace("{PAGE_STIMULUS_NOT_REACHABLE_TITLE}", title)
                .replace("{PAGE_STIMULUS_NOT_REACHABLE_MESSAGE}", message);
        runOnUiThread(new ErrorPageRunnable(this, page));
    }

    protected final void fetchContent(final String dataUrl, final String encoding) {
        // Passed as a String[]: FetchTextTask is a raw AsyncTask, so the varargs would make an
        // Object[], which its doInBackground cannot cast to String[].
        new FetchTextTask(this).execute(new String[] { dataUrl, encoding });
    }

    protected final void addStimulus(final LoadType type, final String code) {
        stimuli.add(new Pair(type, code));
    }

    /**
     * Randomizes all stimuli added so far and shows the one at index, which is 0 after onCreate.
     */
    protected final void shuffleAndShow() {
        Collections.shuffle(stimuli);
        showCurrentStimulus();
    }

    final void showCurrentStimulus() {
        // Requires index below stimuli.size(); an empty list throws here.
        final Pair pair = (Pair) stimuli.get(index++);
        // Blanking first clears the previous stimulus before the new one loads.
        webView.loadUrl("about:blank");
        if (pair.first.equals(LoadType.URL)) {
            webView.loadUrl((String) pair.second);
        } else {
            // The charset travels in the MIME type; the encoding argument is null, so the data is
            // not treated as base64.
            webView.loadData((String) pair.second, "text/html; charset=UTF-8", null);
        }
        webView.setBackgroundColor(Color.TRANSPARENT); // set background transparent
    }

    protected final void moveWebViewToBottom() {
        // Drops the Next button from the layout, then aligns the WebView to the bottom using a
        // copy of the container's size params.
        container.removeView(button);

        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(container.getLayoutParams());
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        webView.setLayoutParams(layoutParams);
    }

    protected final void showAttribution() {
        findViewById(R.id.imageViewAttribution).setVisibility(View.VISIBLE);

        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) webView.getLayoutParams();
        // Passing 0 as the anchor removes the ALIGN_PARENT_TOP rule from the existing params
        // object.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
    }

    protected final void clearWebViewRules() {
        // Removes every positioning rule listed below, then centers the WebView vertically.
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) webView.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        layoutParams.addRule(RelativeLayout.BELOW, 0);
        layoutParams.addRule(RelativeLayout.ABOVE, 0);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only request code 0 starts a new fetch, with a null URL; other results are ignored.
        if (requestCode == 0)
            fetchContent(null, "UTF-8");


    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("AbstractWebBasedStim...", " : onCreate : Entered.");

        boolean shouldExit = getIntent().getBooleanExtra("EXIT", false);
        if (shouldExit)
            finish();

        // Window features must be requested before setContentView, so this call has to stay ahead
        // of it.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);

        // retrieving the participant's ID
        participantId = EsmNotifier.getEsmPostedDate(this);

        // initializing "Next" buttons
        nextCount = 0;

        stimuli = new ArrayList();
        index = 0;

        setContentView(R.layout.activity_abstract_web_based_stimuli);

        button = (Button) findViewById(R.id.button);
        button.setOnClickListener(new RetryClickListener(this));

        container = (RelativeLayout) findViewById(R.id.relativeLayout);
        webView = (WebView) findViewById(R.id.webView);
        final WebSettings settings = webView.getSettings();

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setJavaScriptEnabled(true);

        webView.setWebChromeClient(new ProgressWebChromeClient(this));
        webView.setWebViewClient(new ErrorLoggingWebViewClient(this));

        // Called only after the WebView and its clients exist, since subclasses load into it or
        // replace its client.
        onWebViewReady(webView);

        // Timing starts after the subclass set-up, and onPause measures from here.
        startTime = Calendar.getInstance().getTimeInMillis();

    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("AbstractWebBasedStim...", "onResume()");

        // Calculating the time spent with stimulus
        long timePassed = Calendar.getInstance().getTimeInMillis() - startTime;
        String stimulusName = getStimulusName();

        Log.d("AbstractWebBasedStim...", "STIMULUS CHOSEN: " + stimulusName);
        Log.d("AbstractWebBasedStim...", "TIME SPENT WITH THIS STIMULUS: " + timePassed);
        Log.d("AbstractWebBasedStim...", "TIMES PRESSED \"NEXT\" BUTTON: " + nextCount);

        // Save log
        SnsLogger.getInstance(this).logStimulusUsage(participantId, stimulusName, timePassed, nextCount);

        // clearing up
        webView.loadUrl("about:blank");
        // Leaving the activity ends it, so each visit is logged once.
        finish();

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("AbstractWebBasedStim...", "onResume()");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("AbstractWebBasedStim...", " : onStart : Entered.");
    }

}
