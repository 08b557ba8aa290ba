/*
 * Shared base for the screen tests. It gives them the Robolectric application, a fresh
 * MainActivity driven through its full lifecycle, lookup of a tab's fragment by class, the app's
 * shared preferences and the next started intent. idle advances the main looper by one simulated
 * second, which covers the posted and delayed work these screens do after setup.
 */
package com.zalsavex.videodownloaderforfacebook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.zalsavex.videodownloaderforfacebook.ui.activity.MainActivity;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Starts the main screen as the app does and reaches its pages. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    protected final Application app = RuntimeEnvironment.getApplication();

    protected static void idle() {
        // Moves the paused looper's clock forward, running every task due within that second, not
        // just those already queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    protected MainActivity main() {
        // setup runs create, start, postCreate, resume and visible; idle then lets posted start-up
        // work finish.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    protected static <T extends Fragment> T page(MainActivity activity, Class<T> type) {
        // Searches only the activity's own fragment manager, so the page must already be attached,
        // which the idle in main allows for.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        // AssertionError makes a missing page fail the test instead of returning null.
        throw new AssertionError("no " + type.getSimpleName());
    }

    protected SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    protected Intent nextStarted() {
        // Pops the intent, so each call returns the next started one, or null when none is left.
        return shadowOf(app).getNextStartedActivity();
    }
}
