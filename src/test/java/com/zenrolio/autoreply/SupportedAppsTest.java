/*
 * Checks the seven app switches on both the standalone screen and the Supported apps tab, with IDS
 * and FILES paired by index. flipAll() asserts each switch's shown state, clicks it, and reads the
 * stored boolean back from the file named in FILES, under that name plus e. Its flag picks the
 * expected start: defaults on the screen, or the opposite values the tab test seeds.
 */
package com.zenrolio.autoreply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.app.Dialog;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.zenrolio.autoreply.Activities.AppSupportedActivity;
import com.zenrolio.autoreply.fragments.SupportedAppsFragment;
import com.zenrolio.autoreply.prefs.FirstRunPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The seven app switches on the Supported apps screen and tab. */
@RunWith(RobolectricTestRunner.class)
public class SupportedAppsTest {
    private static final int[] IDS = {R.id.BWSwitch, R.id.WSwitch, R.id.ISwitch, R.id.TSwitch,
            R.id.TVSwitch, R.id.MSwitch, R.id.DSwitch};
    private static final String[] FILES = {"Bs", "Ws", "Is", "Ts", "Vs", "Ms", "Ds"};
    private final Application app = RuntimeEnvironment.getApplication();

    private void flipAll(View root, boolean fromDefaults) {
        for (int i = 0; i < 7; i++) {
            // With defaults the first six start on and the last off; the tab test stores the
            // reverse, so this one expression gives the expected state in both.
            boolean shown = (i < 6) == fromDefaults;
            Switch s = root.findViewById(IDS[i]);
            assertEquals(FILES[i], shown, s.isChecked());
            s.performClick();
            // The shown value is also the default given to getBoolean, so a missing key fails the
            // check.
            assertEquals(FILES[i], !shown,
                    app.getSharedPreferences(FILES[i], 0).getBoolean(FILES[i] + "e", shown));
        }
    }

    @Test
    public void screenStartsFromDefaultsStoresTogglesAndWarnsOnDefaultSms() {
        AppSupportedActivity a = Robolectric.buildActivity(AppSupportedActivity.class).setup().get();
        flipAll(a.getWindow().getDecorView(), true);
        Dialog d = ShadowDialog.getLatestDialog();
        // Switching the last app on from the standalone screen raises this dialog; the tab test
        // asserts that none appears.
        assertEquals("Extra Cost alert", ((TextView) d.findViewById(R.id.alertTitle)).getText().toString());
    }

    @Test
    public void tabShowsStoredValuesWithoutWarningAndStoresToggles() {
        for (int i = 0; i < 7; i++) {
            app.getSharedPreferences(FILES[i], 0).edit().putBoolean(FILES[i] + "e", i == 6).commit();
        }
        FirstRunPrefs.setFirstTime(app, false);
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = m.getSupportFragmentManager().getFragments().stream()
                .filter(SupportedAppsFragment.class::isInstance).findFirst().get().getView();
        flipAll(tab, false);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
