package com.zalsavex.videodownloaderforfacebook;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class App extends Application implements OnInitializationCompleteListener {

    // Singleton instance
    public static App instance;

    /**
     * instance is assigned before the ads call below, so later code can reach the Application
     * through App.instance.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // Set singleton instance
        instance = this;

        // Initialize the mobile ads SDK with this app as completion listener
        MobileAds.initialize(this, this);

    }

    /**
     * The status is only printed; nothing waits on it.
     */
    @Override
    public void onInitializationComplete(InitializationStatus status) {
        System.out.println(status);
    }
}
