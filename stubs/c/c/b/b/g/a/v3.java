/* Stand-in for the Google Mobile Ads SDK (not served; see README): no ad server exists here. */
package c.c.b.b.g.a;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/** Wraps the native ad listener for the loader builder. */
public class v3 {
    public v3(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
    }
}
