/* Stand-in for the ads Consent SDK (not served; see README): there is no consent server to ask. */
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Keeps the consent status (UNKNOWN, as nothing sets it) and answers update requests with it. */
public class ConsentInformation {
    private static ConsentInformation instance;
    private final ConsentStatus consentStatus = ConsentStatus.UNKNOWN;
    /** With no server to ask, the location stays "in the EEA or unknown". */
    private boolean requestLocationInEeaOrUnknown = true;

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) instance = new ConsentInformation();
        return instance;
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return requestLocationInEeaOrUnknown;
    }

    /**
     * Ignores the IDs and always posts UNKNOWN; the Consent SDK asks its server and can fail.
     */
    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentInfoUpdated(consentStatus));
    }
}
