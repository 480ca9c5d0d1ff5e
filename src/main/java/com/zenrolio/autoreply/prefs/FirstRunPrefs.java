package com.zenrolio.autoreply.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class FirstRunPrefs {
    /**
     * to check if the app runs for the first time
     *
     * @param context: App context
     * @return: true if first time else false
     */
    public static boolean isFirstTime(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("firstTime", Context.MODE_PRIVATE);
        // Defaults to true until setFirstTime stores a value, so a fresh install reports a first
        // run.
        return sharedPreferences.getBoolean("isFirstTime", true);
    }

    /**
     * to set the first time flag
     *
     * @param context: App context
     * @param state:   the new value of the first time flag
     */
    public static void setFirstTime(Context context, boolean state) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("firstTime", Context.MODE_PRIVATE);
        // apply() updates the in-memory value at once and writes to disk asynchronously.
        sharedPreferences.edit().putBoolean("isFirstTime", state).apply();
    }
}
