/*
 * Builds the download history list: every .mp4 in the app's external "Zalsavex" files directory is
 * read for duration, modification time, size and thumbnail into parallel lists, which are then
 * merged by index into MediaInfo items for a HistoryAdapter. The empty-state views and the native
 * ad template are always switched together as opposites, depending on whether any video was found.
 * onCreateView binds the views before calling loadVideos, which needs them, and then requests a
 * native ad for the template. Deletion results come back through onFileDeleted, and a
 * "RefreshHistory" preference flag triggers a reload when the fragment becomes visible.
 */
package app.browser;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.history.HistoryAdapter;
import app.model.media.MediaInfo;

import b.u.t;

import c.c.b.b.g.a.a92;
import c.c.b.b.g.a.e1;
import c.c.b.b.g.a.e82;
import c.c.b.b.g.a.e92;
import c.c.b.b.g.a.l92;
import c.c.b.b.g.a.s82;
import c.c.b.b.g.a.u9;
import c.c.b.b.g.a.v3;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.material.snackbar.Snackbar;
import com.videoapp.core.listener.DeleteListener;
import com.zalsavex.videodownloaderforfacebook.App;
import com.videodownloaderforfacebook.videodownloader.zalsavex.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/**
 * Lists the downloaded .mp4 files in the app's external "Zalsavex" directory, newest first, and
 * receives deletions reported by the bottom sheet.
 */
public class HistoryFragment extends Fragment implements DeleteListener {

    public RecyclerView recyclerView;
    /**
     * Parallel per-file lists filled by loadVideos: position i in durations, dates, fileNames,
     * sizes, filePaths and thumbnails describes the same file, and the merge loop depends on that
     * alignment.
     */
    public ArrayList<String> durations;
    /**
     * The items currently displayed; onFileDeleted removes from it by the index it receives, so
     * its order must match what the list shows.
     */
    public ArrayList<MediaInfo> videoItems = new ArrayList<>();
    public ArrayList<String> dates;
    public ArrayList<String> fileNames;
    public ArrayList<String> sizes;
    public ArrayList<String> filePaths;
    public ArrayList<Bitmap> thumbnails = new ArrayList<>();
    public HistoryAdapter adapter;
    public TextView noHistoryText;
    public ImageView noHistoryIcon;
    public ConstraintLayout howToLayout;

    /**
     * Native ad view, visible only while at least one video is listed; loadVideos and
     * onFileDeleted hide it when the list is empty.
     */
    public TemplateView adTemplate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        recyclerView = view.findViewById(R.id.recylcerView);
        noHistoryText = view.findViewById(R.id.noHistoryText);
        noHistoryIcon = view.findViewById(R.id.noHistoryIcon);
        howToLayout = view.findViewById(R.id.layout_how_to);
        TextView txtOne = view.findViewById(R.id.text1);
        TextView txtTwo = view.findViewById(R.id.text2);
        TextView txtThree = view.findViewById(R.id.text4);
        adTemplate = view.findViewById(R.id.my_template);

        // Steps of the how-to panel shown when there is no history, with the button names coloured
        // through HTML font tags.
        txtOne.setText(Html.fromHtml("Click \"<font color='#3e60a2'>BROWSE FACEBOOK</font>\""), TextView.BufferType.SPANNABLE);
        txtTwo.setText(Html.fromHtml("Go to Facebook official website and click \"<font color='#3e60a2'>LOG IN</font>\""), TextView.BufferType.SPANNABLE);
        txtThree.setText(Html.fromHtml("Click \"<font color='#3e60a2'>Download</font>\""), TextView.BufferType.SPANNABLE);

        // Runs before the activity check below; loadVideos makes its own check and returns early
        // without an activity.
        loadVideos();

        // Without an activity no ad loader can be built, so the view is returned with the list
        // only.
        if (getActivity() == null) {
            return view;
        }

