/*
 * Runs on the service's looper thread and starts the work the service's fields describe: the
 * chained full update when there are no feed ids, otherwise one RssNewsUpdateFactory per feed id,
 * all started without waiting for each other.
 */
package de.elmenex.messeapp.core.update;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import de.elmenex.messeapp.core.update.rss.RssNewsUpdateFactory;

class UpdateHandler extends Handler {
    final DataUpdateService service;

    public UpdateHandler(DataUpdateService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public void handleMessage(final Message msg) {
        // The snapshot must be taken before any update starts, so notifyNewNews compares against
        // the state before the update.
        if (service.showNotification) {
            service.loadKnownNews();
        }
        if (service.feedIds == null) {
            Log.i(DataUpdateService.TAG, "update all");
            service.allUpdater.startUpdate();
        } else {
            final int startId = msg.arg1;
            // A one-element array lets the callbacks share a mutable flag; it turns true if any
            // feed fails.
            final boolean[] failed = new boolean[1];
            for (final int id : service.feedIds) {
                Log.i(DataUpdateService.TAG, "update rss feed " + id);
                RssNewsUpdateFactory updater = new RssNewsUpdateFactory(service.activity);
                updater.setCallback(new UpdateCallback() {
                    @Override
                    public void onComplete(boolean success) {
                        // Serializes count and flag changes across feed callbacks. Example with
                        // two feeds where the first fails: count goes 2 to 1 and failed becomes
                        // true, then 1 to 0, so the receiver gets 1.
                        synchronized (service) {
                            service.feedCount--;
                            failed[0] |= !success;
                            if (success) {
                                service.runMigrationAfterUpdate(id);
                            }
                            // The last feed to finish reports, notifies and stops; startId
                            // holds msg.arg1.
                            if (service.feedCount == 0) {
                                if (service.resultReceiver != null) {
                                    service.resultReceiver.send(failed[0] ? 1 : 0, null);
                                }
                                if (service.showNotification) {
                                    service.notifyNewNews();
                                }
                                service.stopSelf(startId);
                            }
                        }
                    }
                });
                updater.setFeedId(id);
                updater.startUpdate();
            }
        }
    }
}
