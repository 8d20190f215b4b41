/*
 * Delivers the same GCM message twice and checks that one notification is shown, titled with the
 * app name, carrying the message text and opening the dashboard. deliver goes through the real
 * broadcast, then runs the started GcmIntentService's onHandleIntent directly on the test thread.
 */
package de.elmenex.messeapp.core.gcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import de.elmenex.messeapp.core.StringResourceIds;
import de.quarilia.guide.drawer.BrandingDashboardActivity;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void showsEachMessageOnceAndOpensTheStartActivity() {
        deliver("m-17", "Hall 4 opens at 9");
        // The repeat carries the same messageId, which must not add a second notification.
        deliver("m-17", "Hall 4 opens at 9");

        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals(app.getString(StringResourceIds.app_name), notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Hall 4 opens at 9", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(BrandingDashboardActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    // A GCM message broadcast reaches the receiver, which starts the service with it.
    private void deliver(String messageId, String message) {
        // Sent as an ordered broadcast with no required permission.
        app.sendOrderedBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("messageId", messageId).putExtra("message", message), null);
        shadowOf(Looper.getMainLooper()).idle();
        // The service intent the receiver started is taken from the application's shadow and
        // handed to the service built from it.
        Intent started = shadowOf(app).getNextStartedService();
        // onHandleIntent is called directly, so the message is handled before deliver returns.
        Robolectric.buildIntentService(GcmIntentService.class, started).create().get().onHandleIntent(started);
    }
}
