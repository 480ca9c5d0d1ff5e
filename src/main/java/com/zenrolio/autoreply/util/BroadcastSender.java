/*
 * Each of the three static helpers sends a parameterless app-wide broadcast with its own fixed
 * action string. Receivers registered for that action can then refresh messages, refresh contacts
 * or reset. No extras or target package are set.
 */
package com.zenrolio.autoreply.util;

import android.content.Context;
import android.content.Intent;

public class BroadcastSender {

    public static void sendMessageBroadcast(Context context)
    {
        Intent intent = new Intent("com.markhorapps.autoreply.message");
        context.sendBroadcast(intent);
    }

    public static void sendContactBroadcast(Context context)
    {
        Intent intent = new Intent("com.markhorapps.autoreply.contact");
        context.sendBroadcast(intent);
    }

    public static void sendResetBroadcast(Context context)
    {
        Intent intent = new Intent("com.markhorapps.autoreply.reset");
        context.sendBroadcast(intent);
    }
}
