/*
 * Starts the monitor service and takes the service intent it asks for. It then builds NotiService
 * from that same intent and checks that the service moves to the foreground. The notification it
 * shows must name a channel that the notification manager actually holds, so the channel has to be
 * created before the service goes foreground.
 */
package com.zenrolio.autoreply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.zenrolio.autoreply.NotiHandler.services.NotiService;
import com.zenrolio.autoreply.NotiHandler.services.NotificationCollectorMonitorService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The monitor service starts NotiService, which goes foreground on its own channel. */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveTest {
    @Test
    public void monitorStartsNotiServiceWhichGoesForeground() {
        Application app = RuntimeEnvironment.getApplication();
        // startCommand(0, 1) passes no flags and start id 1; Robolectric only records the
        // requested service, so NotiService is built by hand below.
        Robolectric.buildService(NotificationCollectorMonitorService.class).create().startCommand(0, 1);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NotiService.class.getName(), started.getComponent().getClassName());

        NotiService service = Robolectric.buildService(NotiService.class, started).create().startCommand(0, 1).get();
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertNotNull(shown);
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel(shown.getChannelId()));
    }
}
