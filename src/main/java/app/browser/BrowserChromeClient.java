/*
 * Passes the web view's load progress (0 to 100) to the fragment's progress bar and to the
 * activity window's progress indicator.
 */
package app.browser;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class BrowserChromeClient extends WebChromeClient {

    public final BrowserFragment fragment;

    public BrowserChromeClient(BrowserFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        try {
            fragment.progressBar.setProgress(newProgress);
            // Window progress runs from 0 to 10000, so 50 percent becomes 5000. Any exception from
            // either call is dropped, so progress reporting never affects the page load.
            fragment.getActivity().setProgress(newProgress * 100);
        } catch (Exception ignored) {
        }
    }
}
