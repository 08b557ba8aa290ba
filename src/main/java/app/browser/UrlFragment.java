/*
 * Lets the user bring in a link from the clipboard, passes it to a background fetch task, and then
 * offers to play or download the video link the task returns. The clipboard is read on resume or
 * on the paste button through setUserVisibleHint, or directly by the download button. startFetch
 * marks the fragment busy and disables the button until onResult resets it. The view also loads a
 * native ad and an interstitial. A preference written after a download swaps the how-to panel for
 * the native ad the next time the view is built.
 */
package app.browser;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import b.u.t;

import com.extractor.task.VideoFetchTask;
import c.c.b.b.g.a.a92;
import c.c.b.b.g.a.e1;
import c.c.b.b.g.a.e82;
import c.c.b.b.g.a.e92;
import c.c.b.b.g.a.l92;
import c.c.b.b.g.a.s82;
import c.c.b.b.g.a.u9;
import c.c.b.b.g.a.v3;
import com.videoapp.core.ui.dialog.RateDialog;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.zalsavex.videodownloaderforfacebook.App;
import com.videodownloaderforfacebook.videodownloader.zalsavex.R;

import java.io.File;

public class UrlFragment extends Fragment {

    /**
     * Kept so onDestroy can cancel a fetch that is still running when the fragment goes away; it
     * stays null if no fetch was started.
     */
    public VideoFetchTask fetchTask;

    /**
     * Set on resume and by the paste button, and cleared by setUserVisibleHint when it reads the
     * clipboard, so each request leads to at most one read.
     */
    public boolean clipboardCheckPending = false;
    /**
     * Mirrors the last visibility hint, so onResume re-runs the clipboard check only when the
     * fragment was already shown.
     */
    public boolean fragmentVisible = false;
    /**
     * Last clipboard text seen by setUserVisibleHint; the same text is ignored, so coming back to
     * the app does not fetch the same link twice.
     */
    public String lastClipboard;

    /**
     * True from startFetch until the task reports back; while set, the paste button only warns and
     * the automatic clipboard check is skipped.
     */
    public boolean downloadActive = false;

    public Button downloadButton;

    public InterstitialAd interstitialAd;

    public EditText urlInput;

    public TemplateView nativeAdView;

    public UrlFragment() {
    }



    /**
     * Called from the task callback whether the result is a link or a message, so the button comes
     * back in both cases.
     */
    public static void resetDownloadButton(UrlFragment uf) {
        uf.downloadActive = false;
        uf.downloadButton.setEnabled(true);
        uf.downloadButton.setText(uf.getResources().getString(R.string.download));
    }

    public final void showMessage(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    @SuppressLint("StaticFieldLeak")
    public final void startFetch(String url) {
        // The button is disabled before the task starts, so a second tap cannot start a parallel
        // fetch.
        downloadActive = true;
        downloadButton.setEnabled(false);
        downloadButton.setText("Loading...");

        fetchTask = new VideoFetchTask() {
            @Override
            public void onResult(String result) {
                UrlFragment.resetDownloadButton(UrlFragment.this);
                System.out.println(result);
                // The task hands over either the video link or a message to show.
                if (result.startsWith("http")) showDownloadDialog(result);
                else showMessage(result);
            }
        };
        fetchTask.url = url;
        fetchTask.execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fetchTask != null) fetchTask.cancel(true);
    }

