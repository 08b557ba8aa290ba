/*
 * Shows the rate prompt as a titleless dialog built from dialog_rate; its two buttons either
 * record the rating in shared preferences and open the store listing, or just close.
 */
package com.videoapp.core.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;

import com.videodownloaderforfacebook.videodownloader.zalsavex.R;

/**
 * Asks the user to rate the app. Rate opens the store page and stores "Rate" = false, so the
 * dialog is not offered again; Later only closes it.
 */
public class RateDialog extends Dialog {

    /**
     * Used for the preferences and for starting the store activity, not only as the dialog's
     * context.
     */
    public final Activity activity;

    public RateDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since window features can't be requested after content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_rate);
        findViewById(R.id.rate).setOnClickListener(v -> {
            // Written before any store intent is tried, so the flag is already set when the store
            // opens.
            activity.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).edit().putBoolean("Rate", false).apply();
            String packageName = activity.getPackageName();
            try {
                // The market: scheme needs a store app; without one, ActivityNotFoundException
                // leads to the same listing on the web.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            } catch (android.content.ActivityNotFoundException anfe) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
            // Closes the dialog once one of the two intents has been started.
            dismiss();
        });
        findViewById(R.id.later).setOnClickListener(v -> dismiss());
    }
}
