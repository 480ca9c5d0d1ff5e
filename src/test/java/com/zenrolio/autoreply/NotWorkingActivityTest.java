/*
 * Builds the Not working screen and clicks its buttons, reading through click() the next activity
 * each one starts. The battery, notification and app-settings buttons must each start their
 * settings action. Once Robolectric's PowerManager reports the app as already exempt, the battery
 * button must toast instead. okOnAutoStartDialog() confirms the auto-start dialog and returns
 * whatever it then starts.
 */
package com.zenrolio.autoreply;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenrolio.autoreply.Activities.NotWorkingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Not working screen's settings shortcuts and auto-start dialog. */
@RunWith(RobolectricTestRunner.class)
public class NotWorkingActivityTest {
    /**
     * JUnit creates a new test instance for each test method, so every test gets a fresh screen.
     */
    private final NotWorkingActivity screen = Robolectric.buildActivity(NotWorkingActivity.class).setup().get();

    private Intent click(int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void settingsButtonsStartTheirSettingsScreens() {
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, click(R.id.btnBatteryAccess).getAction());
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, click(R.id.btnNotification).getAction());
        assertEquals(Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS, click(R.id.btnAppSetting).getAction());

        shadowOf(screen.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(screen.getPackageName(), true);
        // With the exemption set the button starts nothing, so click() returns null.
        assertNull(click(R.id.btnBatteryAccess));
        assertEquals("Ok Battery Optimization for this app", ShadowToast.getTextOfLatestToast());
    }

    private Intent okOnAutoStartDialog() {
        // The button itself starts nothing; it only opens the dialog.
        assertNull(click(R.id.btnAutoStart));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Auto Start Permission", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void autoStartOkOpensVendorScreenOnlyWhenOneResolves() {
        // With no vendor screen known to the package manager, OK starts nothing; once one
        // component is registered, OK starts exactly that component.
        assertNull(okOnAutoStartDialog());
        ComponentName vivo = new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity");
        shadowOf(screen.getPackageManager()).addActivityIfNotPresent(vivo);
        assertEquals(vivo, okOnAutoStartDialog().getComponent());
    }
}
