package com.zenrolio.autoreply.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Each counter lives in its own prefs file (statW, statWB, statI, statM, statT, statTV, statDM)
 * under the key "count". Each reads 0 until first written.
 */
public class StatsCounter {
    /**
     * to retrieve the count of auto-replies to WhatsApp Business that got sent
     *
     * @param context: App context
     * @return: the count
     */
    public static int getWhatsappBusinessCount(Context context) {
        SharedPreferences countShared = context.getSharedPreferences("statWB", Context.MODE_PRIVATE);
        return countShared.getInt("count", 0);
    }

    /**
     * to retrieve the count of auto-replies to Instagram direct messages that got sent
     *
     * @param context: App context
     * @return: the count
     */
    public static int getInstagramCount(Context context) {
        SharedPreferences countShared = context.getSharedPreferences("statI", Context.MODE_PRIVATE);
        return countShared.getInt("count", 0);
    }

    /**
     * to retrieve the count of auto-replies to Facebook Messengers that got sent
     *
     * @param context: App context
     * @return: the count
     */
    public static int getMessengerCount(Context context) {
        SharedPreferences countShared = context.getSharedPreferences("statM", Context.MODE_PRIVATE);
        return countShared.getInt("count", 0);
    }

    /**
     * to retrieve the count of auto-replies to Telegram that got sent
     *
     * @param context: App context
     * @return: the count
     */
    public static int getTelegramCount(Context context) {
        SharedPreferences countShared = context.getSharedPreferences("statT", Context.MODE_PRIVATE);
        return countShared.getInt("count", 0);
    }

    /**
     * to retrieve the count of sent auto-replies
     *
     * @param context: App context
     * @return: the count
     */
    public static int getTvCount(Context context) {
        SharedPreferences countShared = context.getSharedPreferences("statTV", Context.MODE_PRIVATE);
        return countShared.getInt("count", 0);
    }

    /**
     * to retrieve the count of auto-replies to WhatsApp that got sent
     *
     * @param context: App context
     * @return: the count
     */
    public static int getWhatsappCount(Context context) {
        SharedPreferences countShared = context.getSharedPreferences("statW", Context.MODE_PRIVATE);
        return countShared.getInt("count", 0);
    }

    /**
     * to increment the count of auto-replies to WhatsApp Business sent
     *
     * @param context: App context
     */
    public static void incrementWhatsappBusinessCount(Context context) {
        // Reads the current value and writes value + 1. apply() updates the in-memory copy at
        // once, so a following getter call already sees the new count. At Integer.MAX_VALUE the
        // increment wraps to Integer.MIN_VALUE.
        int count = getWhatsappBusinessCount(context);
        count++;
        SharedPreferences countShared = context.getSharedPreferences("statWB", Context.MODE_PRIVATE);
        countShared.edit().putInt("count", count).apply();
    }

    /**
     * to increment the count of auto-replies to Instagram direct messages sent
     *
     * @param context: App context
     */
    public static void incrementInstagramCount(Context context) {
        // Same read-then-write pattern on "statI". A counter that was never written goes from the
        // default 0 to 1.
        int count = getInstagramCount(context);
        count++;
        SharedPreferences countShared = context.getSharedPreferences("statI", Context.MODE_PRIVATE);
        countShared.edit().putInt("count", count).apply();
    }

    /**
     * to increment the count of auto-replies to messenger messages sent
     *
     * @param context: App context
     */
    public static void incrementMessengerCount(Context context) {
        int count = getMessengerCount(context);
        count++;
        SharedPreferences countShared = context.getSharedPreferences("statM", Context.MODE_PRIVATE);
        countShared.edit().putInt("count", count).apply();
    }

    /**
     * to increment the count of auto-replies to telegram messages sent
     *
     * @param context: App context
     */
    public static void incrementTelegramCount(Context context) {
        int count = getTelegramCount(context);
        count++;
        SharedPreferences countShared = context.getSharedPreferences("statT", Context.MODE_PRIVATE);
        countShared.edit().putInt("count", count).apply();
    }

    /**
     * to increment the count of sent auto replies
     *
     * @param context: App context
     */
    public static void incrementTvCount(Context context) {
        // "statTV" is separate from the per-app files, so it moves only when this method or
        // setTvCount is called.
        int count = getTvCount(context);
        count++;
        SharedPreferences countShared = context.getSharedPreferences("statTV", Context.MODE_PRIVATE);
        countShared.edit().putInt("count", count).apply();
    }

    /**
     * to increment the count of auto-replies to WhatsApp messages sent
     *
     * @param context: App context
     */
    public static void incrementWhatsappCount(Context context) {
        int count = getWhatsappCount(context);
        count++;
        SharedPreferences countShared = context.getSharedPreferences("statW", Context.MODE_PRIVATE);
        countShared.edit().putInt("count", count).apply();
    }

    /**
     * to manually set the count of auto-replies to WhatsApp Business that got sent
     *
     * @param context: App context
     * @param count:   new count value
     */
    public static void setWhatsappBusinessCount(Context context, int count) {
        // Setters overwrite without a range check, so negative values are stored as given and
        // later increments continue from them.
        SharedPreferences sharedPreferences = context.getSharedPreferences("statWB", Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt("count", count).apply();
    }

    /**
     * to manually set the count of auto-replies to direct messages that got sent
     *
     * @param context: App context
     * @param count:   new count value
     */
    public static void setDirectMessageCount(Context context, int count) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("statDM", Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt("count", count).apply();
    }

    /**
     * to manually set the count of auto-replies to Instagram Messages that got sent
     *
     * @param context: App context
     * @param count:   new count value
     */
    public static void setInstagramCount(Context context, int count) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("statI", Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt("count", count).apply();
    }

    /**
     * to manually set the count of auto-replies to Facebook Messengers that got sent
     *
     * @param context: App context
     * @param count:   new count value
     */
    public static void setMessengerCount(Context context, int count) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("statM", Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt("count", count).apply();
    }

    /**
     * to manually set the count of auto-replies to Telegram that got sent
     *
     * @param context: App context
     * @param count:   new count value
     */
    public static void setTelegramCount(Context context, int count) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("statT", Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt("count", count).apply();
    }

    /**
     * to manually set the count of sent auto-replies
     *
     * @param context: App context
     * @param count:   new count value
     */
    public static void setTvCount(Context context, int count) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("statTV", Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt("count", count).apply();
    }

    /**
     * to manually set the count of auto-replies to WhatsApp Messages that got sent
     *
     * @param context: App context
     * @param count:   new count value
     */
    public static void setWhatsappCount(Context context, int count) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("statW", Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt("count", count).apply();
    }
}
