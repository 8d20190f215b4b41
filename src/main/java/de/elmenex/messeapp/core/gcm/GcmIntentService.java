/*
 * Handles GCM broadcasts on a worker thread and turns each new data message into a status-bar
 * notification that opens the app's start activity. Send errors and server-side deletions are only
 * logged. Repeat delivery is filtered by comparing the message's messageId with the last id kept
 * in preferences, which is written after the notification step. Each notification takes an id read
 * from preferences, and that id is then incremented, so successive messages stack instead of
 * replacing one another. Both exits release the wakeful intent through NotificationReceiver.
 */
package de.elmenex.messeapp.core.gcm;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import de.elmenex.messeapp.core.CoreApplication;
import de.elmenex.messeapp.core.DrawableIds;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.CoreUtils;

public class GcmIntentService extends IntentService {

	private static final String TAG = "GcmIntentService";

	private static final String LAST_MESSAGE_ID_KEY = "lastGcmMessageId";

	// creating the notification Manager
	private NotificationManager notificationManager;

	// defines A Notification Id for later cancelling notification
	private int notificationId;

	public GcmIntentService() {
		super("NotificationServiceWorker");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		// Getting the notificationId from preferences
		notificationId = CoreUtils.getPreferences().getInt("gcm_notification_id", 1);

		// getting the message type
		String messageType = gcm.getMessageType(intent);

		// An empty extras bundle skips all handling but still reaches completeWakefulIntent below.
		if (!extras.isEmpty()) { // has effect of unparcelling Bundle
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
				Log.e(TAG, "Send error: " + extras.toString());
				
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
				Log.e(TAG, "Deleted messages on server: " + extras.toString());
				
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
				Log.i(TAG, "Received: " + extras.toString());
				
				String messageId = extras.getString("messageId");
				if (isDuplicate(messageId)) {
					Log.i(TAG, "duplicated message, ignoring it");
					// This early return skips the release at the end, so it must release the wake
					// lock itself.
					NotificationReceiver.completeWakefulIntent(intent);
					return;
				}

				// displays a notification to the user
				showNotification(extras.getString("message"), extras.getString("sound"));
				
				// Written after showNotification, so a message with no text is still recorded as
				// seen.
				CoreUtils.getPreferences().edit().putString(LAST_MESSAGE_ID_KEY, messageId).apply();
			}
		}
		// Releases the wake lock held by the receiver that started this service; leaving it out
		// would keep the device awake.
		NotificationReceiver.completeWakefulIntent(intent);
	}

	private boolean isDuplicate(String messageId) {
		// A message without messageId is never a duplicate. Only the single most recent id is
		// remembered, so ids A, B, A would show A twice.
		return messageId != null ? messageId.equals(CoreUtils.getPreferences().getString(LAST_MESSAGE_ID_KEY, null)) : false;
	}

	// building the notification for the user
	@SuppressWarnings("deprecation")
	private void showNotification(String message, String sound) {
		// Returns before the notification id is used or incremented, so a message with no text
		// consumes no id.
		if (message == null) {
			Log.w(TAG, "null message revceived");
			return;
		}
		
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		Intent notificationPendingIntent = new Intent(this, ((CoreApplication) this.getApplication()).getStartActivityClass());
		notificationPendingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		// Request code 0 and no flags, so every notification opens the start activity through an
		// equal PendingIntent.
		PendingIntent intentDetail = PendingIntent.getActivity(this, 0, notificationPendingIntent, 0);
		Notification.Builder builder = new Notification.Builder(this).setSmallIcon(DrawableIds.ic_notification)
				.setContentTitle(CoreUtils.getResString(StringResourceIds.app_name)).setContentText(message);

		builder.setContentIntent(intentDetail);
		// Any non-null sound value selects the default notification sound; the value itself is not
		// used.
		if (sound != null) {
			builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
		}
		
		Notification notification;
		// From Jelly Bean on, BigTextStyle shows the full message when expanded; older versions
		// use the deprecated getNotification, hence the warning suppression.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			notification = new Notification.BigTextStyle(builder).bigText(message).build();
		} else {
			notification = builder.getNotification();
		}

		// Removes the notification once the user taps it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// Uses the id read in onHandleIntent; with 5 stored, this shows id 5 and the line below
		// saves 6.
		notificationManager.notify(notificationId, notification);

		// Save the next notification id for the following notification
		CoreUtils.getPreferences().edit().putInt("gcm_notification_id", ++notificationId).commit();
	}
}
