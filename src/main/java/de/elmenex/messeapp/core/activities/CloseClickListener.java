/*
 * Closes the splash screen on tap, first clearing all pending handler callbacks so the delayed
 * start cannot fire afterwards.
 */
package de.elmenex.messeapp.core.activities;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final SplashActivity splashActivity;

    CloseClickListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onClick(View v) {
        splashActivity.handler.removeCallbacksAndMessages(null);
        splashActivity.finish();
    }
}
