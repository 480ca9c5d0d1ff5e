/*
 * Feeds hand-built StatusBarNotification objects straight into NotiService.onNotificationPosted
 * and counts the replies as the broadcasts Robolectric records. post() gives each notification a
 * reply action backed by a broadcast PendingIntent. Firing that action adds to
 * getBroadcastIntents(), which keeps growing, so every assertion checks a running total and not a
 * count per call. setUp() turns the global flag on, so each test switches off only what it checks.
 */
package com.zenrolio.autoreply;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import com.zenrolio.autoreply.NotiHandler.services.NotiService;
import com.zenrolio.autoreply.prefs.ContactStore;
import com.zenrolio.autoreply.prefs.ListPrefs;
import com.zenrolio.autoreply.prefs.MessagePrefs;
import com.zenrolio.autoreply.prefs.StatsCounter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephony;

/** NotiService answers chat notifications through their reply action, by switch, reply mode and group flag. */
@RunWith(RobolectricTestRunner.class)
public class NotiServiceTest {
    private static final String KEY = "quick_reply";
    private final Application app = RuntimeEnvironment.getApplication();
    private NotiService service;

    /** Phone contacts: one row only when the selection argument is "Alice". */
    public static class PhoneContacts extends ContentProvider {
        /**
         * Records the selection arguments of the last query, so a test can check which sender name
         * was looked up.
         */
        static String[] lastArgs;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] args, String o) {
            lastArgs = args;
            MatrixCursor c = new MatrixCursor(p);
            // The single value fits a one-column projection; one row marks the name as a phone
            // contact and no row marks it as unknown.
            if (args != null && "Alice".equals(args[0])) c.addRow(new Object[]{1});
            return c;
        }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Phone contacts as the phone serves them to an app without READ_CONTACTS. */
    public static class RefusingContacts extends PhoneContacts {
        @Override public Cursor query(Uri u, String[] p, String s, String[] args, String o) {
            // Models a lookup refused for lack of the contacts permission; the test below expects
            // the reply to go out anyway.
            throw new SecurityException("Permission Denial: requires android.permission.READ_CONTACTS");
        }
    }

    @Before
    public void setUp() {
        service = Robolectric.buildService(NotiService.class).create().get();
        MessagePrefs.setNotiEnabled(app, true);
    }

    /** Posts a notification and returns the number of replies sent so far. */
    private int post(String pkg, String title, boolean group, boolean withReply) {
        Notification.Builder b = new Notification.Builder(app, "c").setContentTitle(title);
        if (withReply) {
            PendingIntent pi = PendingIntent.getBroadcast(app, 0,
                    new Intent("reply").setPackage(pkg), PendingIntent.FLAG_MUTABLE);
            b.addAction(new Notification.Action.Builder(null, "Reply", pi)
                    .addRemoteInput(new RemoteInput.Builder(KEY).setLabel("Reply").build()).build());
        }
        Notification n = b.build();
        n.extras.putBoolean(Notification.EXTRA_IS_GROUP_CONVERSATION, group);
        service.onNotificationPosted(new StatusBarNotification(pkg, pkg, 1, null, 0, 0, n,
                Process.myUserHandle(), null, 0));
        return shadowOf(app).getBroadcastIntents().size();
    }

    @Test
    public void whatsappMessageGetsDefaultMessageThroughReplyActionAndIsCounted() {
        assertEquals(1, post("com.whatsapp", "Alice", false, true));
        Intent sent = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("reply", sent.getAction());
        // The reply text is read back from the broadcast under the same RemoteInput key that the
        // action declared.
        assertEquals(MessagePrefs.getDefaultMessage(app),
                RemoteInput.getResultsFromIntent(sent).getCharSequence(KEY).toString());
        assertEquals(1, StatsCounter.getWhatsappCount(app));
    }

    @Test
    public void noReplyWhenFlagOffAppSwitchOffUnknownPackageOrNoReplyAction() {
        MessagePrefs.setNotiEnabled(app, false);
        assertEquals(0, post("com.whatsapp", "Alice", false, true));
        MessagePrefs.setNotiEnabled(app, true);
        // Turns off the per-app switch, kept under key Wse in preference file Ws, then restores
        // it, so each remaining case tests one cause.
        app.getSharedPreferences("Ws", 0).edit().putBoolean("Wse", false).commit();
        assertEquals(0, post("com.whatsapp", "Alice", false, true));
        app.getSharedPreferences("Ws", 0).edit().putBoolean("Wse", true).commit();
        assertEquals(0, post("com.example.chat", "Alice", false, true));
        assertEquals(0, post("com.whatsapp", "Alice", false, false));
        assertEquals(0, StatsCounter.getWhatsappCount(app));
    }

    @Test
    public void replyModeExcludesSendersByContactListOrPhoneContacts() {
        // Mode 1 answers only senders on the app's list, so the first post is ignored and the one
        // after adding is answered; mode 2 skips listed senders, so the count stays at 1.
        ListPrefs.setReplyList(app, 1);
        assertEquals(0, post("com.whatsapp", "Alice", false, true));
        ContactStore.addContact("Alice", app);
        assertEquals(1, post("com.whatsapp", "Alice", false, true));
        ListPrefs.setReplyList(app, 2);
        assertEquals(1, post("com.whatsapp", "Alice", false, true));

        Robolectric.setupContentProvider(PhoneContacts.class, "com.android.contacts");
        // Mode 3 skips senders the phone knows: the provider's row for the known name keeps the
        // count at 1, while an unknown name gets no row and is answered, making 2.
        ListPrefs.setReplyList(app, 3);
        assertEquals(1, post("com.whatsapp", "Alice", false, true));
        assertArrayEquals(new String[]{"Alice"}, PhoneContacts.lastArgs);
        assertEquals(2, post("com.whatsapp", "Bob", false, true));
        assertEquals(2, StatsCounter.getWhatsappCount(app));
    }

    @Test
    public void exceptPhoneContactsModeAnswersWhenContactsLookupIsRefused() {
        Robolectric.setupContentProvider(RefusingContacts.class, "com.android.contacts");
        ListPrefs.setReplyList(app, 3);
        // A refused lookup counts as not a contact, so the sender is answered and the error does
        // not stop the reply.
        assertEquals(1, post("com.whatsapp", "Alice", false, true));
        assertEquals(1, StatsCounter.getWhatsappCount(app));
    }

    @Test
    public void groupConversationRepliedOnlyWhenGroupFlagIsOn() {
        assertEquals(0, post("com.whatsapp", "Team", true, true));
        ListPrefs.setGroupListEnabled(app, true);
        assertEquals(1, post("com.whatsapp", "Team", true, true));
    }

    @Test
    public void defaultSmsAppRepliedOnlyWhenItsSwitchIsOn() {
        // Robolectric's default SMS package decides which posting package counts as the SMS app;
        // its switch, key Dse in file Ds, starts off.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.example.sms");
        assertEquals(0, post("com.example.sms", "Alice", false, true));
        app.getSharedPreferences("Ds", 0).edit().putBoolean("Dse", true).commit();
        assertEquals(1, post("com.example.sms", "Alice", false, true));
    }
}
