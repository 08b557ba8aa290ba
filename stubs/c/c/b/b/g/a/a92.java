/* Stand-in for the Google Mobile Ads SDK (not served; see README): no ad server exists here. */
package c.c.b.b.g.a;

import android.content.Context;

/** Makes the native ad loader builder (l92). */
public class a92 {
    public a92(s82 clientFactory, Context context, String adUnitId, u9 adapterCreator) {
    }

    public l92 a(Context context, boolean preload) {
        return new l92();
    }
}
