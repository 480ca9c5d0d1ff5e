/*
 * Checks where each drawer item, options-menu item and the floating button lead, by reading the
 * next intent MainActivity starts. next() turns that intent into one comparable string: the class
 * name for explicit intents, action, type and text for a share chooser, otherwise action and data,
 * or none when nothing started. Each drawer step opens the drawer, lets it settle, fires one item
 * and checks that the drawer closed again.
 */
package com.zenrolio.autoreply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.zenrolio.autoreply.Activities.AboutActivity;
import com.zenrolio.autoreply.Activities.AppSupportedActivity;
import com.zenrolio.autoreply.Activities.EditdefaultMessageActivity;
import com.zenrolio.autoreply.Activities.NotWorkingActivity;
import com.zenrolio.autoreply.InAppPurchase.InAppActivity;
import com.zenrolio.autoreply.NotiHandler.services.NotificationCollectorMonitorService;
import com.zenrolio.autoreply.prefs.FirstRunPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Drawer items, options menu, FAB, and the monitor service started on resume. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityNavigationTest {
    private static final String STORE = "android.intent.action.VIEW https://play.google.com/store/apps/";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Started intents queue up for the whole test, so each expected start must be consumed by
     * next() in order.
     */
    private final ShadowApplication shadowApp = shadowOf(app);

    private MainActivity start() {
        FirstRunPrefs.setFirstTime(app, false);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String next() {
        Intent i = shadowApp.getNextStartedActivity();
        if (i == null) return "none";
        if (i.getComponent() != null) return i.getComponent().getClassName();
        if (Intent.ACTION_CHOOSER.equals(i.getAction())) {
            // A chooser wraps the real share intent in EXTRA_INTENT, so the inner intent is the
            // one described.
            Intent share = i.getParcelableExtra(Intent.EXTRA_INTENT);
            return share.getAction() + " " + share.getType() + " " + share.getStringExtra(Intent.EXTRA_TEXT);
        }
        return i.getAction() + " " + i.getDataString();
    }

    private static void settle(DrawerLayout drawer) {
        // DrawerLayout animates by scrolling: forty 16 ms frames, about 640 ms, with computeScroll
        // on each frame, carry it fully open or closed, and the final idle runs what is left.
        for (int frame = 0; frame < 40; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void drawerItemsOpenTheirTargetsAndCloseTheDrawer() {
        MainActivity activity = start();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // ids and expected are paired by index, so a new item must be added to both at the same
        // position.
        int[] ids = {R.id.nav_help, R.id.nav_edit, R.id.nav_supprted, R.id.nav_notWorking, R.id.nav_rate,
                R.id.nav_share, R.id.nav_more, R.id.nav_WD, R.id.nav_auto, R.id.nav_cleaner, R.id.nav_exit};
        String[] expected = {"none", EditdefaultMessageActivity.class.getName(),
                AppSupportedActivity.class.getName(), NotWorkingActivity.class.getName(),
                STORE + "details?id=com.zenrolio.autoreply",
                Intent.ACTION_SEND + " text/plain https://play.google.com/store/apps/details?id=com.zenrolio.autoreply",
                STORE + "developer?id=Sample+Dev", STORE + "details?id=com.sampledev.whatsdirect",
                STORE + "details?id=com.sampledev.whatsdeleted", STORE + "details?id=com.sampledev.whatscleaner",
                "none"};
        for (int k = 0; k < ids.length; k++) {
            drawer.openDrawer(GravityCompat.START);
            settle(drawer);
            assertTrue(drawer.isDrawerOpen(GravityCompat.START));
            assertFalse(activity.isFinishing());
            nav.getMenu().performIdentifierAction(ids[k], 0);
            settle(drawer);
            assertEquals(expected[k], next());
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
            // The first item, help, starts nothing and shows a dialog instead, whose message is
            // checked here.
            if (k == 0) {
                TextView help = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
                assertTrue(help.getText().toString().startsWith("Enable auto reply switch"));
            }
        }
        // Only the last item, exit, finishes the activity; every earlier step asserted it was
        // still running.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void optionsMenuAndFabOpenScreensAndResumeStartsMonitor() {
        MainActivity activity = start();
        // setup() runs through onResume, so the monitor service start is already recorded when
        // start() returns.
        assertEquals(NotificationCollectorMonitorService.class.getName(),
                shadowApp.getNextStartedService().getComponent().getClassName());
        int[] ids = {R.id.nav_aboutApp, R.id.nav_purchase, R.id.nav_supported_apps, R.id.nav_notWorking};
        Class<?>[] screens = {AboutActivity.class, InAppActivity.class, AppSupportedActivity.class,
                NotWorkingActivity.class};
        for (int k = 0; k < ids.length; k++) {
            // clickMenuItem gives true only when the activity handled the item.
            assertTrue(shadowOf(activity).clickMenuItem(ids[k]));
            assertEquals(screens[k].getName(), next());
        }
        activity.findViewById(R.id.fab).performClick();
        assertEquals(NotWorkingActivity.class.getName(), next());
    }
}
