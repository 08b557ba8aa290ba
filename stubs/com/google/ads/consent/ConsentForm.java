/* Stand-in for the ads Consent SDK (not served; see README): there is no consent server to ask. */
package com.google.ads.consent;

import android.content.Context;
import android.util.Log;

import java.net.URL;

/** The consent form: its page comes from the consent server, so load() reports an error. */
public class ConsentForm {
    private final ConsentFormListener listener;

    private ConsentForm(ConsentFormListener listener) {
        this.listener = listener;
    }

    /**
     * Reports the error at once, on the calling thread, unlike the Consent SDK, whose form loads
     * its page first and calls back later.
     */
    public void load() {
        String error = "No consent server to load the form from";
        Log.w("ConsentForm", error);
        if (listener != null) listener.onConsentFormError(error);
    }

    /** Only a loaded form shows. */
    public void show() {
    }

    public static class Builder {
        private ConsentFormListener listener;

        public Builder(Context context, URL privacyUrl) {
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The ad options are dropped, so the form never offers them.
         */
        public Builder withPersonalizedAdsOption() {
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            return this;
        }

        public Builder withAdFreeOption() {
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(listener);
        }
    }
}