        // builds the native ad loader that fills the template view
        FragmentActivity activity = getActivity();
        t.a(activity, "context cannot be null");
        s82 clientFactory = e92.j.b;
        u9 adapterCreator = new u9();
        AdLoader adLoader = null;
        // The builder takes three registrations below, each in its own try, so a RemoteException
        // in one still lets the others and the build run.
        l92 builder = new a92(clientFactory, activity, "ca-app-pub-0000000000000000/0000000000", adapterCreator).a(activity, false);
        // When a native ad arrives it gets default template styling and is shown in adTemplate.
        UnifiedNativeAd.OnUnifiedNativeAdLoadedListener adLoadedListener = nativeAd -> {
            NativeTemplateStyle styles = new NativeTemplateStyle();
            adTemplate.setStyles(styles);
            adTemplate.setNativeAd(nativeAd);
        };
        try {
            builder.a(new v3(adLoadedListener));
        } catch (RemoteException ex) {
            t.d("Failed to add google native ad listener", ex);
        }

        // A failed load changes nothing on screen.
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        };
        try {
            builder.a(new e82(adListener));
        } catch (RemoteException ex) {
            t.d("Failed to set AdListener.", ex);
        }

        NativeAdOptions adOptions = new NativeAdOptions.Builder().build();
        try {
            builder.a(new e1(adOptions));
        } catch (RemoteException ex) {
            t.d("Failed to specify native ad options", ex);
        }

        // The loader is built from everything registered above, so this must come after the three
        // registrations.
        try {
            adLoader = new AdLoader(activity, builder.L1());
        } catch (RemoteException ex) {
            t.c("Failed to build AdLoader.", ex);
        }

        // One request per view creation, so each time the view is recreated a new ad is requested.
        adLoader.loadAd(new AdRequest.Builder().build());

        return view;
    }

    /**
     * Rebuilds the whole list from disk on every call; onCreateView must have bound recyclerView
     * and the empty-state views first.
     */
    public final void loadVideos() {
        if (getActivity() == null) {
            return;
        }
        // The old adapter is detached before the lists it was built from are replaced.
        recyclerView.setAdapter(null);

        // Fresh lists on each call keep a reload from appending duplicates to the previous
        // results.
        durations = new ArrayList<>();
        dates = new ArrayList<>();
        fileNames = new ArrayList<>();
        sizes = new ArrayList<>();
        filePaths = new ArrayList<>();
        thumbnails = new ArrayList<>();

        File root = new File(getActivity().getExternalFilesDir("Zalsavex").getAbsolutePath());
        // listFiles returns null if the path is not a readable directory; that case and an empty
        // directory both show the empty state.
        File[] allTheFiles = root.listFiles();
        if (allTheFiles == null || allTheFiles.length == 0) {
            noHistoryIcon.setVisibility(View.VISIBLE);
            noHistoryText.setVisibility(View.VISIBLE);
            howToLayout.setVisibility(View.VISIBLE);
            adTemplate.setVisibility(View.GONE);
            return;
        }
        // Descending by modification time: comparing f2 to f1 puts the newest first, e.g. times
        // 200 and 100 order as 200, 100.
        Arrays.sort(allTheFiles, (f1, f2) -> {
            return Long.compare(f2.lastModified(), f1.lastModified());
        });
        for (File f : allTheFiles) {
            // Other files are skipped; a directory holding only non-.mp4 files passes the check
            // above but ends with empty lists and reaches the empty-state branch at the end.
            if (f.getAbsolutePath().endsWith(".mp4")) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                long duration = 0;
                // A file still downloading or damaged has no readable duration and is listed as 0:0.
                try {
                    retriever.setDataSource(getActivity(), Uri.fromFile(f));
                    // extractMetadata returns null when the duration key is missing, and
                    // Long.parseLong(null) throws NumberFormatException, a RuntimeException, so it
                    // lands in the catch with duration still 0.
                    duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                } catch (RuntimeException ignored) {
                } finally {
                    try { retriever.release(); } catch (java.io.IOException ignored) { } // throws since Android 10
                }

                // Milliseconds are split into clock parts without zero padding, e.g. 3725000 ms
                // gives 3725 s, so seconds 5, minutes 2, hours 1, shown as "1:2:5"; 65000 ms gives
                // "1:5". Hours wrap at 24.
                int seconds = (int) (duration / 1000) % 60;
                int minutes = (int) ((duration / (1000 * 60)) % 60);
                int hours = (int) ((duration / (1000 * 60 * 60)) % 24);
                String durationText = "";
                if (hours > 0) {
                    durationText = hours + ":" + minutes + ":" + seconds;
                }
                else {
                    durationText = minutes + ":" + seconds;
                }

                String date = "";
                Date date2 = new Date(f.lastModified());
                // Only the time of day on a 12-hour clock is kept, so files from different days
                // can show the same text.
                SimpleDateFormat formatter = new SimpleDateFormat("hh:mm a");
                date = formatter.format(date2);

                // Integer division truncates: 5,000,000 bytes is 4882 KB and 4 MB, shown as "4
                // MB"; 500,000 bytes is 488 KB and 0 MB, shown as "488 KB".
                long KILO_BYTE = 1024;
                long kbs = f.length() / KILO_BYTE;
                long mbs = kbs / KILO_BYTE;

                if (mbs > 0) {
                    sizes.add(mbs + " MB");
                }
                else {
                    sizes.add(kbs + " KB");
                }

                // All six lists grow together here, once per .mp4, which keeps their indexes
                // aligned.
                dates.add(date);
                durations.add(durationText);
                filePaths.add(f.getAbsolutePath());
                fileNames.add(f.getName());
                thumbnails.add(ThumbnailUtils.createVideoThumbnail(f.getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND));
            }
        }

        // Merges the aligned lists index by index into one MediaInfo per file.
        ArrayList<MediaInfo> list = new ArrayList<>();
        for (int i = 0; i < filePaths.size(); i++) {
            MediaInfo item = new MediaInfo();
            item.path = filePaths.get(i);
            item.thumbnail = thumbnails.get(i);
            // Cuts the last four characters, the ".mp4" every listed name ends with, e.g.
            // "clip.mp4" becomes "clip".
            item.name = fileNames.get(i).substring(0, fileNames.get(i).length() - 4);
            item.duration = durations.get(i);
            item.size = sizes.get(i);
            item.time = dates.get(i);
            // Each item points back at this fragment so delete results reach onFileDeleted.
            item.deleteListener = this;
            list.add(item);
        }
        videoItems = list;
        adapter = new HistoryAdapter(getActivity(), videoItems);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext(), 1, false);
        layoutManager.setOrientation(1);
        recyclerView.setLayoutManager(layoutManager);
        // The ad shows when any video is listed, the icon, text and how-to panel otherwise.
        if (fileNames.size() > 0) {
            noHistoryIcon.setVisibility(View.GONE);
            noHistoryText.setVisibility(View.GONE);
            howToLayout.setVisibility(View.GONE);
            adTemplate.setVisibility(View.VISIBLE);
        }
        else {
            noHistoryIcon.setVisibility(View.VISIBLE);
            noHistoryText.setVisibility(View.VISIBLE);
            howToLayout.setVisibility(View.VISIBLE);
            adTemplate.setVisibility(View.GONE);
        }
    }

    /**
     * Only the exact string "Deleted" counts as success; any other text shows the failure message
     * and leaves the list unchanged. On success only videoItems shrinks, while the parallel lists
     * keep their entries until the next loadVideos, and index must lie within videoItems or remove
     * throws IndexOutOfBoundsException.
     */
    public void onFileDeleted(String result, int index) {
        if (result.equals("Deleted")) {
            showSnackbar("File Deleted Successfully.");
            videoItems.remove(index);
            adapter.notifyItemRangeRemoved(index, 1);
            adapter.notifyDataSetChanged();
            // Removing the last video switches back to the empty state the same way loadVideos
            // does.
            if (videoItems.size() == 0) {
                noHistoryIcon.setVisibility(View.VISIBLE);
                noHistoryText.setVisibility(View.VISIBLE);
                howToLayout.setVisibility(View.VISIBLE);
                adTemplate.setVisibility(View.GONE);
            }
        }
        else {
            showSnackbar("Failed to delete this file.");
        }
    }

    /**
     * Reloads only when the "RefreshHistory" flag in the "Refresh" preferences is true, then
     * clears it so later visibility changes skip the disk scan until the flag is set again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            SharedPreferences pref = App.instance.getSharedPreferences("Refresh", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();

            Boolean refreshHistory = pref.getBoolean("RefreshHistory", false);
            if (refreshHistory) {
                loadVideos();
                editor.putBoolean("RefreshHistory", false);
                editor.apply();
            }


        }
    }

    public final void showSnackbar(String text) {
        View view = getView();
        // When there is no view, nothing is shown.
        if (view == null) {
            return;
        }
        Snackbar.make(view, text, Snackbar.LENGTH_LONG).show();
    }
}
