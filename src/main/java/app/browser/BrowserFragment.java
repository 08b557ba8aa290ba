/*
 * Runs an in-app browser screen. Until the browse button is pressed, it shows either instructions
 * or a native ad, chosen by the DisplayNative flag in the Refresh preferences. Browsing needs
 * storage write permission; it then reveals the web view, enables JavaScript, exposes this
 * fragment to page scripts as mJava, and loads the mobile site when a network is connected. Page
 * scripts call getData with a percent-encoded video link, which opens a dialog to play it or queue
 * it with DownloadManager. A queued download sets RefreshHistory and DisplayNative, so the next
 * time the view is created it shows the ad instead of the instructions.
 */
package app.browser;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import com.zalsavex.videodownloaderforfacebook.App;
import com.videodownloaderforfacebook.videodownloader.zalsavex.R;

import java.io.File;

public class BrowserFragment extends Fragment {

    public ConstraintLayout howToLayout;
    public Button browseButton;
    public LinearLayout webViewLayout;

    /**
     * Native ad template. The ad loader's listener fills it, and it is shown instead of
     * howToLayout only when DisplayNative is set.
     */
    public TemplateView nativeAdView;

    /**
     * Main browser view. It is configured only when browse is pressed, but the key listener is
     * attached as soon as the view is created.
     */
    public WebView webView;
    public TextView instructionOne;
    public TextView instructionTwo;
    public TextView instructionThree;

    public ImageView homeButton;
    public ImageView reloadButton;
    public ImageView backButton;
    public ImageView forwardButton;

    /**
     * BrowserChromeClient writes load progress into this bar. Its range is set to 0 to 100 when
     * browsing starts.
     */
    public ProgressBar progressBar;
    /**
     * Hides the soft keyboard for the activity's current window. It is static and takes the
     * activity explicitly; the download button calls it before queuing a download.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        // If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Pull-to-refresh container; its listener reloads the current page.
     */
    public SwipeRefreshLayout swipeRefresh;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching, because the fragment manager adds the returned view to
        // container itself.
        View view = inflater.inflate(R.layout.fragment_facebook, container, false);

        backButton = view.findViewById(R.id.iv_web_back);
        forwardButton = view.findViewById(R.id.iv_web_forward);
        reloadButton = view.findViewById(R.id.iv_web_reload);
        homeButton = view.findViewById(R.id.iv_web_home);
        webView = view.findViewById(R.id.webView);
        howToLayout = view.findViewById(R.id.layout_how_to);
        browseButton = view.findViewById(R.id.browse);
        webViewLayout = view.findViewById(R.id.layout_web_view);
        nativeAdView = view.findViewById(R.id.my_template);
        progressBar = view.findViewById(R.id.progressBar);
        swipeRefresh = view.findViewById(R.id.swipeContainer);
        instructionOne = view.findViewById(R.id.text1);
        instructionTwo = view.findViewById(R.id.text2);
        instructionThree = view.findViewById(R.id.text4);

        FragmentActivity context = getActivity();
        t.a(context, "context cannot be null");
        s82 clientFactory = e92.j.b;
        u9 adapterCreator = new u9();
        AdLoader adLoader = null;

        // Every option added to this builder below goes through a call that can throw
        // RemoteException; each failure is logged and that option is skipped.
        l92 adLoaderBuilder = new a92(clientFactory, context, "ca-app-pub-0000000000000000/0000000000", adapterCreator).a(context, false);


        // When a native ad arrives, the default template style is applied before the ad.
        // Visibility is decided separately below, so a loaded ad may stay hidden.
        UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener = unifiedNativeAd -> {
            nativeAdView.setStyles(new NativeTemplateStyle());

            nativeAdView.setNativeAd(unifiedNativeAd);
        };


            try { 
                adLoaderBuilder.a(new v3(listener));
            } catch (RemoteException e) {
                t.d("Failed to add google native ad listener", e);
            }
 
