/*
 * Follows the package's launcher intent the way the system would, building whichever activity the
 * manifest names rather than a fixed class. It then steps the main looper in virtual time to show
 * that the next screen starts between 1.9 and 2.2 seconds. Last, it checks the main screen's tab
 * titles. The printed lines only trace the steps in the test output.
 */
package com.zenrolio.autoreply;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The README's start command: the manifest's launcher through the splash to the main screen, leaving no splash behind it. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    @SuppressWarnings("unchecked")
    public void launcherShowsSplashThenMainScreenWithTabs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Robolectric.buildActivity(launcher, launch).setup();
        // The launcher must carry FLAG_NO_HISTORY so that it leaves the back stack once the next
        // screen starts.
        assertEquals(ActivityInfo.FLAG_NO_HISTORY,
                app.getPackageManager().getActivityInfo(launch.getComponent(), 0).flags & ActivityInfo.FLAG_NO_HISTORY);
        System.out.println("Started " + launcher.getSimpleName() + " (logo shown)");

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        // peek leaves the queue intact; nothing may start before 1.9 seconds, while 300 ms more
        // must be enough.
        assertEquals(null, shadowOf(app).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabs);
        StringBuilder titles = new StringBuilder();
        // Joins the titles with comma and space, so three tabs give exactly the string asserted
        // below.
        for (int i = 0; i < tabs.getTabCount(); i++) titles.append(i == 0 ? "" : ", ").append(tabs.getTabAt(i).getText());
        System.out.println("Went on to MainActivity, tabs: " + titles);
        assertEquals("Home, Contacts, Supported apps", titles.toString());
    }
}
