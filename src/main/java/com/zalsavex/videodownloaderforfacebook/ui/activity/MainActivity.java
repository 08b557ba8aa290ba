/*
 * Runs the app's main screen: a three-tab pager of UrlFragment, BrowserFragment and
 * HistoryFragment under a toolbar with a navigation drawer. onCreate asks for the ad-consent
 * status, wires up the drawer toggle, shows a one-time disclaimer, installs the drawer menu
 * handler, attaches the pager to the tab strip and starts OneSignal. Both the drawer and the
 * options menu can change the language. Each builds a dialog of radio buttons from the languages
 * array and maps the picked button id to a language code. It applies that code through
 * changeLanguage, which restarts the activity, and stores it through saveLanguagePreference, which
 * Splash reads on the next launch.
 */
package com.zalsavex.videodownloaderforfacebook.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.onesignal.OneSignal;

import app.browser.BrowserFragment;
import app.browser.HistoryFragment;
import app.browser.UrlFragment;
import app.consent.ConsentFormCallback;
import app.consent.ConsentInfoListener;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInformation;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.zalsavex.videodownloaderforfacebook.App;
import com.videodownloaderforfacebook.videodownloader.zalsavex.R;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The drawer toggle created in onCreate is shared by the drawer item handler and
 * onOptionsItemSelected, so both must run after onCreate.
 */
public class MainActivity extends AppCompatActivity {

    public ViewPager viewPager;
    public Toolbar toolbar;
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;
    /**
     * Display names loaded in onCreate. Their order fixes the radio-button ids, each one more than
     * its index, and both listener switches map those ids to codes. Reordering the array means
     * changing both switch tables and the pre-check table.
     */
    public String[] languages;
    /**
     * Assigned by showConsentForm before load() is called, so the form callback, which receives
     * this activity, can reach the form.
     */
    public ConsentForm consentForm;

    /**
     * An inner, non-static class, so the field initializer can call the outer activity's
     * getResources(). It must be created once the activity has resources, as onCreate does.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {
        /**
         * The three titles fix the page count through getCount, and page i takes title i.
         */
        public String[] tabTitles = new String[]{getResources().getString(R.string.url), getResources().getString(R.string.browse), getResources().getString(R.string.downloads)};

        public TabPagerAdapter(Context context, FragmentManager support) {
            super(support);
        }

