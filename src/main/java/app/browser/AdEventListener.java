/*
 * Reacts to one ad's events and, only when the ad is closed, starts loading a fresh ad into the
 * fragment's interstitialAd so the next one is ready; every other callback is left empty.
 */
package app.browser;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class AdEventListener extends AdListener {
    public final UrlFragment fragment;

    public AdEventListener(UrlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
        // Code to be executed when the ad is closed: the next one is loaded.
        fragment.interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
