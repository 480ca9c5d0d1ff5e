/*
 * Listens to every posted notification and runs it through a chain of filters: the global switch,
 * the per-app switch, the reply mode applied to the notification title as the sender's name, and
 * the group flag. Only when all of them pass is the stored default message sent back through the
 * reply action built by NotificationReplies. After that the per-app counter in StatsCounter is
 * raised. All settings are reread from preferences on each notification, so changes made on other
 * screens apply to the next one.
 */
package com.zenrolio.autoreply.NotiHandler.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.zenrolio.autoreply.R;
import com.zenrolio.autoreply.notification.model.ReplyAction;
import com.zenrolio.autoreply.notification.reply.NotificationReplies;
import com.zenrolio.autoreply.prefs.ContactStore;
import com.zenrolio.autoreply.prefs.ListPrefs;
import com.zenrolio.autoreply.prefs.MessagePrefs;
import com.zenrolio.autoreply.prefs.StatsCounter;

/**
 * Answers chat notifications with the default message through the notification's own reply
 * action, when the app's switch, the reply mode and the group flag allow it, and counts the reply.
 */
public class NotiService extends NotificationListenerService {
    private static final String CHANNEL_ID = "autoreply";

    /**
     * ServiceStarter starts this as a foreground service from Android O on, so it goes foreground
     * at once.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        startForeground(1, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.logo)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("Auto reply is running")
                .build());
        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY;
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        String app = sbn.getPackageName();
        if (!MessagePrefs.isNotiEnabled(this) || !isAppEnabled(app)) return;

        Bundle extras = sbn.getNotification().extras;
        CharSequence title = extras.getCharSequence(Notification.EXTRA_TITLE);
        // The title is taken as the sender's name; a missing title becomes "" and is checked like
        // any other name.
        if (!isSenderAllowed(title == null ? "" : title.toString())) return;
        // Group conversations are answered only when the group flag is on; a missing extra counts
        // as not a group.
        if (extras.getBoolean(Notification.EXTRA_IS_GROUP_CONVERSATION) && !ListPrefs.isGroupListEnabled(this)) return;

        String message = MessagePrefs.getDefaultMessage(this);
        ReplyAction replyAction = NotificationReplies.buildReplyAction(sbn.getNotification(), message);
        // When no reply action can be built, nothing is sent or counted.
        if (replyAction == null) return;
        try {
            replyAction.sendReply(this, message);
            // Counted only after sendReply returned without a cancelled intent.
            countReply(app);
        } catch (PendingIntent.CanceledException e) {
            Log.d("NotiService", "reply intent cancelled", e);
        }
    }

    /**
     * The switches of the supported apps screen, with the same files, keys and defaults.
     */
    private boolean isAppEnabled(String app) {
        switch (app) {
            case "com.whatsapp": return isSwitchOn("Ws", "Wse", true);
            case "com.whatsapp.w4b": return isSwitchOn("Bs", "Bse", true);
            case "com.instagram.android": return isSwitchOn("Is", "Ise", true);
            case "org.telegram.messenger": return isSwitchOn("Ts", "Tse", true);
            case "com.viber.voip": return isSwitchOn("Vs", "Vse", true);
            case "com.facebook.orca": return isSwitchOn("Ms", "Mse", true);
            // Any other package is answered only if it is the current default SMS app and its
            // switch, off by default unlike the others, is on.
            default: return app.equals(Telephony.Sms.getDefaultSmsPackage(this)) && isSwitchOn("Ds", "Dse", false);
        }
    }

    private boolean isSwitchOn(String prefsName, String key, boolean defaultValue) {
        return getSharedPreferences(prefsName, MODE_PRIVATE).getBoolean(key, defaultValue);
    }

    /**
     * Reply modes as ContactsFragment stores them: 0 everyone, 1 only my contacts, 2 all except my
     * contacts, anything else all except phone contacts.
     */
    private boolean isSenderAllowed(String sender) {
        switch (ListPrefs.getReplyList(this)) {
            case 0: return true;
            case 1: return ContactStore.containsContact(sender, this);
            case 2: return !ContactStore.containsContact(sender, this);
            default: return !isPhoneContact(sender);
        }
    }

    /**
     * Exact match on display name, so "Ann" does not match "Jo Ann"; a null cursor or any error
     * counts as not a contact, which in mode 3 means the sender is answered.
     */
    private boolean isPhoneContact(String name) {
        try {
            Cursor cursor = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                    new String[]{ContactsContract.Contacts._ID},
                    ContactsContract.Contacts.DISPLAY_NAME + " = ?", new String[]{name}, null);
            if (cursor == null) return false;
            boolean found = cursor.getCount() > 0;
            cursor.close();
            return found;
        } catch (Exception x) {
            return false;
        }
    }

    /**
     * Packages outside these six, including the default SMS app, are not counted.
     */
    private void countReply(String app) {
        switch (app) {
            case "com.whatsapp": StatsCounter.incrementWhatsappCount(this); break;
            case "com.whatsapp.w4b": StatsCounter.incrementWhatsappBusinessCount(this); break;
            case "com.instagram.android": StatsCounter.incrementInstagramCount(this); break;
            case "org.telegram.messenger": StatsCounter.incrementTelegramCount(this); break;
            case "com.viber.voip": StatsCounter.incrementTvCount(this); break;
            case "com.facebook.orca": StatsCounter.incrementMessengerCount(this); break;
        }
    }
}
