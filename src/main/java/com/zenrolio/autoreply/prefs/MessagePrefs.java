package com.zenrolio.autoreply.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class MessagePrefs {
    /**
     * to retrieve the default auto-reply message
     *
     * @param context: App context
     * @return: the default auto-reply message
     */
    public static String getDefaultMessage(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("defaultMessage", Context.MODE_PRIVATE);
        // The fallback text is returned but not saved. It is persisted only once setDefaultMessage
        // is called.
        return sharedPreferences.getString("defaultMessage", "Hey there! I am using AutoReply app.");
    }

    /**
     * to check if notifications are enabled
     *
     * @param context: App context
     * @return: true if enabled, false otherwise
     */
    public static boolean isNotiEnabled(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("noti", Context.MODE_PRIVATE);
        // Notifications count as disabled until setNotiEnabled stores true.
        return sharedPreferences.getBoolean("IsNotiEnable", false);
    }

    /**
     * to set the default auto-reply message
     *
     * @param context: App context
     * @param message: the new default auto-reply message
     */
    public static void setDefaultMessage(Context context, String message) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("defaultMessage", Context.MODE_PRIVATE);
        // Storing null removes the key, after which the fallback text is returned again.
        sharedPreferences.edit().putString("defaultMessage", message).apply();
    }

    /**
     * to set the state of the notifications
     *
     * @param context: App context
     * @param state:   the state of the notifications (true: enabled, false: disabled)
     */
    public static void setNotiEnabled(Context context, boolean state) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("noti", Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean("IsNotiEnable", state).apply();
    }
}
