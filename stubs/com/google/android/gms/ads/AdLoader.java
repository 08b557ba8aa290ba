/* Stand-in for the Google Mobile Ads SDK (not served; see README): no ad server exists here. */
package com.google.android.gms.ads;

import android.content.Context;

import c.c.b.b.g.a.l92;

/** Loads native ads, built from its builder (l92). */
public class AdLoader {
    private final l92 builder;

    public AdLoader(Context context, l92 builder) {
        this.builder = builder;
    }

    public void loadAd(AdRequest request) {
        // Never loads an ad, only reports failure.
        if (builder.adListener != null) builder.adListener.failToLoad();
    }
}
