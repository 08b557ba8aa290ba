/*
 * Robolectric checks on app start: the splash screen hands off to MainActivity and finishes, the
 * main screen pages three fragments under titled tabs that stay in step with the pager both ways,
 * and the splash applies a language saved in preferences.
 */
package com.zalsavex.videodownloaderforfacebook.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.PagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.videodownloaderforfacebook.videodownloader.zalsavex.R;
import com.zalsavex.videodownloaderforfacebook.ScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Locale;

import app.browser.BrowserFragment;
import app.browser.HistoryFragment;
import app.browser.UrlFragment;

public class StartTest extends ScreenTest {

    @Test
    public void splashOpensMainActivityWhenItsAdFailsToLoad() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // The stubbed ad SDK reports every failed load by a post to the main looper, so the check
        // for the started activity comes only after idle().
        idle();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainScreenHasThreeTitledTabs() {
        MainActivity activity = main();
        PagerAdapter adapter = activity.viewPager.getAdapter();
        assertEquals(3, adapter.getCount());
        // Joining the three titles checks them all, in order, with a single assertion.
        assertEquals("URL Browse Downloads", adapter.getPageTitle(0) + " " + adapter.getPageTitle(1) + " " + adapter.getPageTitle(2));
        page(activity, UrlFragment.class);
        page(activity, BrowserFragment.class);
        page(activity, HistoryFragment.class);
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // Selecting a tab must move the pager, and moving the pager below must select the tab;
        // each step idles before its check.
        tabs.getTabAt(2).select();
        idle();
        assertEquals(2, activity.viewPager.getCurrentItem());
        activity.viewPager.setCurrentItem(1);
        idle();
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    @Test
    public void splashAppliesTheSavedLanguage() {
        prefs("LanguagePrefs").edit().putString("SelectedLanguage", "de").commit();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        assertEquals("de", Locale.getDefault().getLanguage());
        assertEquals("de", splash.getResources().getConfiguration().locale.getLanguage());
    }
}
