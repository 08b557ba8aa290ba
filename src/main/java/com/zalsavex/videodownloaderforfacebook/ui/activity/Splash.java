/*
 * Launch screen that applies the saved language, or the device language when none is saved, before
 * inflating its layout. It then starts loading an interstitial ad one second later.
 * openMainActivity moves on to MainActivity.
 */
package com.zalsavex.videodownloaderforfacebook.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.consent.SplashAdListener;

import com.videodownloaderforfacebook.videodownloader.zalsavex.R;

import java.util.Locale;

public class Splash extends AppCompatActivity {

    public String language;
    public InterstitialAd mInterstitialAd;

    /**
     * Finishing the splash removes it from the back stack, so back from MainActivity does not
     * return here.
     */
    public static void openMainActivity(Splash splash) {
        splash.startActivity(new Intent(splash.getBaseContext(), MainActivity.class));
        splash.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        SharedPreferences prefs = getApplicationContext().getSharedPreferences("LanguagePrefs", MODE_PRIVATE);
        // This is the same file and key that MainActivity.saveLanguagePreference writes.
        if (prefs.getString("SelectedLanguage", null) != null) {
            System.out.println("Clicked: language selected loading " + prefs.getString("SelectedLanguage", null) + " language");
            language = prefs.getString("SelectedLanguage", null);

        } else {
            System.out.println("Clicked: No language selected loading default language");
            language = Locale.getDefault().getLanguage();
        }
        // The locale is applied before super.onCreate and setContentView, so the layout inflates
        // with the chosen language's strings.
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        //loading ad on splash screen
        new Handler().postDelayed(this::loadInterstitialAd,1000);
    }

    /**
     * The listener receives this splash. What happens once the ad loads or fails is decided in
     * SplashAdListener.
     */
    public void loadInterstitialAd() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID"); //ADD YOUR ADMOB ADUNIT ID HERE (INTERSTITIAL)
        mInterstitialAd.setAdListener(new SplashAdListener(this));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
