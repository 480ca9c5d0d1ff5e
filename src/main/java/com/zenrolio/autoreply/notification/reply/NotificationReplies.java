/*
 * Locates a notification action whose remote input looks like a reply field and wraps it as a
 * ReplyAction carrying the reply message. On Android N and later the notification's own actions
 * are searched first. If none matches, or on older releases, the wearable extender's actions are
 * searched with a looser rule that also accepts result keys containing "input".
 */
package com.zenrolio.autoreply.notification.reply;

import android.app.Notification;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationCompat.Action;
import androidx.core.app.NotificationCompat.WearableExtender;
import androidx.core.app.RemoteInput;

import com.zenrolio.autoreply.notification.model.ReplyAction;

public class NotificationReplies {
    private static final String[] replyKeywords = new String[]{"reply", "android.intent.extra.text"};
    private static final CharSequence inputKeyword = "input";

    /**
     * Returns the first action, in notification order, that has any remote input whose result key
     * passes isReplyKey, or null.
     */
    private static Action findReplyAction(Notification notification) {
        for (int i = 0; i < NotificationCompat.getActionCount(notification); i++) {
            Action action = NotificationCompat.getAction(notification, i);

            if (action.getRemoteInputs() != null)
                for (int j = 0; j < action.getRemoteInputs().length; j++)
                    if (isReplyKey(action.getRemoteInputs()[j].getResultKey())) return action;
        }
        return null;
    }

    public static ReplyAction buildReplyAction(Notification notification, String replyMessage) {
        Action action = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            action = findReplyAction(notification);
        }

        if (action == null) action = findReplyActionLegacy(notification);

        // No reply-capable action means no reply, so callers get null instead of a ReplyAction.
        if (action == null) return null;

        return new ReplyAction(action, replyMessage, true);
    }

    // searches the wearable extender's actions for a reply input
    private static Action findReplyActionLegacy(Notification notification) {
        WearableExtender wearableExtender = new WearableExtender(notification);

        for (Action action : wearableExtender.getActions()) {
            if (action.getRemoteInputs() != null)
                for (int j = 0; j < action.getRemoteInputs().length; j++) {
                    RemoteInput remoteInput = action.getRemoteInputs()[j];
                    if (isReplyKey(remoteInput.getResultKey())) return action;
                    // Looser legacy-only rule: a key such as "voice_input" lowercases to text
                    // containing "input" and is accepted too.
                    if (remoteInput.getResultKey().toLowerCase().contains(inputKeyword))
                        return action;
                }
        }

        return null;
    }

    /**
     * Case-insensitive substring test: "KEY_REPLY_TEXT" lowercases to "key_reply_text", which
     * contains "reply", so it matches; null or empty keys return false.
     */
    private static boolean isReplyKey(String key) {
        if (TextUtils.isEmpty(key)) return false;
        key = key.toLowerCase();
        for (String possibility : replyKeywords) {
            if (key.contains(possibility)) return true;
        }
        return false;
    }
}
