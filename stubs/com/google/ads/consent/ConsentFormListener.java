/* Stand-in for the ads Consent SDK (not served; see README): there is no consent server to ask. */
package com.google.ads.consent;

/** a() is the form loaded, b() the form opened. */
public abstract class ConsentFormListener {
    public void a() {
    }

    public void b() {
    }

    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
    }

    public void onConsentFormError(String reason) {
    }
}
