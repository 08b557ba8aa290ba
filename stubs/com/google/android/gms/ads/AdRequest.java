/* Stand-in for the Google Mobile Ads SDK (not served; see README): no ad server exists here. */
package com.google.android.gms.ads;

import c.c.b.b.a.d;

public class AdRequest extends d {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
