package app.consent;

import android.os.Bundle;

import c.c.b.b.a.d;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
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
        if (consentInformation.f().isRequestLocationInEeaOrUnknown && consentStatus == ConsentStatus.UNKNOWN) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            d.a_2 builder = new d.a_2();
            builder.a(AdMobAdapter.class, extras);
            builder.a();
            MainActivity.showConsentForm(activity);
        }
    }

    @Override
    public void onFailedToUpdateConsentInfo(String failureMsg) {
    }
}
