/*
 * A connectivity broadcast makes the app start OtopGameService. The test builds the service from
 * that started intent and runs a start command. It then runs a second command with a null intent
 * and waits for exactly one notification, which must carry the server's notice title.
 */
package com.solvemex.gamesdk.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class NoticesTest {

    @Test
    public void aConnectivityChangePostsTheServersNotice() throws Exception {
        TestSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper delivers the broadcast to its receiver, which queues the service
        // start read next.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        OtopGameService service = Robolectric.buildService(OtopGameService.class, started).create().startCommand(0, 1).get();
        // A sticky service is restarted with a null intent, so onStartCommand must handle null
        // here.
        service.onStartCommand(null, 0, 2); // restarted as sticky

        NotificationManager manager = app.getSystemService(NotificationManager.class);
        TestSupport.idleUntil(() -> shadowOf(manager).size() == 1);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("每日登入禮", notification.extras.getString(Notification.EXTRA_TITLE));
    }
}
