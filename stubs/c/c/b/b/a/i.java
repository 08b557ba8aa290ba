/* Stand-in for the Google Mobile Ads SDK (not served; see README): no ad server exists here. */
package c.c.b.b.a;

import android.content.Context;

import c.c.b.b.g.a.nb2;

/** InterstitialAd: a(String) sets the unit, a(b_2) the listener, a(d) loads, a() shows. */
public class i {
    public final nb2 a = new nb2();
    private b_2 listener;

    public i(Context context) {
    }

    public void a(String adUnitId) {
    }

    public void a(b_2 listener) {
        this.listener = listener;
    }

    public void a(d request) {
        if (listener != null) listener.failToLoad();
    }

    /** Shows a loaded ad; none ever loads, so nothing is shown. */
    public void a() {
    }
}
