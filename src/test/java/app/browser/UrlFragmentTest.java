/*
 * Tests the paste-a-link page: a copied link is checked and fetched with VideoFetchTask against a
 * local HttpServer, and the video found is offered in the download-or-watch dialog. Other text,
 * failed fetches and missing permission each give a message, and the rate dialog follows a
 * download. copyAndDownload sets the clipboard, taps Download and waits on the fetch task's result
 * before idling, so onResult has been posted and has run by the time it returns.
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
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;
import com.videoapp.core.ui.dialog.RateDialog;
import com.videodownloaderforfacebook.videodownloader.zalsavex.R;
import com.zalsavex.videodownloaderforfacebook.ScreenTest;
import com.zalsavex.videodownloaderforfacebook.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

public class UrlFragmentTest extends ScreenTest {
    /**
     * The decoded link that the served og:video tag resolves to once &amp; is undone.
     */
    private static final String VIDEO = "https://video.example/v.mp4?a=1&b=2";
    private HttpServer server;
    private MainActivity activity;

    @After
    public void stopServer() {
        // Stops the test's server at once, so no handler outlives the test.
        if (server != null) server.stop(0);
    }

    /** Serves body at path on this machine, returns its address. */
    private String serve(String path, String type, String body) throws Exception {
        // Port 0 lets the system pick a free port, read back below for the returned link; a
        // backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext(path, exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", type);
            // The length is known up front, so the client reads exactly the body; type decides
            // whether VideoFetchTask treats the answer as a video.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // Address with the chosen port, ready to be copied to the clipboard as the link.
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Copies text, taps Download and lets a started fetch finish. */
    private UrlFragment copyAndDownload(String text, boolean permitted) throws Exception {
        // Reuses an activity the test already created, so its fragment and state carry over
        // between calls.
        if (activity == null) activity = main();
        if (permitted) shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("link", text));
        UrlFragment url = page(activity, UrlFragment.class);
        url.downloadButton.performClick();
        // get blocks until doInBackground ends; onPostExecute is still queued on the main looper,
        // which idle then runs.
        if (url.fetchTask != null) url.fetchTask.get(10, TimeUnit.SECONDS);
        idle();
        return url;
    }

    private static DownloadManager.Request onlyRequest(DownloadManager manager) {
        // Fails unless exactly one download was queued.
        assertEquals(1, shadowOf(manager).getRequestCount());
        return shadowOf(manager).getRequest(0);
    }

    @Test
    public void copiedLinkIsFetchedThenItsVideoDownloadedIntoTheDownloadsFolder() throws Exception {
        // The body is only the og:video meta tag with an escaped ampersand, so the first pattern
        // finds it and the unescaping is exercised.
        copyAndDownload(serve("/facebook/watch", "text/html", "<meta property=\"og:video\" content=\"https://video.example/v.mp4?a=1&amp;b=2\" />"), true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.videoName)).setText("clip");
        dialog.findViewById(R.id.tv_download).performClick();
        idle();
        DownloadManager.Request request = onlyRequest(app.getSystemService(DownloadManager.class));
        assertEquals(VIDEO, shadowOf(request).getUri().toString());
        assertEquals(new File(app.getExternalFilesDir("Zalsavex"), "clip.mp4").getPath(), shadowOf(request).getDestination().getPath());
        // After queuing, the rate dialog becomes the latest dialog, because Rate has not yet been
        // set to false.
        assertTrue(ShadowDialog.getLatestDialog() instanceof RateDialog);
        assertTrue(prefs("Refresh").getBoolean("RefreshHistory", false));
        assertTrue(prefs("Refresh").getBoolean("DisplayNative", false));
    }

    @Test
    public void directVideoAnswerIsTheLinkItselfAndWatchPlaysIt() throws Exception {
        // The video/mp4 type is enough: the body is never read, and the copied link itself is what
        // Watch plays.
        String link = serve("/facebook/video.mp4", "video/mp4", "not really a video");
        copyAndDownload(link, true);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_watch).performClick();
        Intent watch = nextStarted();
        assertEquals(Intent.ACTION_VIEW, watch.getAction());
        assertEquals(link, watch.getDataString());
        assertEquals("video/mp4", watch.getType());
    }

    @Test
    public void pageWithoutVideoOrUnreachableGivesAMessageAndNoDialog() throws Exception {
        // "hd_src":null has no quoted value, so no pattern matches and the fetch reports no video.
        String link = serve("/facebook/post", "text/html", "<p>\"hd_src\":null</p>");
        activity = main();
        Dialog before = ShadowDialog.getLatestDialog();
        copyAndDownload(link, true);
        assertEquals("No video found on this page.", ShadowToast.getTextOfLatestToast());
        // With the server stopped, the connection fails and the load message is shown.
        server.stop(0);
        copyAndDownload(link, true);
        assertEquals("Could not load this page.", ShadowToast.getTextOfLatestToast());
        // Neither failure showed a dialog, so the latest dialog is still the one from before.
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void otherTextWarnsAndABusyTabRefusesToPaste() throws Exception {
        activity = main();
        UrlFragment url = page(activity, UrlFragment.class);
        url.urlInput.setText("typed");
        // Text that isn't an accepted link gives the warning without fetching.
        copyAndDownload("some other text", true);
        assertEquals("Please input valid Facebook URL.", ShadowToast.getTextOfLatestToast());
        // With downloadActive set, Paste refuses, and onResume leaves the clipboard check pending
        // instead of starting a fetch, so port 9 is never contacted.
        url.downloadActive = true;
        activity.findViewById(R.id.btnPaste).performClick();
        assertEquals("A download is already active", ShadowToast.getTextOfLatestToast());
        app.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("link", "http://127.0.0.1:9/facebook/watch"));
        url.onResume();
        assertNull(url.fetchTask);
        assertTrue(url.clipboardCheckPending);
    }

    @Test
    public void withoutStoragePermissionOnlyAsksForIt() throws Exception {
        UrlFragment url = copyAndDownload("https://www.facebook.com/watch?v=1", false);
        // 123 is this page's storage request code, distinct from the browser's 101; no fetch
        // starts without the permission.
        assertEquals(123, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertNull(url.fetchTask);
    }

    @Test
    public void rateDialogShowsOnDownloadUntilRateIsTapped() {
        activity = main();
        UrlFragment url = page(activity, UrlFragment.class);
        // Called directly with a throwaway dialog and field, to reach the rate prompt without any
        // fetch.
        url.enqueueDownload(new Dialog(activity), new EditText(activity), VIDEO, null);
        idle();
        RateDialog rate = (RateDialog) ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.rate).performClick();
        // Rate stores false in MySharedPref and opens the market link.
        assertFalse(prefs("MySharedPref").getBoolean("Rate", true));
        assertEquals("market://details?id=" + app.getPackageName(), nextStarted().getDataString());
        assertFalse(rate.isShowing());
        url.enqueueDownload(new Dialog(activity), new EditText(activity), VIDEO, null);
        // With Rate false, a further download shows no new dialog, so the latest is still the
        // closed rate dialog.
        assertSame(rate, ShadowDialog.getLatestDialog());
    }
}