    @Override
    public void onResume() {
        super.onResume();


        // Each return to the fragment asks for a fresh clipboard read; it runs now only if the
        // fragment was visible, otherwise it waits for the next visibility hint.
        clipboardCheckPending = true;
        if (fragmentVisible) setUserVisibleHint(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Ads are set up only while the fragment is attached to an activity, because every loader
        // and ad call here is given it as the context.
        if(getActivity() != null) {
            Context myContext = getActivity();
            String ad_unit_id = "YOUR_NATIVE_AD_UNIT_ID";
            t.a(myContext, "context cannot be null");
            s82 ad_client = e92.j.b;
            u9 adapter_creator = new u9();
            l92 native_ad_loader = new a92(ad_client, myContext, ad_unit_id, adapter_creator).a(myContext, false);
            // A native ad that arrives is shown in the template view with default styling.
            UnifiedNativeAd.OnUnifiedNativeAdLoadedListener google_native_ad_listener = google_native_ad -> {
                NativeTemplateStyle myStyles1 = new NativeTemplateStyle();
                nativeAdView.setStyles(myStyles1);
                nativeAdView.setNativeAd(google_native_ad);
            };
            try {
                native_ad_loader.a(new v3(google_native_ad_listener)); // set native ad listener
            } catch (RemoteException e) {
                t.d("Failed to add google native ad listener", e);
            }

            PlaceholderAdListener ad_listener = new PlaceholderAdListener(this);

            try {
                native_ad_loader.a(new e82(ad_listener));
            } catch (RemoteException e) {
                t.d("Failed to set AdListener.", e);
            }

            NativeAdOptions native_ad_options = new NativeAdOptions.Builder().build();

            try {
                native_ad_loader.a(new e1(native_ad_options)); // set google native ad options
            } catch (RemoteException e) {
                t.d("Failed to specify native ad options", e);
            }
            AdLoader ad_loader = null;
            try {
                ad_loader = new AdLoader(myContext, native_ad_loader.L1());
            } catch (RemoteException e) {
                t.c("Failed to build AdLoader.", e);
            }
            ad_loader.loadAd(new AdRequest.Builder().build());

            // Loaded here so it can be ready by the time the user starts a download;
            // enqueueDownload shows it only if loading has finished.
            interstitialAd = new InterstitialAd(getActivity());
            interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
            interstitialAd.loadAd(new AdRequest.Builder().build());

            interstitialAd.setAdListener(new AdEventListener(this));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_url, container, false);
        ConstraintLayout layoutHowTo = view.findViewById(R.id.layout_how_to);
        urlInput = view.findViewById(R.id.url);
        Button btnPaste = view.findViewById(R.id.btnPaste);
        downloadButton = view.findViewById(R.id.btnDownload);
        ScrollView scrollView = view.findViewById(R.id.scrollView);
        nativeAdView = view.findViewById(R.id.my_template);
        // Starting from empty means any non-empty clipboard text is treated as new after the view
        // is rebuilt.
        lastClipboard = "";

        // DisplayNative is written as true by enqueueDownload; from then on the instructions and
        // scroll view are hidden and the native ad is shown. The default false shows the
        // instructions.
        if (getActivity().getSharedPreferences("Refresh", Context.MODE_PRIVATE).getBoolean("DisplayNative", false)) {
            layoutHowTo.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
            nativeAdView.setVisibility(View.VISIBLE);
        }
        else {
            layoutHowTo.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);
            nativeAdView.setVisibility(View.GONE);
        }



        // Re-arms the clipboard check and runs it at once through setUserVisibleHint, unless a
        // fetch is in progress.
        btnPaste.setOnClickListener(view1 -> {
            if (!downloadActive) {
                clipboardCheckPending = true;
                setUserVisibleHint(true);
            } else {
                Toast.makeText(getActivity(), "A download is already active", Toast.LENGTH_LONG).show();
            }
        });

        // Reads the clipboard directly without comparing against lastClipboard, so tapping again
        // can fetch the same link a second time. A clip that is not plain text does nothing.
        downloadButton.setOnClickListener(View -> {
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null && clipboard.getPrimaryClipDescription() != null && clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                String clipboardText = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
                // Both marker strings take the same path: fill the field, then fetch if writing to
                // storage is allowed, or else request that permission with code 123 without
                // fetching.
                if (clipboardText.contains("video.fisb")) {
                    urlInput.setText(clipboardText);
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
                    } else {
                        startFetch(urlInput.getText().toString());
                    }
                } else if (clipboardText.contains("facebook")) {
                    urlInput.setText(clipboardText);
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
                    } else {
                        startFetch(urlInput.getText().toString());
                    }
                } else if (urlInput.getText().length() > 0) {
                    Toast.makeText(getActivity(), "Please input valid Facebook URL.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return view;
    }

    /**
     * Asks for a file name, then watches or downloads the video at url.
     */
    public void showDownloadDialog(String url) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_download_video);
        // Read when Download is tapped, not now, so the name typed into the dialog is the one
        // used.
        EditText videoName = dialog.findViewById(R.id.videoName);
        dialog.findViewById(R.id.tv_watch).setOnClickListener(v -> playVideo(dialog, url, v));
        dialog.findViewById(R.id.tv_download).setOnClickListener(v -> enqueueDownload(dialog, videoName, url, v));
        dialog.show();
    }

