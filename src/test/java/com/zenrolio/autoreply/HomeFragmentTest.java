/*
 * Launches MainActivity under Robolectric with the counters and default message already written to
 * the preference helpers, then checks the Home tab's views against those values. start() clears
 * the first-run flag and runs the full lifecycle, and home() finds the tab's view. answerReset()
 * presses Reset, answers the newest dialog and drains the main looper, so the work it posts has
 * run before any assertion. Values must be seeded before start(), since the tab is checked
 * straight after setup.
 */
package com.zenrolio.autoreply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenrolio.autoreply.Activities.EditdefaultMessageActivity;
import com.zenrolio.autoreply.fragments.HomeFragment;
import com.zenrolio.autoreply.prefs.FirstRunPrefs;
import com.zenrolio.autoreply.prefs.MessagePrefs;
import com.zenrolio.autoreply.prefs.StatsCounter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The Home tab's counters, default message, auto-reply switch, Edit and Reset. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityController<MainActivity> start() {
        // Cleared before every build so each launch takes the not-first-run path.
        FirstRunPrefs.setFirstTime(app, false);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static View home(MainActivity a) {
        // get() throws NoSuchElementException when no HomeFragment is attached, which fails the
        // test at once.
        return a.getSupportFragmentManager().getFragments().stream()
                .filter(HomeFragment.class::isInstance).findFirst().get().getView();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void answerReset(View v, int button) {
        v.findViewById(R.id.btnReset).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsCountersTotalAndMessageAndResetsOnlyOnYes() {
        StatsCounter.setWhatsappCount(app, 3);
        StatsCounter.setWhatsappBusinessCount(app, 1);
        StatsCounter.setInstagramCount(app, 5);
        StatsCounter.setTelegramCount(app, 2);
        StatsCounter.setMessengerCount(app, 4);
        StatsCounter.setTvCount(app, 7);
        MessagePrefs.setDefaultMessage(app, "Busy now");
        MainActivity a = start().get();
        View v = home(a);
        // The total, 15, is 3+1+5+2+4 from the five shown counters; the TV count of 7 is seeded
        // but not added.
        assertEquals("3 1 5 2 4 = 15", text(v, R.id.txtWCount) + " " + text(v, R.id.txtWBCount) + " "
                + text(v, R.id.txtICount) + " " + text(v, R.id.txtTCount) + " " + text(v, R.id.txtMCount)
                + " = " + text(v, R.id.txtTotalCount));
        assertEquals("Busy now", text(v, R.id.txtDefaultMessage));

        v.findViewById(R.id.btnEdit).performClick();
        assertEquals(EditdefaultMessageActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        answerReset(v, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Canceled", ShadowToast.getTextOfLatestToast());
        // Cancelling leaves the stored counts as they were.
        assertEquals(3, StatsCounter.getWhatsappCount(app));

        answerReset(v, DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, StatsCounter.getWhatsappCount(app) + StatsCounter.getWhatsappBusinessCount(app)
                + StatsCounter.getInstagramCount(app) + StatsCounter.getTelegramCount(app)
                + StatsCounter.getMessengerCount(app) + StatsCounter.getTvCount(app));
        // Right after Yes the stored counts are all zero, yet the total still reads 15; the views
        // only update once the looper has run a second of delayed work.
        assertEquals("15", text(v, R.id.txtTotalCount));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("0", text(v, R.id.txtWCount));
        assertEquals("0", text(v, R.id.txtTotalCount));
    }

    @Test
    public void switchAsksForNotificationAccessAndFollowsIt() {
        ActivityController<MainActivity> c = start();
        Switch s = home(c.get()).findViewById(R.id.notiSwitch);
        s.performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(MessagePrefs.isNotiEnabled(app));
        // Resuming re-checks notification access, which the secure setting does not yet grant, so
        // the switch and the stored flag both fall back to off.
        c.pause().resume();
        assertFalse(s.isChecked());
        assertFalse(MessagePrefs.isNotiEnabled(app));

        // Naming the listener service in this secure setting makes the next fresh launch see
        // access as granted, so clicking turns the flag on without opening settings.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                app.getPackageName() + "/.NotiHandler.services.NotiService");
        s = home(start().get()).findViewById(R.id.notiSwitch);
        assertFalse(s.isChecked());
        s.performClick();
        assertTrue(MessagePrefs.isNotiEnabled(app));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(((Switch) home(start().get()).findViewById(R.id.notiSwitch)).isChecked());
    }

    @Test
    public void recreatedTabsKeepOneReceiverPerBroadcast() {
        start().recreate();
        // recreate() must drop the old activity's receivers, leaving exactly one per action, three
        // in all.
        long registered = shadowOf(app).getRegisteredReceivers().stream()
                .filter(w -> w.intentFilter.hasAction("com.markhorapps.autoreply.message")
                        || w.intentFilter.hasAction("com.markhorapps.autoreply.reset")
                        || w.intentFilter.hasAction("com.markhorapps.autoreply.contact")).count();
        assertEquals(3, registered);
    }
}
