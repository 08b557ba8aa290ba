/* Stand-in for the Google Mobile Ads SDK (not served; see README): no ad server exists here. */
package c.c.b.b.g.a;

import com.google.android.gms.ads.formats.NativeAdOptions;

/** Wraps native ad options for the loader builder. */
public class e1 {
    public e1(NativeAdOptions options) {
    }
}
