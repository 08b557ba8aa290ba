package app.consent;

import c.c.b.b.a.b_2;

import com.zalsavex.videodownloaderforfacebook.ui.activity.Splash;

public class SplashAdListener extends b_2 {

    public final Splash splash;

    public SplashAdListener(Splash splash) {
        super();
        this.splash = splash;
    }

    @Override
    public void a() {
        Splash.openMainActivity(splash);
    }

    @Override
    public void a(int i) {
        System.out.println("ADS ERROR =>" + i);
        Splash.openMainActivity(splash);
    }

    @Override
    public void c() {
    }

    @Override
    public void d() {
        splash.mInterstitialAd.a();
    }

    @Override
    public void e() {
    }

    @Override
    public void n() {
    }
}
