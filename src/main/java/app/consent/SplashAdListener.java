/*
 * Handles the splash screen's interstitial. The ad is shown as soon as it loads, and MainActivity
 * is opened when the ad is closed or fails to load, so the splash moves on after either event.
 */
package app.consent;

import com.google.android.gms.ads.AdListener;

import com.zalsavex.videodownloaderforfacebook.ui.activity.Splash;

public class SplashAdListener extends AdListener {

    public final Splash splash;

    public SplashAdListener(Splash splash) {
        super();
        this.splash = splash;
    }

    @Override
    public void onAdClosed() {
        Splash.openMainActivity(splash);
    }

    @Override
    public void onAdFailedToLoad(int i) {
        System.out.println("ADS ERROR =>" + i);
        Splash.openMainActivity(splash);
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdLoaded() {
        splash.mInterstitialAd.show();
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClicked() {
    }
}
