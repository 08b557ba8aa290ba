/*
 * Ends the browser fragment's loading indicators after each page load and injects VIDEO_SCRIPT,
 * whose calls reach the page-side mJava interface; the progress bar and refresh layout are reached
 * through the fragment's public fields.
 */
package app.browser;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps pages inside the WebView. When a page has loaded it ends the progress and refresh
 * indicators and adds the script that hands a started video's link to mJava.getData.
 */
public class BrowserWebViewClient extends WebViewClient {

    // Capturing, since "play" does not bubble. The link is URL-encoded, as getData expects.
    public static final String VIDEO_SCRIPT = "document.addEventListener('play', function (e) {"
            + " mJava.getData(encodeURIComponent(e.target.currentSrc || e.target.src)); }, true);";

    /**
     * progressBar and swipeRefresh are read through this on every finished page, so both must be
     * set before the first page loads.
     */
    public final BrowserFragment fragment;

    public BrowserWebViewClient(BrowserFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        fragment.progressBar.setVisibility(View.GONE);
        fragment.swipeRefresh.setRefreshing(false);
        // Runs on every finished page, so each new or reloaded document gets its own play
        // listener; no result callback is needed.
        view.evaluateJavascript(VIDEO_SCRIPT, null);
    }
}
