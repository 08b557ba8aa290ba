/* Stand-in for the Google Mobile Ads SDK (not served; see README): no ad server exists here. */
package c.c.b.b.a.r;

/** UnifiedNativeAd, and the listener (a_2) that gets one when it loads. */
public class j {
    public interface a_2 {
        void a(j nativeAd);
    }
}
