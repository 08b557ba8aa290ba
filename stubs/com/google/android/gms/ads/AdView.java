/* Stand-in for the Google Mobile Ads SDK (not served; see README): no ad server exists here. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Banner view: no banner can be fetched, so it stays empty. */
public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fetches nothing and calls no listener.
     */
    public void loadAd(AdRequest request) {
    }
}
