/* Stand-in for the Google Mobile Ads SDK (not served; see README): no ad server exists here. */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Skips the SDK's ad unit ID check and always fails.
     */
    public void loadAd(AdRequest request) {
        if (listener != null) listener.failToLoad();
    }

    /** None ever loads. */
    public boolean isLoaded() {
        return false;
    }

    /** Shows a loaded ad; none ever loads, so nothing is shown. */
    public void show() {
    }
}
