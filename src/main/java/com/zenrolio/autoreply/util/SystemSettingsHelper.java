/*
 * Static helpers that check and open the Android system settings the app relies on: notification
 * listener access, the listener and all-apps settings screens, the battery-optimization exemption
 * prompt, and an activity given by class. Every launch adds FLAG_ACTIVITY_NEW_TASK, so callers can
 * pass a non-Activity context such as a service or application context. No state is kept between
 * calls.
 */
package com.zenrolio.autoreply.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.widget.Toast;

public class SystemSettingsHelper {


    public static boolean isNotificationListenerEnabled(Context context) {
        String pkgName = context.getPackageName();
        // The secure setting stores the enabled listener components as one flattened string, so
        // the check is a substring match on the package name. The setting is null when no listener
        // has been enabled, which gives false.
        final String flat = Settings.Secure.getString(context.getContentResolver(),
                                                      "enabled_notification_listeners");
        if (flat != null) {
            return flat.contains(pkgName);
        }
        return false;
    }

    public static void openNotificationListenerSettings(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // jumps to the catch block, which logs a stack trace
            throw new Exception();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("BatteryLife")
    public static void requestIgnoreBatteryOptimization(Context context) {
        try {
            // The exemption check and its request screen exist only from API 23. On older
            // releases, or when the power service is unavailable, the method does nothing, and any
            // exception from the launch is swallowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Intent intent = new Intent();
                String packageName = context.getPackageName();
                PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                if (pm != null) {
                    if (!pm.isIgnoringBatteryOptimizations(packageName)) {
                        intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.parse("package:" + packageName));
                        context.startActivity(intent);
                    } else {
                        // The app is already exempt, so no prompt is shown, only a short toast.
                        Toast.makeText(context, "Ok Battery Optimization for this app", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (Exception ignored) {

        }
    }

    public static void openActivity(Context context, Class c) {
        Intent intent = new Intent(context, c);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openAppSettings(Context context) {

        Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
