/*
 * Tests the Downloads tab. It lists the video files in the app's Zalsavex folder with title,
 * duration, size and time, plays one on tap, and shows an empty state. It reloads when
 * RefreshHistory is set and deletes or shares through an item's bottom sheet. Files are created on
 * disk with a chosen length and modification time, and their durations are registered with
 * ShadowMediaMetadataRetriever, so the fragment reads them like real videos. openDownloadsTab must
 * run after the files exist, because the list is only rebuilt when the tab is shown and the flag
 * asks for it.
 */
package app.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.TextView;

import com.videodownloaderforfacebook.videodownloader.zalsavex.R;
import com.zalsavex.videodownloaderforfacebook.ScreenTest;
import com.zalsavex.videodownloaderforfacebook.ui.activity.MainActivity;
import com.zalsavex.videodownloaderforfacebook.ui.activity.VideoPlayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.RandomAccessFile;

public class HistoryFragmentTest extends ScreenTest {
    private MainActivity activity;
    private HistoryFragment history;

    /** A video of the given size, age and duration in the Downloads tab's folder. */
    private File video(String name, long bytes, long ageMillis, long durationMillis) throws Exception {
        // Same folder the download requests write to, so the tab treats these files as downloads.
        File file = new File(app.getExternalFilesDir("Zalsavex"), name);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // setLength gives the file exactly bytes of size without writing any data.
            out.setLength(bytes);
        }
        // Ages set the order: a smaller age means a newer modification time, which is listed
        // first.
        file.setLastModified(System.currentTimeMillis() - ageMillis);
        // Registers the duration in milliseconds under the file's URI string, where the shadow
        // retriever looks it up.
        ShadowMediaMetadataRetriever.addMetadata(Uri.fromFile(file).toString(), MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMillis));
        return file;
    }

    private void openDownloadsTab() {
        activity = main();
        history = page(activity, HistoryFragment.class);
        // Index 2 is the Downloads tab; idle lets the page build its list.
        activity.viewPager.setCurrentItem(2);
        idle();
    }

    private View item(int position) {
        // Works only for laid-out positions; findViewHolderForAdapterPosition gives null for
        // others.
        return history.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private MenuBottomSheet sheetOf(int position) {
        item(position).findViewById(R.id.more).performClick();
        idle();
        // The more button shows a MenuBottomSheet under this tag; the idle first lets the fragment
        // transaction commit.
        return (MenuBottomSheet) activity.getSupportFragmentManager().findFragmentByTag("Menu Bottom Sheet");
    }

    private String snackbar() {
        // Reads Material's snackbar text view, which exists only while a snackbar is shown.
        return ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
    }

    private void assertEmptyState(boolean empty) {
        assertEquals(empty ? View.VISIBLE : View.GONE, history.noHistoryIcon.getVisibility());
        assertEquals(empty ? View.VISIBLE : View.GONE, history.noHistoryText.getVisibility());
        assertEquals(empty ? View.VISIBLE : View.GONE, history.howToLayout.getVisibility());
        // The ad template is the inverse of the other three: hidden when empty, shown when there
        // are items.
        assertEquals(empty ? View.GONE : View.VISIBLE, history.adTemplate.getVisibility());
    }

    @Test
    public void listsTheVideosNewestFirstAndATapPlaysOne() throws Exception {
        // 1_572_864 bytes is 1.5 MB and 3_725_000 ms is 1 h 2 min 5 s; newest is 512 KB and 65 s
        // long.
        video("older.mp4", 1_572_864, 60_000, 3_725_000);
        File newest = video("newest.mp4", 524_288, 0, 65_000);
        // A .txt file in the folder must be skipped, which the item count of 2 checks.
        new File(app.getExternalFilesDir("Zalsavex"), "notes.txt").createNewFile();
        openDownloadsTab();
        assertEmptyState(false);
        assertEquals(2, history.recyclerView.getAdapter().getItemCount());
        assertEquals("newest", ((TextView) item(0).findViewById(R.id.title)).getText());
        // 65_000 ms shows as 1:5, minutes and seconds without zero padding.
        assertEquals("1:5", ((TextView) item(0).findViewById(R.id.duration)).getText());
        assertEquals("512 KB", ((TextView) item(0).findViewById(R.id.size)).getText());
        // The time is two-digit hours and minutes followed by one non-space token.
        assertTrue(((TextView) item(0).findViewById(R.id.time)).getText().toString().matches("\\d\\d:\\d\\d \\S+"));
        assertEquals("older", ((TextView) item(1).findViewById(R.id.title)).getText());
        // Durations over an hour gain an hour field: 3_725_000 ms becomes 1:2:5.
        assertEquals("1:2:5", ((TextView) item(1).findViewById(R.id.duration)).getText());
        // 1.5 MB is shown as 1 MB, so the size is cut down to a whole unit.
        assertEquals("1 MB", ((TextView) item(1).findViewById(R.id.size)).getText());

        item(0).findViewById(R.id.card).performClick();
        Intent play = nextStarted();
        // A tap passes the file path as the VideoPath extra; the player is then built from that
        // same intent to check that it starts playing.
        assertEquals(newest.getPath(), play.getStringExtra("VideoPath"));
        VideoPlayer player = Robolectric.buildActivity(VideoPlayer.class, play).setup().get();
        assertEquals(newest.getPath(), shadowOf(player.videoView).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(player.videoView).getCurrentVideoState());
    }

    @Test
    public void emptyFolderShowsTheEmptyStateUntilADownloadRefreshesTheTab() throws Exception {
        openDownloadsTab();
        assertEmptyState(true);
        // still downloading, so it has no duration yet
        new File(app.getExternalFilesDir("Zalsavex"), "clip.mp4").createNewFile();
        // commit writes synchronously, so the value is in place when the tab checks it.
        prefs("Refresh").edit().putBoolean("RefreshHistory", true).commit();
        // Leaving and re-entering the tab is what makes the fragment check RefreshHistory again.
        activity.viewPager.setCurrentItem(0);
        activity.viewPager.setCurrentItem(2);
        idle();
        assertEquals(1, history.videoItems.size());
        // A file without registered metadata shows 0:0 rather than failing.
        assertEquals("0:0", ((TextView) item(0).findViewById(R.id.duration)).getText());
        assertEmptyState(false);
        // The flag is cleared after the reload, so the next visit doesn't reload again.
        assertFalse(prefs("Refresh").getBoolean("RefreshHistory", true));
    }

    @Test
    public void deleteRemovesTheFileAndItsItemOrSaysItFailed() throws Exception {
        File older = video("older.mp4", 1024, 60_000, 1000);
        File newest = video("newest.mp4", 1024, 0, 1000);
        openDownloadsTab();
        sheetOf(0).deleteButton.performClick();
        idle();
        // Deleting position 0 removes the newest file from disk and from the adapter.
        assertFalse(newest.exists());
        assertEquals("File Deleted Successfully.", snackbar());
        assertEquals(1, history.recyclerView.getAdapter().getItemCount());
        assertEquals("older", ((TextView) item(0).findViewById(R.id.title)).getText());
        // Removing the file outside the app makes the next delete fail.
        assertTrue(older.delete());
        MenuBottomSheet sheet = sheetOf(0);
        sheet.deleteButton.performClick();
        idle();
        assertEquals("Failed to delete this file.", snackbar());
        // Even on failure the sheet closes and the item stays in the list.
        assertFalse(sheet.isAdded());
        assertEquals(1, history.videoItems.size());
        // Recreated so that the last delete succeeds, empties the list and brings back the empty
        // state.
        assertTrue(older.createNewFile());
        sheetOf(0).deleteButton.performClick();
        idle();
        assertEquals(0, history.videoItems.size());
        assertEmptyState(true);
    }

    @Test
    public void shareOffersTheVideo() throws Exception {
        File clip = video("clip.mp4", 1024, 0, 1000);
        openDownloadsTab();
        sheetOf(0).shareButton.performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share Video", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI with a read grant, and querying it through the resolver
        // gives the file's display name.
        assertEquals("content", stream.getScheme());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (Cursor file = app.getContentResolver().query(stream, null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals(clip.getName(), file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        }
    }
}
