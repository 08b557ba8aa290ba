/*
 * Checks the in-app browser page of the main screen under Robolectric: opening it, its navigation
 * buttons, the permission and network gates, the page-finished hook, and the handoff of a page's
 * video link to the download-or-watch dialog. Each test goes through browse. browse finds the
 * fragment on a fresh MainActivity, optionally grants storage, taps Browse and idles the looper,
 * so the web view has loaded before the assertions run.
 */
package app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.videodownloaderforfacebook.videodownloader.zalsavex.R;
import com.zalsavex.videodownloaderforfacebook.ScreenTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

public class BrowserFragmentTest extends ScreenTest {
    private static final String VIDEO = "https://video.example/v.mp4?a=1&b=2";
    /**
     * VIDEO after encodeURIComponent, the form in which the injected script hands the link to
     * getData; the download test checks that the fragment decodes it back to VIDEO.
     */
    private static final String ENCODED = "https%3A%2F%2Fvideo.example%2Fv.mp4%3Fa%3D1%26b%3D2";

    private BrowserFragment browse(boolean permitted) {
        BrowserFragment browser = page(main(), BrowserFragment.class);
        // Granted before the click, because the click checks the permission and otherwise requests
        // it instead of loading.
        if (permitted) shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        browser.browseButton.performClick();
        idle();
        return browser;
    }

    @Test
    public void browseOpensFacebookInTheWebViewAndItsButtonsDriveIt() {
        BrowserFragment browser = browse(true);
        ShadowWebView web = shadowOf(browser.webView);
        assertEquals("https://m.facebook.com/", web.getLastLoadedUrl());
        assertTrue(browser.webView.getSettings().getJavaScriptEnabled());
        // assertSame shows that the fragment itself is registered as mJava, so page scripts call
        // its getData directly.
        assertSame(browser, web.getJavascriptInterface("mJava"));
        assertEquals(View.VISIBLE, browser.webViewLayout.getVisibility());
        // ShadowWebView starts with no history; two pushed entries give back and forward something
        // to act on, and each button is then counted once.
        web.pushEntryToHistory("https://m.facebook.com/");
        web.pushEntryToHistory("https://m.facebook.com/watch");
        browser.backButton.performClick();
        browser.forwardButton.performClick();
        browser.reloadButton.performClick();
        assertEquals(1, web.getGoBackInvocations());
        assertEquals(1, web.getGoForwardInvocations());
        assertEquals(1, web.getReloadInvocations());
        // The key listener is private to View, so it is read through mListenerInfo; a delete key
        // press must return false so the web view still handles it.
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(browser.webView, "mListenerInfo"), "mOnKeyListener");
        assertFalse(keys.onKey(browser.webView, KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)));
        browser.homeButton.performClick();
        // Home loads the desktop address without a trailing slash, unlike the mobile start page,
        // so the exact strings matter.
        assertEquals("https://www.facebook.com", web.getLastLoadedUrl());
    }

    @Test
    public void browseNeedsTheStoragePermissionAndANetwork() {
        BrowserFragment browser = browse(false);
        // 101 is the request code this flow uses; the web view stays hidden until the permission
        // is granted.
        assertEquals(101, shadowOf(browser.getActivity()).getLastRequestedPermission().requestCode);
        assertEquals(View.GONE, browser.webViewLayout.getVisibility());
        // No active network makes the connectivity check fail, so the second click only toasts and
        // loads nothing, even with the permission granted.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        browser.browseButton.performClick();
        assertEquals("Please Connect to Internet", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(browser.webView).getLastLoadedUrl());
    }

    @Test
    public void finishedPageEndsTheIndicatorsAndGetsTheVideoScript() {
        BrowserFragment browser = browse(true);
        browser.swipeRefresh.setRefreshing(true);
        // Calls the registered client directly, because the shadow web view never finishes pages
        // by itself.
        shadowOf(browser.webView).getWebViewClient().onPageFinished(browser.webView, "https://m.facebook.com/");
        assertEquals(View.GONE, browser.progressBar.getVisibility());
        assertFalse(browser.swipeRefresh.isRefreshing());
        // Only the call shape is checked, so VIDEO_SCRIPT may change as long as it still passes an
        // encoded link to mJava.getData.
        assertTrue(shadowOf(browser.webView).getLastEvaluatedJavascript().contains("mJava.getData(encodeURIComponent("));
    }

    @Test
    public void pageVideoIsDownloadedIntoTheDownloadsFolderOrWatched() {
        BrowserFragment browser = browse(true);
        // Called as the page script would call it, with an encoded link; the fragment answers with
        // the download dialog.
        browser.getData(ENCODED);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.videoName)).setText("clip");
        dialog.findViewById(R.id.tv_download).performClick();
        DownloadManager manager = app.getSystemService(DownloadManager.class);
        assertEquals(1, shadowOf(manager).getRequestCount());
        DownloadManager.Request request = shadowOf(manager).getRequest(0);
        assertEquals(VIDEO, shadowOf(request).getUri().toString());
        // The typed name gets .mp4 and lands in the app's Zalsavex external files folder, the same
        // folder the Downloads tab lists.
        assertEquals(new File(app.getExternalFilesDir("Zalsavex"), "clip.mp4").getPath(), shadowOf(request).getDestination().getPath());
        // RefreshHistory is the flag that makes the Downloads tab reload (see
        // HistoryFragmentTest); DisplayNative is set alongside it.
        assertTrue(prefs("Refresh").getBoolean("RefreshHistory", false));
        assertTrue(prefs("Refresh").getBoolean("DisplayNative", false));

        browser.getData(ENCODED);
        // A second getData opens a fresh dialog; Watch hands the decoded link to an outside player
        // as video/mp4.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_watch).performClick();
        Intent watch = nextStarted();
        assertEquals(VIDEO, watch.getDataString());
        assertEquals("video/mp4", watch.getType());
    }
}
