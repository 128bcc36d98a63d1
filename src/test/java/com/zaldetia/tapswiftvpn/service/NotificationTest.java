/*
 * Follows the notification from SplashActivity to its tap. Creating the splash requests
 * NotificationService, with the notification text as the "title" extra. The test runs that service
 * itself and inspects the notification it posts. It then fires the notification's content intent.
 * The broadcast reaches NotificationReceiver once the main looper idles, and the activity the
 * receiver starts must be SplashActivity as a new task.
 */
package com.zaldetia.tapswiftvpn.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.zaldetia.swiftvpnc.R;
import com.zaldetia.tapswiftvpn.receiver.NotificationReceiver;
import com.zaldetia.tapswiftvpn.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Job 8, first half: the ongoing notification the splash starts, and its tap. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    @Test
    public void splashPostsOngoingNotificationWhoseTapOpensSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // create() is enough to make the service request; the splash is destroyed at once, since
        // only its service intent is needed.
        Robolectric.buildActivity(SplashActivity.class).create().destroy();
        // Robolectric only records a started service; nothing runs until buildService below.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(NotificationService.class.getName(), start.getComponent().getClassName());
        String title = app.getString(R.string.notification_msg);
        assertEquals(title, start.getStringExtra("title"));

        // Android runs the started service
        ServiceController<NotificationService> service = Robolectric.buildService(NotificationService.class, start).create().startCommand(0, 1);
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertNotEquals(0, notification.flags & Notification.FLAG_ONGOING_EVENT);
        assertEquals(title, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull(notification.contentView);
        // The service stops itself after posting, while the notification stays, since it is
        // ongoing.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());

        // the tap: its broadcast reaches NotificationReceiver, which opens the app through the splash
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NotificationReceiver.class.getName(), tap.getComponent().getClassName());
        notification.contentIntent.send();
        // send() posts the broadcast, and idling the main looper delivers it to the receiver.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        // An activity started from a receiver's context needs FLAG_ACTIVITY_NEW_TASK, so the flag
        // must be set.
        assertNotEquals(0, opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
