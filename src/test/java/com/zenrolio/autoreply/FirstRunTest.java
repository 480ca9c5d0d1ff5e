/*
 * Checks that MainActivity's first start asks to ignore battery optimisation and, when a known
 * vendor auto-start screen is installed, offers a dialog that opens that screen. It also checks
 * that a second start does neither.
 */
package com.zenrolio.autoreply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenrolio.autoreply.prefs.FirstRunPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

/** First-run battery-optimisation request and auto-start dialog, never again after. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);

    private void assertBatteryRequest() {
        Intent battery = shadowApp.getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, battery.getAction());
        // The request names this app's own package in a package: URI.
        assertEquals("package:com.zenrolio.autoreply", battery.getDataString());
    }

    @Test
    public void firstStartRequestsBatteryAndAutoStartOnceWhenVendorScreenExists() {
        ComponentName screen = new ComponentName("com.vivo.permissionmanager",
                "com.vivo.permissionmanager.activity.BgStartUpManagerActivity");
        // Registers the vendor screen so the auto-start dialog has an activity to open.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(screen);

        Robolectric.buildActivity(MainActivity.class).setup();
        assertBatteryRequest();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        assertEquals("Auto Start Permission", title.getText().toString());
        // Accepting the dialog opens the registered vendor screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen, shadowApp.getNextStartedActivity().getComponent());
        // After the first start the first-run flag is off, so later starts skip both steps.
        assertFalse(FirstRunPrefs.isFirstTime(app));

        Robolectric.buildActivity(MainActivity.class).setup();
        // The second start launches no new activity.
        assertNull(shadowApp.getNextStartedActivity());
        // Still only the one dialog from the first start.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void firstStartWithoutVendorScreenShowsNoAutoStartDialog() {
        Robolectric.buildActivity(MainActivity.class).setup();
        assertBatteryRequest();
        // Without any known vendor screen, only the battery request is made.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
