package app.browser;

import c.c.b.b.a.b_2;
import c.c.b.b.a.d;

/**
 * Only one event is handled. It requests a new interstitial, so fragment.interstitialAd must
 * already be set.
 */
public class AdEventListener extends b_2 {
    public final UrlFragment fragment;

    public AdEventListener(UrlFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(int errorCode) {
    }

    @Override
    public void c() {
    }

    @Override
    public void d() {
    }

    @Override
    public void e() {
    }

    @Override
    public void n() {
    }

    @Override
    public void a() {
        // Code to be executed when an ad finishes loading.
        fragment.interstitialAd.a(new d.a_2().a());
    }
}
