package com.zenrolio.autoreply.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class ListPrefs {
    /**
     * to check what list is enabled
     *
     * @param context: App context
     * @return: the enabled list
     */
    public static int getReplyList(Context context) {
        // Returns 0 if no list has been chosen yet. "replyList" and "groupList" both use the key
        // "list", but they are separate files, so the values never collide.
        SharedPreferences sharedPreferences = context.getSharedPreferences("replyList", Context.MODE_PRIVATE);
        return sharedPreferences.getInt("list", 0);
    }

    /**
     * to check if group list is enabled or not
     *
     * @param context: App context
     * @return: true if enabled, false otherwise
     */
    public static boolean isGroupListEnabled(Context context) {
        // Disabled unless setGroupListEnabled has stored true.
        SharedPreferences groupSharedPreferences = context.getSharedPreferences("groupList", Context.MODE_PRIVATE);
        return groupSharedPreferences.getBoolean("list", false);
    }

    /**
     * to set the state of the group list
     *
     * @param context: App context
     * @param enabled: the state of the group list (true: enabled, false: disabled)
     */
    public static void setGroupListEnabled(Context context, boolean enabled) {
        context.getSharedPreferences("groupList", Context.MODE_PRIVATE).edit().putBoolean("list", enabled).apply();
    }

    /**
     * to set the current enabled list
     *
     * @param context: App context
     * @param list:    the list state to be set
     */
    public static void setReplyList(Context context, int list) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("replyList", Context.MODE_PRIVATE);

        sharedPreferences.edit().putInt("list", list).apply();
    }
}
