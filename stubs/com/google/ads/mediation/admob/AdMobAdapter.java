/* Stand-in for the AdMob mediation adapter (not served; see README): only its class names the extras. */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
