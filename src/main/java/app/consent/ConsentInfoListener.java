/*
 * Handles an updated consent status for MainActivity. Only when the request location is in the EEA
 * or unknown, and the status is still UNKNOWN, does it build a request flagged npa=1 and ask the
 * activity to show the consent form. Failures to update consent info are ignored.
 */
package app.consent;

import android.os.Bundle;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.zalsavex.videodownloaderforfacebook.App;
import com.zalsavex.videodownloaderforfacebook.ui.activity.MainActivity;

public class ConsentInfoListener implements ConsentInfoUpdateListener {

    public final MainActivity activity;

    public ConsentInfoListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConsentInfoUpdated(ConsentStatus consentStatus) {
        ConsentInformation consentInformation = ConsentInformation.getInstance(App.instance);
        // Both conditions must hold; a known status, or a location known to be outside the EEA,
        // shows no form.
        if (consentInformation.isRequestLocationInEeaOrUnknown() && consentStatus == ConsentStatus.UNKNOWN) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            builder.build();
            MainActivity.showConsentForm(activity);
        }
    }

    @Override
    public void onFailedToUpdateConsentInfo(String failureMsg) {
    }
}
