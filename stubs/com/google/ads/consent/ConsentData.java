/* Stand-in for the ads Consent SDK (not served; see README): there is no consent server to ask. */
package com.google.ads.consent;

/** What is known of the user; with no server to ask, the location stays "in the EEA or unknown". */
public class ConsentData {
    public boolean isRequestLocationInEeaOrUnknown = true;
}
