package de.elmenex.messeapp.core.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Receives the GCM intents the manifest registers it for and hands them to GcmIntentService,
 * holding a wake lock until the service calls completeWakefulIntent.
 */
public class NotificationReceiver extends WakefulBroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The same intent, addressed to the service, keeps the GCM extras.
		ComponentName service = new ComponentName(context, GcmIntentService.class);
		startWakefulService(context, intent.setComponent(service));
	}
}
