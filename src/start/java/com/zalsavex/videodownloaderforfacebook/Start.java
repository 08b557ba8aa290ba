/*
 * Drives a whole app launch inside one Robolectric test, so the start screen can be inspected
 * without a device. It loops: build and set up the activity named by the current intent, let the
 * main looper run two seconds of posted work, then take the next activity the app asked to start.
 * It makes at most ten hops and stops once nothing new was started. The last activity built
 * supplies the printed tab list and the screenshot.
 */
package com.zalsavex.videodownloaderforfacebook;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.videodownloaderforfacebook.videodownloader.zalsavex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as Android would, with Robolectric as the host: the Application from the
 * manifest, then the launcher activity, then each activity that one starts, while the main looper
 * runs the app's delayed start-up. Prints the activity showing and its tabs, and saves a
 * screenshot to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        // Bounded to ten hops, so a chain that keeps starting activities can't run forever; the
        // loop ends early once getNextStartedActivity returns null.
        for (int seconds = 0; seconds < 10 && intent != null; seconds++) {
            System.out.println("Starting " + intent.getComponent().getClassName());
            // The class is resolved from the intent's component name, so each hop builds exactly
            // the activity the app requested, with that intent as its getIntent.
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            // Two simulated seconds let delayed posts run and start the next activity before it is
            // read below.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            intent = shadowOf(app).getNextStartedActivity();
        }
        System.out.println("Showing: " + activity.getClass().getSimpleName());
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // tabs is null on screens without tabLayout, and then no tabs are printed.
        for (int i = 0; tabs != null && i < tabs.getTabCount(); i++) {
            System.out.println("Tab " + i + ": " + tabs.getTabAt(i).getText());
        }
        View screen = activity.getWindow().getDecorView();
        // Size comes from the decor view's layout under the 360x640 dp qualifier; native graphics
        // mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Relative path, resolved against the working directory; the target folder must already
        // exist, or FileOutputStream throws.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // Quality 100 is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
