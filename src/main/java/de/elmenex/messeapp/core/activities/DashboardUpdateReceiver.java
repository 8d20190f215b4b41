/*
 * Result receiver that, for any result code, refreshes the dashboard's version status,
 * re-registers its pages and clears a window flag, always doing this work on the UI thread.
 */
package de.elmenex.messeapp.core.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

class DashboardUpdateReceiver extends ResultReceiver {
    final DashboardActivity activity;

    DashboardUpdateReceiver(DashboardActivity dashboardActivity, Handler handler) {
        super(handler);
        this.activity = dashboardActivity;
    }

    @Override
    protected void onReceiveResult(final int i, Bundle bundle) {
        // ResultReceiver runs this on the given Handler's thread, or on the sending thread when
        // the handler is null. The check does the work directly when already on the main thread
        // and otherwise posts it through runOnUiThread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            resetUi(i);
        } else {
            this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DashboardUpdateReceiver.this.resetUi(i);
                }
            });
        }
    }

    /**
     * The result code is ignored, so every result triggers the same refresh.
     */
    final void resetUi(int i) {
        this.activity.updateVersionStatus();
        this.activity.registerPages();
        // The flag is cleared last, so it is removed only after both dashboard calls above have
        // returned without throwing.
        this.activity.getWindow().clearFlags(128);
    }
}