    /**
     * Dismisses the dialog and opens the video in an external player.
     */
    public void playVideo(Dialog dialog, String url, View view) {
        // Dismissed before the activity check, so the dialog closes even when the fragment has
        // lost its activity.
        dialog.dismiss();
        if(getActivity() == null)
            return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // setDataAndType replaces the data passed to the constructor and adds the mp4 type, so
        // apps that play that type can take the intent.
        intent.setDataAndType(Uri.parse(url), "video/mp4");
        getActivity().startActivity(intent);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        fragmentVisible = isVisibleToUser;

        // While a fetch runs the check stays pending, so a link copied meanwhile is read afterwards.
        if (isVisibleToUser && clipboardCheckPending && !downloadActive) {
            // Cleared before reading, so this request is used up even if the clipboard holds no
            // usable link.
            clipboardCheckPending = false;
            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null && clipboard.getPrimaryClipDescription() != null && clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                String clipboardText = clipboard.getPrimaryClip().getItemAt(0).getText().toString();

                // The text is recorded even when it matches no marker, so that text is not checked
                // again on later resumes.
                if (!lastClipboard.equals(clipboardText)) {
                    lastClipboard = clipboardText;
                    if (clipboardText.contains("video.fisb")) {
                        urlInput.setText(clipboardText);
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
                        } else {
                            startFetch(urlInput.getText().toString());
                        }
                    } else if (clipboardText.contains("facebook")) {
                        urlInput.setText(clipboardText);
                        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
                        } else {
                            startFetch(urlInput.getText().toString());
                        }
                    }
                }
            }
        }
    }

    /**
     * Dismisses the dialog and downloads the video under the entered file name.
     */
    public void enqueueDownload(Dialog dialog, EditText fileName, String url, View view) {
        dialog.dismiss();
        Activity activity = getActivity();
        if (activity == null)
            return;
        // Posted to the main looper, so the interstitial is shown after this method has finished
        // and the dialog is gone.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            // Show the interstitial ad if it has finished loading
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        });
        String path = getActivity().getExternalFilesDir("Zalsavex").getAbsolutePath();
        String videoName;
        // An empty name falls back to the app name; either way .mp4 is appended, so typing clip
        // gives clip.mp4.
        if (fileName.getText().length() == 0) {
            videoName = activity.getString(R.string.app_name) + ".mp4";
        } else {
            videoName = fileName.getText().toString() + ".mp4";
        }

        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setDestinationUri(Uri.fromFile(new File(path, videoName)));

            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);


            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

            // Rate defaults to true, so the rating dialog is shown on each download until false is
            // stored under that key.
            final boolean show_dialog;
            if (getActivity() == null) {
                show_dialog = false;
            } else {
                SharedPreferences pref = getActivity().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);

                show_dialog = pref.getBoolean("Rate", true);
            }

            if (show_dialog) {
                RateDialog rateDialog = new RateDialog(getActivity());
                rateDialog.show();
                rateDialog.setCanceledOnTouchOutside(true);
                rateDialog.setCancelable(true);

            }
            // If the service is missing nothing is queued, but the preferences are still written
            // and Download Started is still shown.
            DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            if (manager != null) {
                manager.enqueue(request);
            }
            // Written to the same Refresh file that onCreateView reads, so the native ad replaces
            // the instructions the next time the view is built.
            SharedPreferences pref = App.instance.getSharedPreferences("Refresh", Context.MODE_PRIVATE); // 0 - for private mode
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean("RefreshHistory", true);
            editor.putBoolean("DisplayNative", true);
            editor.apply();
            showMessage("Download Started");
        } catch (Exception e) {
            showMessage("Download Failed: " + e.toString());

        }
    }

}
