/*
 * Registers the device with Google Cloud Messaging on a background thread, then hands the id to
 * the activity's follow-up task. doInBackground creates the messaging client only once, stores the
 * new id on the activity and persists it. onPostExecute then runs on the UI thread.
 */
package de.elmenex.messeapp.core.activities;

import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

/**
 * Registering at Google Cloud Messaging (GCM) service in Background Thread
 */
class GcmRegisterTask extends AsyncTask<Void, Void, Void> {

    final DashboardActivity activity;

    GcmRegisterTask(final DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... params) {

        try {
            if (activity.gcm == null) {
                activity.gcm = GoogleCloudMessaging.getInstance(DashboardActivity.instance);
            }
            // If register throws, activity.regId keeps whatever it held before, and the follow-up
            // task below still runs with that value.
            activity.regId = activity.gcm.register("YOUR_GCM_SENDER_ID");
            Log.i("DashboardActivity", "new gcm id registered");
            // Persist the regID - no need to register again.
            activity.saveGcmRegId(DashboardActivity.instance, activity.regId);
        } catch (final IOException ex) {
            // registration failures are ignored
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        onRegistrationDone(aVoid);
    }

    protected void onRegistrationDone(final Void result) {
        // Runs on the UI thread after every doInBackground, whether or not registration succeeded.
        activity.getGcmTask(activity.regId).execute(new Void[0]);
    }
}
