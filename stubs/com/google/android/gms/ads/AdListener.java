/* Stand-in for the Google Mobile Ads SDK (not served; see README): no ad server exists here. */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** The ad's outcome. */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClicked() {
    }

    /** No ad server answers, so every load ends as "no fill" (3), told on the main looper. */
    void failToLoad() {
        // The SDK has no such method; the stub's loadAd calls use it.
        new Handler(Looper.getMainLooper()).post(() -> onAdFailedToLoad(3));
    }
}
