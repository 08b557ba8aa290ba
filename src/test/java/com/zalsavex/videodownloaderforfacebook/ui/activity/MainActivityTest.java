/*
 * Tests the main screen's chrome: the drawer items and the intents they start, the store fallback,
 * and the guide. It also covers the language dialog from both the options menu and the drawer,
 * back handling, the one-time disclaimer and the consent check. Drawer actions are fired through
 * the NavigationView menu and read back as the next started intent. Drawer state is checked after
 * its slide has been forced to finish.
 */
package com.zalsavex.videodownloaderforfacebook.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.material.navigation.NavigationView;
import com.videodownloaderforfacebook.videodownloader.zalsavex.R;
import com.zalsavex.videodownloaderforfacebook.ScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import app.consent.ConsentInfoListener;

public class MainActivityTest extends ScreenTest {

    private Intent drawerItem(MainActivity activity, int id) {
        NavigationView navigation = activity.findViewById(R.id.navigationView);
        // performIdentifierAction runs the same selection handling a tap would; idle lets any
        // drawer close and intent start complete.
        navigation.getMenu().performIdentifierAction(id, 0);
        idle();
        return nextStarted();
    }

    /**
     * The language dialog's radio group, taken from the latest dialog, so that dialog must be
     * open.
     */
    private static RadioGroup languageDialog() {
        return ShadowDialog.getLatestDialog().findViewById(R.id.radio);
    }

    /** Runs the drawer's slide to its end, as drawing the next frames would. */
    private static boolean drawerOpenAfterItsAnimation(MainActivity activity) {
        idle();
        // computeScroll advances the drawer's slide as a drawn frame would; the idles on either
        // side let posted work run.
        activity.drawerLayout.computeScroll();
        idle();
        // 8388611 is Gravity.START.
        return activity.drawerLayout.isDrawerOpen(8388611);
    }

    @Test
    public void drawerItemsOpenWhatTheySay() {
        MainActivity activity = main();
        String store = "details?id=" + app.getPackageName();
        assertEquals("market://" + store, drawerItem(activity, R.id.feedback).getDataString());
        Intent share = drawerItem(activity, R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).endsWith(store));
        assertEquals(Guide.class.getName(), drawerItem(activity, R.id.guide).getComponent().getClassName());
        assertEquals("https://policy.example/privacy", drawerItem(activity, R.id.privacy_policy).getDataString());

        activity.viewPager.setCurrentItem(2);
        activity.drawerLayout.openDrawer(8388611, false);
        // Home starts nothing: it returns to the first tab and closes the drawer.
        assertNull(drawerItem(activity, R.id.home));
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertFalse(drawerOpenAfterItsAnimation(activity));
    }

    @Test
    public void feedbackFallsBackToTheWebStoreWithoutAStoreApp() {
        MainActivity activity = main();
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app.getPackageName()));
        // Only the web listing resolves, and checkActivities makes starting an unresolved intent
        // throw ActivityNotFoundException, so feedback must fall back to the web address.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
        shadowOf(app).checkActivities(true);
        assertEquals(web.getDataString(), drawerItem(activity, R.id.feedback).getDataString());
    }

    @Test
    public void guideShowsThreeSteps() {
        Guide guide = Robolectric.buildActivity(Guide.class).setup().get();
        assertEquals("Click \"BROWSE FACEBOOK\"", guide.firstStep.getText().toString());
        assertTrue(guide.secondStep.getText().toString().endsWith("\"LOG IN\""));
        assertEquals("Click \"Download\"", ((TextView) guide.findViewById(R.id.text4)).getText().toString());
    }

    @Test
    public void optionsMenuChangesTheLanguage() {
        MainActivity activity = main();
        activity.toolbar.getMenu().performIdentifierAction(R.id.change_language, 0);
        RadioGroup radio = languageDialog();
        // 23 languages; child 14 is French, and its button id is 15, so ids are one above
        // positions.
        assertEquals(23, radio.getChildCount());
        assertEquals("French", ((RadioButton) radio.getChildAt(14)).getText());
        radio.findViewById(15).performClick();
        assertEquals("fr", prefs("LanguagePrefs").getString("SelectedLanguage", null));
        // Choosing a language restarts the screen: this activity finishes and a new MainActivity
        // is started.
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void drawerLanguageDialogPreChecksTheSavedLanguage() {
        prefs("LanguagePrefs").edit().putString("SelectedLanguage", "de").commit();
        MainActivity activity = main();
        drawerItem(activity, R.id.change_language);
        RadioGroup radio = languageDialog();
        // The saved de pre-checks id 13; id 2 then saves to, dismisses the dialog and finishes the
        // activity.
        assertEquals(13, radio.getCheckedRadioButtonId());
        radio.findViewById(2).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(activity.isFinishing());
        assertEquals("to", prefs("LanguagePrefs").getString("SelectedLanguage", null));
    }

    @Test
    public void backClosesTheDrawerThenGoesToTheFirstTabThenLeaves() {
        MainActivity activity = main();
        activity.viewPager.setCurrentItem(2);
        activity.drawerLayout.openDrawer(8388611, false);
        // The first back only closes the drawer and keeps the tab; the second goes from tab 2 to
        // tab 0; the third, on the first tab, finishes.
        activity.onBackPressed();
        assertFalse(drawerOpenAfterItsAnimation(activity));
        assertEquals(2, activity.viewPager.getCurrentItem());
        activity.onBackPressed();
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void disclaimerShowsOnTheFirstLaunchOnly() {
        main();
        Dialog disclaimer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Disclaimer", shadowOf(disclaimer).getTitle());
        // A second launch in the same test shows no new disclaimer, because the first launch's
        // state carries over.
        main();
        assertSame(disclaimer, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void consentFormIsRequestedOnlyInTheEeaWhileTheStatusIsUnknown() {
        MainActivity activity = main();
        // At start-up the consent check logs a ConsentForm warning first.
        assertEquals(Log.WARN, ShadowLog.getLogsForTag("ConsentForm").get(0).type);
        ShadowLog.clear();
        ConsentInfoListener listener = new ConsentInfoListener(activity);
        // PERSONALIZED is a known status, so no form is requested.
        listener.onConsentInfoUpdated(ConsentStatus.PERSONALIZED);
        assertTrue(ShadowLog.getLogsForTag("ConsentForm").isEmpty());
        // With the EEA flag off, even UNKNOWN requests nothing; the field is restored in finally
        // because the getInstance object outlives this check.
        ReflectionHelpers.setField(ConsentInformation.getInstance(app), "requestLocationInEeaOrUnknown", false);
        try {
            listener.onConsentInfoUpdated(ConsentStatus.UNKNOWN);
            assertTrue(ShadowLog.getLogsForTag("ConsentForm").isEmpty());
        } finally {
            ReflectionHelpers.setField(ConsentInformation.getInstance(app), "requestLocationInEeaOrUnknown", true);
        }
    }
}
