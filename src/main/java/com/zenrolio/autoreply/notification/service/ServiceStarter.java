/*
 * Starts NotiService from any Context, reusing one Intent cached in a static field; on Android O
 * and later it starts it as a foreground service.
 */
package com.zenrolio.autoreply.notification.service;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.zenrolio.autoreply.NotiHandler.services.NotiService;

public class ServiceStarter {
    // log tag
    public static final String logTag = "a";
    /**
     * Static, so it is shared by every ServiceStarter and keeps the Intent built from the first
     * context passed in.
     */
    private static Intent serviceIntent = null;

    /*
    check if the serviceIntent is null
    if it is null create an instance of it
     */
    private void ensureServiceIntent(Context context) {
        if (serviceIntent == null) {
            serviceIntent = new Intent(context, NotiService.class);
        }

    }

    /*
    start noti-service
     */
    public void startNotiService(Context context) {

        if (context == null) {
            return;
        }
        ensureServiceIntent(context);
        // From Android O the platform requires startForegroundService for background starts, and
        // the service must then call startForeground soon after.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(serviceIntent);
        } else {
            context.startService(serviceIntent);
        }
        Log.d(logTag, "ProcessMainClass: start service go!!!!");
    }

}
