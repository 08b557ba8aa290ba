/* Stand-in for the Google Mobile Ads SDK (not served; see README): no ad server exists here. */
package c.c.b.b.a;

import android.content.Context;

import c.c.b.b.g.a.l92;

/** AdLoader for native ads, built from its builder (l92). */
public class c_2 {
    private final l92 builder;

    public c_2(Context context, l92 builder) {
        this.builder = builder;
    }

    public void a(d request) {
        if (builder.adListener != null) builder.adListener.failToLoad();
    }
}
