/*
 * On each result it clears a window flag on the main activity, then passes the same code and
 * bundle on to an optional downstream receiver.
 */
package de.elmenex.messeapp.core.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

class OnLatestDataReceiver extends ResultReceiver {
    final MainActivity activity;
    final ResultReceiver receiver;

    OnLatestDataReceiver(MainActivity mainActivity, Handler handler, ResultReceiver resultReceiver) {
        super(handler);
        this.activity = mainActivity;
        this.receiver = resultReceiver;
    }

    @Override
    protected void onReceiveResult(int i, Bundle bundle) {
        this.activity.getWindow().clearFlags(128);
        // The downstream receiver may be null; in that case the result ends here, after the flag
        // has been cleared.
        if (this.receiver != null) {
            this.receiver.send(i, bundle);
        }
    }
}
