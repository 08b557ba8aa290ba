/* Stand-in for the Google Mobile Ads SDK (not served; see README): no ad server exists here. */
package c.c.b.b.g.a;

import com.google.android.gms.ads.AdListener;

/** Wraps an AdListener for the loader builder. */
public class e82 {
    public final AdListener a;

    public e82(AdListener listener) {
        a = listener;
    }
}