        /**
         * FragmentPagerAdapter calls this only when no fragment exists yet for a position.
         * Positions 2 and higher all fall to HistoryFragment.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new UrlFragment();
                case 1:
                    return new BrowserFragment();
                default:
                    return new HistoryFragment();
            }
        }

        /**
         * Adding a tab needs both a new title here and a new case in getItem.
         */
        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

    }

    //back button press handling: closes the navigation drawer if it is open, otherwise goes back to the first tab fragment.
    @Override
    public void onBackPressed() {
        // The drawer is checked first, so back closes an open drawer without moving the pager.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            // Back on a later tab scrolls to tab 0. Only on tab 0 does back act as Android's
            // default back.
            if (viewPager.getCurrentItem() != 0) {
                viewPager.setCurrentItem(0, true);
            } else
                super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //Consent Start

        ConsentInformation consentInformation = ConsentInformation.getInstance(App.instance);
        String[] publisherIds = {"YOUR_PUBLISHER_ID"}; //Add your Admob Publisher id here.


        // The listener is given this activity. What happens with the consent result is decided in
        // ConsentInfoListener.
        ConsentInfoListener listener = new ConsentInfoListener(this);

        // The update runs asynchronously and reports to the listener, so the rest of onCreate does
        // not wait for it.
        consentInformation.requestConsentInfoUpdate(publisherIds, listener);

        //Consent End


        viewPager = findViewById(R.id.viewPager);
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        toolbar = findViewById(R.id.toolbar);
        drawerLayout = findViewById(R.id.drawerLayout);
        NavigationView navigationView = findViewById(R.id.navigationView);
        setSupportActionBar(toolbar);

        languages = getResources().getStringArray(R.array.languages);
        // The toggle is registered as a drawer listener so the toolbar icon follows open and
        // close. syncState then matches the icon to the drawer's current state.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.open, R.string.close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        // A null title leaves the toolbar without text, and the home button is enabled so the
        // toggle can intercept it.
        getSupportActionBar().setTitle(null);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SharedPreferences preferences = getSharedPreferences("Disclaimer", Context.MODE_PRIVATE);
        // The default of true means a missing key, as on first launch, shows the dialog.
        if (preferences.getBoolean("Disclaimer", true)) {
            //This code shows Disclaimer to users only when they open the app for the first time.
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setMessage(Html.fromHtml("• This app is not affiliated with Facebook. It is a tool for downloading videos from Facebook. • We Respect the copyright of the owners. So please DO NOT download the videos without owner's permission or for any commercial use."))
                    .setTitle("Disclaimer");
            // The handler is empty because an AlertDialog button dismisses the dialog on its own.
            builder.setPositiveButton("Got it", (dialog, id) -> {

            });

            AlertDialog dialog = builder.create();
            dialog.show();

            // The flag is cleared right after show(), so closing the dialog by any route counts as
            // seen, and it never appears again.
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("Disclaimer", false);
            editor.apply();
        }

        // Every path returns true, so the drawer treats each tapped item as handled.
        navigationView.setNavigationItemSelectedListener(menuItem -> {
            // The toggle gets the first chance to consume the item before the id switch.
            if (drawerToggle.onOptionsItemSelected(menuItem)) {
                return true;
            }
            switch (menuItem.getItemId()) {
                case R.id.feedback:
                    String packageName = getPackageName();
                    try {
                        // The market scheme opens a store app. If no activity resolves it,
                        // ActivityNotFoundException falls through to the same listing on the web.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                        return true;
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                        return true;
                    }
                case R.id.share:
                    // The store link is built from the running package name, so it follows the
                    // installed application id.
                    String shareBody = "Check out this amazing Video Downloader for Facebook app. Click this link to download:\nhttps://play.google.com/store/apps/details?id=" + getPackageName();
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    // A chooser is wrapped around the intent so the user picks the target app
                    // every time.
                    startActivity(Intent.createChooser(sharingIntent, "Share"));
                    return true;
                case R.id.guide:
                    Intent intent = new Intent(MainActivity.this, Guide.class);
                    startActivity(intent);
                    return true;
                case R.id.privacy_policy:
                    Intent intentTwo = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/privacy"));
                    startActivity(intentTwo);
                    return true;
                case R.id.change_language:
                    // A fresh dialog and radio group are built on each tap, so no checked state is
                    // left over from an earlier opening.
                    Dialog dialog = new Dialog(this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.language_item);
                    List<String> langs = new ArrayList<>(Arrays.asList(languages));
                    RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.radio);
                    for (int i = 0; i < langs.size(); i++) {
                        RadioButton radioButton = new RadioButton(this);
                        radioButton.setText(langs.get(i));
                        radioButton.setTextSize(16);
                        radioButton.setPadding(30, 0, 0, 0);
                        // The font is loaded from assets once per button.
                        radioButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/roboto_regular.ttf"));
                        // Ids are one-based: the button at child index i gets id i+1. The listener
                        // below switches on these ids, for example id 1 maps to "en".
                        radioButton.setId(i + 1);
                        radioGroup.addView(radioButton);
                    }
                    SharedPreferences prefs = getApplicationContext().getSharedPreferences("LanguagePrefs", Context.MODE_PRIVATE);
                    // Falls back to the device language when nothing has been saved yet.
                    String selectedLanguage = prefs.getString("SelectedLanguage", Locale.getDefault().getLanguage());
                    // checkRadioButton takes a child index, which is id minus one. For example,
                    // "ja" checks child 4, which has id 5, and the listener maps id 5 back to
                    // "ja". A code missing from this table leaves no button checked.
                    switch (selectedLanguage) {
                        case "ja":
                            checkRadioButton(4, radioGroup);
                            break;
                        case "tr":
                            checkRadioButton(21, radioGroup);
                            break;
                        case "th":
                            checkRadioButton(9, radioGroup);
                            break;
                        case "to1":
                            checkRadioButton(2, radioGroup);
                            break;
                        case "to":// Tongan
                            checkRadioButton(1, radioGroup);
                            break;
                        case "pl":// Polish
                            checkRadioButton(18, radioGroup);
                            break;
                        case "es":// Spanish
                            checkRadioButton(13, radioGroup);
                            break;
                        case "fr":// French
                            checkRadioButton(14, radioGroup);
                            break;
                        case "it":// Italian
                            checkRadioButton(15, radioGroup);
                            break;
                        case "de":// German;
                            checkRadioButton(12, radioGroup);
                            break;
                        case "ko":// Korean
                            checkRadioButton(16, radioGroup);
                            break;
                        case "yk":
                            checkRadioButton(22, radioGroup);
                            break;
                        case "da":// Danish
                            checkRadioButton(11, radioGroup);
                            break;
                        case "sk":// Slovak
                            checkRadioButton(20, radioGroup);
                            break;
                        case "nl":// Dutch
                            checkRadioButton(17, radioGroup);
                            break;
                        case "fil":// Filipino
                            checkRadioButton(7, radioGroup);
                            break;
                        case "ms":// Malay
                            checkRadioButton(6, radioGroup);
                            break;
                        case "id":// Indonesian
                            checkRadioButton(5, radioGroup);
                            break;
                        case "en":// English
                            checkRadioButton(0, radioGroup);
                            break;
                        case "pt":// Portuguese
                            checkRadioButton(3, radioGroup);
                            break;
                        case "ru":// Russian
                            checkRadioButton(19, radioGroup);
                            break;
                        case "ar":// Arabic
                            checkRadioButton(10, radioGroup);
                            break;
                        case "hi":// Hindi
                            checkRadioButton(8, radioGroup);
                            break;
                        default:
                    }
                    // The listener is attached after the pre-check, so pre-checking the current
                    // language does not trigger a change and a restart.
                    radioGroup.setOnCheckedChangeListener(((radioGroup1, i) -> {
                        int count = radioGroup1.getChildCount();
                        String lang = "en";
                        // The loop scans the children for the checked id, and at most one button
                        // can match.
                        for (int j = 0; j < count; j++) {
                            RadioButton radioButton = (RadioButton) radioGroup1.getChildAt(j);
                            if (radioButton.getId() == i) {
                                // Example: tapping the third button gives id 3, which maps to
                                // "to1".
                                switch (radioButton.getId()) {
                                    case 1:
                                        lang = "en";
                                        break;
                                    case 2:
                                        lang = "to";
                                        break;
                                    case 3:
                                        lang = "to1";
                                        break;
                                    case 4:
                                        lang = "pt";
                                        break;
                                    case 5:
                                        lang = "ja";
                                        break;
                                    case 6:
                                        lang = "id";
                                        break;
                                    case 7:
                                        lang = "ms";
                                        break;
                                    case 8:
                                        lang = "fil";
                                        break;
                                    case 9:
                                        lang = "hi";
                                        break;
                                    case 10:
                                        lang = "th";
                                        break;
                                    case 11:
                                        lang = "ar";
                                        break;
                                    case 12:
                                        lang = "da";
                                        break;
                                    case 13:
                                        lang = "de";
                                        break;
                                    case 14:
                                        lang = "es";
                                        break;
                                    case 15:
                                        lang = "fr";
                                        break;
                                    case 16:
                                        lang = "it";
                                        break;
                                    case 17:
                                        lang = "ko";
                                        break;
                                    case 18:
                                        lang = "nl";
                                        break;
                                    case 19:
                                        lang = "pl";
                                        break;
                                    case 20:
                                        lang = "ru";
                                        break;
                                    case 21:
                                        lang = "sk";
                                        break;
                                    case 22:
                                        lang = "tr";
                                        break;
                                    case 23:
                                        lang = "yk";
                                        break;
                                    // This is reached only for ids above 23, which exist when the
                                    // languages array has more than 23 entries. The dialog closes
                                    // without a language change.
                                    default:
                                        // other buttons only close the dialog
                                        dialog.dismiss();
                                        continue;
                                }
                                // changeLanguage calls finish(), which does not stop this method,
                                // so the preference is still saved and the dialog still dismissed
                                // afterwards.
                                changeLanguage(lang);
                                saveLanguagePreference(lang);
                                dialog.dismiss();
                            }
                        }
                    }));
                    dialog.show();
                    Rect displayRectangle = new Rect();
                    Window window = MainActivity.this.getWindow();
                    window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                    // The size is set after show() so it applies to the live window, at 90% of the
                    // visible frame. For example, a 1080×1920 frame gives a 972×1728 dialog.
                    dialog.getWindow().setLayout((int) (displayRectangle.width() * 0.9f), (int) (displayRectangle.height() * 0.9f));
                    return true;
                case R.id.home:
                    // Jumps back to the first tab only when another tab is showing, then closes
                    // the drawer.
                    if (viewPager.getCurrentItem() != 0) {
                        viewPager.setCurrentItem(0, true);
                    }
                    drawerLayout.closeDrawer(GravityCompat.START);
                    return true;

            }
            return true;

        });

        // A null tint list keeps each menu icon in its own colours instead of a uniform tint.
        navigationView.setItemIconTintList(null);

        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(tabPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelected(true);
        // A page-change listener is added on top of setupWithViewPager, so the tab strip follows
        // swipes.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // With three pages, a limit of 2 keeps every page's fragment alive from any tab, so
        // switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(2);

        // Notifications that arrive while the app is in the foreground are shown as system
        // notifications. The device is unsubscribed when the user turns notifications off.
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)

                .unsubscribeWhenNotificationsAreDisabled(true)
                .init();


    }


    /**
     * The id is a child index, not a view id. getChildAt returns null for an index past the last
     * child, and setChecked then throws a NullPointerException.
     */
    public void checkRadioButton(int id, RadioGroup radioGroup) {
        RadioButton defaultButton = (RadioButton) radioGroup.getChildAt(id);
        defaultButton.setChecked(true);
    }

    /**
     * The default locale and the resource configuration are both replaced. The activity is then
     * restarted with its own intent, so layouts and strings inflate again in the new language.
     */
    public void changeLanguage(String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        // The same intent is reused, so the restarted activity gets the same extras and action.
        Intent intent = getIntent();
        finish();
        startActivity(intent);
    }

    /**
     * commit writes synchronously, so the code is stored before the restart. Splash reads the same
     * file and key on launch.
     */
    public void saveLanguagePreference(String lang) {
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("LanguagePrefs", MODE_PRIVATE).edit();
        editor.putString("SelectedLanguage", lang);
        editor.commit();
    }
    /**
     * Inflates the options menu, whose items onOptionsItemSelected handles.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.options, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The drawer toggle handles the home button first. Everything else reaches the id check.
        if (drawerToggle.onOptionsItemSelected(menuItem)) {
            return true;
        }
        // This builds the same dialog as the drawer's change_language item, but with no
        // pre-checked button and no text size.
        if (menuItem.getItemId() == R.id.change_language) {
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.language_item);
            List<String> langs = new ArrayList<>(Arrays.asList(languages));
            RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.radio);
            for (int i = 0; i < langs.size(); i++) {
                RadioButton radioButton = new RadioButton(this);
                radioButton.setText(langs.get(i));
                radioButton.setPadding(30, 0, 0, 0);
                radioButton.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/roboto_regular.ttf"));
                radioButton.setId(i + 1);
                radioGroup.addView(radioButton);
            }
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    int count = group.getChildCount();
                    String lang = "en";
                    for (int i = 0; i < count; i++) {
                        RadioButton radioButton = (RadioButton) group.getChildAt(i);
                        if (radioButton.getId() == checkedId) {
                            //changing language according to radio button selected
                            //to store selected language value
                            switch (radioButton.getId()) {
                                // In this switch, changeLanguage runs inside each case. Ids 2 and
                                // 3 only store their code, which takes effect when Splash next
                                // applies the saved language.
                                case 1:
                                    lang = "en";
                                    changeLanguage(lang);
                                    break;
                                case 2:
                                    lang = "to";
                                    break;
                                case 3:
                                    lang = "to1";
                                    break;
                                case 4:
                                    lang = "pt";
                                    changeLanguage(lang);
                                    break;
                                case 5:
                                    lang = "ja";
                                    changeLanguage(lang);
                                    break;
                                case 6:
                                    lang = "id";
                                    changeLanguage(lang);
                                    break;
                                case 7:
                                    lang = "ms";
                                    changeLanguage(lang);
                                    break;
                                case 8:
                                    lang = "fil";
                                    changeLanguage(lang);
                                    break;
                                case 9:
                                    lang = "hi";
                                    changeLanguage(lang);
                                    break;
                                case 10:
                                    lang = "th";
                                    changeLanguage(lang);
                                    break;
                                case 11:
                                    lang = "ar";
                                    changeLanguage(lang);
                                    break;
                                case 12:
                                    lang = "da";
                                    changeLanguage(lang);
                                    break;
                                case 13:
                                    lang = "de";
                                    changeLanguage(lang);
                                    break;
                                case 14:
                                    lang = "es";
                                    changeLanguage(lang);
                                    break;
                                case 15:
                                    lang = "fr";
                                    changeLanguage(lang);
                                    break;
                                case 16:
                                    lang = "it";
                                    changeLanguage(lang);
                                    break;
                                case 17:
                                    lang = "ko";
                                    changeLanguage(lang);
                                    break;
                                case 18:
                                    lang = "nl";
                                    changeLanguage(lang);
                                    break;
                                case 19:
                                    lang = "pl";
                                    changeLanguage(lang);
                                    break;
                                case 20:
                                    lang = "ru";
                                    changeLanguage(lang);
                                    break;
                                case 21:
                                    lang = "sk";
                                    changeLanguage(lang);
                                    break;
                                case 22:
                                    lang = "tr";
                                    changeLanguage(lang);
                                    break;
                                case 23:
                                    lang = "yk";
                                    changeLanguage(lang);
                                    break;
                                default:
                                    // other buttons only close the dialog
                                    dialog.dismiss();
                                    // continue skips the save and goes to the next child, but the
                                    // dialog is already dismissed.
                                    continue;
                            }
                            saveLanguagePreference(lang);
                            dialog.dismiss();
                        }
                    }
                }
            });
            dialog.show();
            Rect displayRectangle = new Rect();
            Window window = MainActivity.this.getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
            dialog.getWindow().setLayout((int) (displayRectangle.width() * 0.9f), (int) (displayRectangle.height() * 0.9f));
        }
        // Even after showing the dialog, the call still passes to the superclass, whose result is
        // returned.
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Builds and loads the consent form. The given activity is passed to the form's callback,
     * which shows the form once it has loaded.
     */
    public static void showConsentForm(MainActivity callingActivity) {

        URL privacyURL = null;
        try {
            // If the URL cannot be parsed, the exception is printed and privacyURL stays null when
            // passed to the builder.
            privacyURL = new URL("https://policy.example/privacy");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // The form offers personalized ads, non-personalized ads and an ad-free choice, and the
        // user's answer goes to ConsentFormCallback.
        ConsentForm form = new ConsentForm.Builder(callingActivity, privacyURL)
                .withListener(new ConsentFormCallback(callingActivity))
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .withAdFreeOption() // Include if you have an ad-free option.
                .build();
        // The form is stored before load() so the callback, holding the same activity, can find
        // and show it once it has loaded.
        callingActivity.consentForm = form;
        form.load();


    }

}
