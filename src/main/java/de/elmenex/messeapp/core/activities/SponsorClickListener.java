/*
 * Handles a tap on the sponsor image: it records the click, cancels the pending delayed close, and
 * finishes the splash with the sponsor's target and target parameter as result extras.
 */
package de.elmenex.messeapp.core.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class SponsorClickListener implements View.OnClickListener {

    final SplashActivity splashActivity;

    SponsorClickListener(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void onClick(View v) {
        splashActivity.trackSponsorClick();
        splashActivity.handler.removeCallbacksAndMessages(null);

        Intent data = new Intent();
        data.putExtra("splashSponsorTarget", splashActivity.sponsor.getTarget());
        data.putExtra("splashSponsorTargetParam", splashActivity.sponsor.getTargetParam());

        // The extras go back with RESULT_CANCELED, the same code a plain finish would give.
        splashActivity.setResult(Activity.RESULT_CANCELED, data);
        splashActivity.finish();
    }
}
