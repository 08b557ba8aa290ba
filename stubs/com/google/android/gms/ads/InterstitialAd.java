/* Stand-in for the Google Mobile Ads SDK (not served; see README): no ad server exists here. */
package com.google.android.gms.ads;

import android.content.Context;

import c.c.b.b.a.b_2;
import c.c.b.b.a.i;

public class InterstitialAd extends i {
    public InterstitialAd(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        a(adUnitId);
    }

    public void setAdListener(b_2 listener) {
        a(listener);
    }

    public void loadAd(AdRequest request) {
        a(request);
    }
}
