package com.zalsavex.videodownloaderforfacebook;

import android.app.Application;

import c.c.b.b.a.u.b_2;
import c.c.b.b.a.u.c_2;
import c.c.b.b.g.a.mb2;

public class App extends Application implements c_2 {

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
        mb2.a().a(this, null, this);

    }

    /**
     * The status is only printed; nothing waits on it.
     */
    @Override
    public void a(b_2 status) {
        System.out.println(status);
    }
}
