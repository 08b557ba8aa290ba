/*
 * Callbacks for MainActivity's consent form. The form is shown as soon as it finishes loading,
 * through the activity's consentForm field. Open, close and error events are ignored, so the
 * chosen status and ad-free preference are not acted on here.
 */
package app.consent;

import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;
import com.zalsavex.videodownloaderforfacebook.ui.activity.MainActivity;

public class ConsentFormCallback extends ConsentFormListener {

    public final MainActivity activity;

    public ConsentFormCallback(MainActivity activity) {
        this.activity = activity;
    }

    /** The form has loaded, so it can be shown now. */
    @Override
    public void onConsentFormLoaded() {
        activity.consentForm.show();
    }

    @Override
    public void onConsentFormOpened() {
    }

    @Override
    public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
    }

    @Override
    public void onConsentFormError(String errorDescription) {
    }
}