        // Load failures are ignored; the template keeps whatever visibility was set below.
        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        };
        
        try {
            adLoaderBuilder.a(new e82(adListener));
        } catch (RemoteException e2) {
            t.d("Failed to set AdListener.", e2);
        }

        // Default native options, with nothing overridden.
        NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder().build();
        try {
            adLoaderBuilder.a(new e1(nativeAdOptions));
        } catch (RemoteException e3) {
            t.d("Failed to specify native ad options", e3);
        }

        try {
            adLoader = new AdLoader(context, adLoaderBuilder.L1());
        } catch (RemoteException e4) {
            t.c("Failed to build AdLoader.", e4);
        }

        // Requests one ad with a default request; the listener above fills the template when it
        // arrives.
        adLoader.loadAd(new AdRequest.Builder().build());


        // DisplayNative defaults to false, so until a download has been queued from getData, the
        // instructions show and the ad template stays hidden.
        if (getActivity().getSharedPreferences("Refresh", Context.MODE_PRIVATE).getBoolean("DisplayNative", false)) {
            nativeAdView.setVisibility(View.VISIBLE);
            howToLayout.setVisibility(View.GONE);
        } else {
            howToLayout.setVisibility(View.VISIBLE);
            nativeAdView.setVisibility(View.GONE);
        }

        // Html.fromHtml turns the font tags into colored spans, so the quoted button labels appear
        // in the accent color.
        instructionOne.setText(Html.fromHtml("Click \"<font color='#3e60a2'>BROWSE FACEBOOK</font>\""), TextView.BufferType.SPANNABLE);
        instructionTwo.setText(Html.fromHtml("Go to Facebook official website and click \"<font color='#3e60a2'>LOG IN</font>\""), TextView.BufferType.SPANNABLE);
        instructionThree.setText(Html.fromHtml("Click \"<font color='#3e60a2'>Download</font>\""), TextView.BufferType.SPANNABLE);

        // If storage write permission is missing, it is requested with code 101 and the handler
        // returns, so the user has to press browse again after granting it.
        browseButton.setOnClickListener(v -> {
            if (ContextCompat.checkSelfPermission(BrowserFragment.this.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 101);
                return;
            }
            // Switches from the intro screen to the browser screen.
            browseButton.setVisibility(View.GONE);
            howToLayout.setVisibility(View.GONE);
            nativeAdView.setVisibility(View.GONE);
            webViewLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(true);
            // Exposes this fragment to page scripts as mJava; getData is its only method marked
            // @JavascriptInterface. The bridge and JavaScript are both set up before the first
            // load.
            webView.addJavascriptInterface(BrowserFragment.this, "mJava");
            webView.getSettings().setJavaScriptEnabled(true);
            progressBar.setProgress(0);
            progressBar.setMax(100);
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            // Both clients hold this fragment; the chrome client drives progressBar.
            webView.setWebViewClient(new BrowserWebViewClient(BrowserFragment.this));
            webView.setWebChromeClient(new BrowserChromeClient(BrowserFragment.this));

            // Connectivity is checked only once, at click time. When offline, the web view stays
            // blank, a toast is shown, and pressing browse again is hidden, since the button is
            // already gone.
            ConnectivityManager cm = (ConnectivityManager) BrowserFragment.this.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
            if (isConnected) {
                BrowserFragment.this.webView.loadUrl("https://m.facebook.com/");
            } else {
                Toast.makeText(BrowserFragment.this.getContext(), "Please Connect to Internet", Toast.LENGTH_LONG).show();
            }

        });


        webView.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Back acts only on key release: it steps back in history or, when there is none,
                // finishes the activity. Back key presses are consumed too, so one press acts
                // once.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
                    if (BrowserFragment.this.webView.canGoBack()) {
                        BrowserFragment.this.webView.goBack();
                    } else {
                        BrowserFragment.this.getActivity().finish();
                    }
                }
                // Only the back key is handled here. Other keys go on to the web page.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });


        // Does nothing at the newest history entry.
        forwardButton.setOnClickListener(v -> {
            if (BrowserFragment.this.webView.canGoForward()) {
                BrowserFragment.this.webView.goForward();
            }
        });


        // Does nothing at the oldest history entry.
        backButton.setOnClickListener(v -> {
            if (BrowserFragment.this.webView.canGoBack()) {
                BrowserFragment.this.webView.goBack();
            }
        });

        // Home loads the www host, not the mobile URL that browse loads.
        homeButton.setOnClickListener(v -> BrowserFragment.this.webView.loadUrl("https://www.facebook.com"));


        reloadButton.setOnClickListener(v -> BrowserFragment.this.webView.reload());


        swipeRefresh.setOnRefreshListener(() -> {
            // On API 23 and up the current URL is loaded again; older versions call reload().
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                webView.loadUrl(webView.getUrl());
            } else {
                webView.reload();
            }
        });

        return view;
    }

    /**
     * Called from page JavaScript with a video link whose colon, slash, question mark, equals and
     * ampersand are percent-encoded. It decodes only those five and shows a dialog offering to
     * watch or download the video.
     */
    @SuppressLint({"WrongConstant"})
    @JavascriptInterface
    public void getData(String encodedUrl) {
        final Dialog dialog = new Dialog(this.getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_download_video);
        final String url = encodedUrl.replaceAll("%3A", ":").replaceAll("%2F", "/").replaceAll("%3F", "?").replaceAll("%3D", "=").replaceAll("%26", "&");
        final EditText videoName = dialog.findViewById(R.id.videoName);


        dialog.findViewById(R.id.tv_watch).setOnClickListener(new View.OnClickListener() {
            @SuppressLint({"WrongConstant"})
            public void onClick(View v) {
                // setDataAndType sets the same URI together with the video/mp4 type, so the
                // handler is chosen by that MIME type.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                intent.setDataAndType(Uri.parse(url), "video/mp4");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getActivity().startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_download).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hideKeyboard(getActivity());
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                    }
                });

                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        dialog.dismiss();
                        Uri Download_Uri = Uri.parse(url);


                        DownloadManager.Request request = new DownloadManager.Request(Download_Uri);

                        String strRoot = "Zalsavex";

                        // An empty name falls back to the app_name string plus .mp4; otherwise the
                        // typed name gets .mp4 added, so clip saves as clip.mp4.
                        request.setDestinationInExternalFilesDir(getActivity(), strRoot,
                                videoName.getText().length() == 0 ?
                                        getActivity().getResources().getString(R.string.app_name) + ".mp4" :
                                        videoName.getText().toString() + ".mp4");

                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        ((DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
                        Toast.makeText(getActivity(), "Download Started", Toast.LENGTH_LONG).show();
                        // Marks history for refresh and switches later intro screens to the ad.
                        // commit writes synchronously before the handler continues.
                        SharedPreferences.Editor sp = getActivity().getSharedPreferences("Refresh", Context.MODE_PRIVATE).edit();
                        sp.putBoolean("RefreshHistory", true);
                        sp.putBoolean("DisplayNative", true);
                        sp.commit();

                    } else {
                        // The directory is created if absent, because the destination URI below
                        // points straight into it.
                        String strRoot = App.instance.getExternalFilesDir("Zalsavex").getAbsolutePath();

                        if (!new File(strRoot).exists()) {
                            new File(strRoot).mkdir();
                        }
                        String link = videoName.getText().length() == 0 ? "file://" + strRoot + "/" + "Video Downloader for Facebook.mp4" : "file://" + strRoot + "/" + videoName.getText().toString() + ".mp4";
                        Uri Download_Uri = Uri.parse(url);
                        DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
                        request.setDestinationUri(Uri.parse(link));
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        ((DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
                        Toast.makeText(getActivity(), "Download Started", Toast.LENGTH_LONG).show();
                        SharedPreferences.Editor sp = getActivity().getSharedPreferences("Refresh", Context.MODE_PRIVATE).edit();
                        sp.putBoolean("RefreshHistory", true);
                        sp.putBoolean("DisplayNative", true);
                        sp.commit();
                    }
                } catch (Exception e) {
                    // Any exception from building or queuing the request is shown in a toast with
                    // its text.
                    Toast.makeText(getActivity(), "Download Failed: " + e.toString(), Toast.LENGTH_LONG).show();
                }
                // Runs on both success and failure; on the Android 10 path the dialog was already
                // dismissed.
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
