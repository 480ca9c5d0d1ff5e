/*
 * Restarts NotiService through ServiceStarter each time it is started, and asks to be recreated if
 * it is killed.
 */
package com.zenrolio.autoreply.NotiHandler.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zenrolio.autoreply.notification.service.ServiceStarter;

/**
 * Started from MainActivity.onResume; keeps NotiService running by starting it again.
 */
public class NotificationCollectorMonitorService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new ServiceStarter().startNotiService(this);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Only ever started, never bound, so it returns no binder.
        return null;
    }
}
