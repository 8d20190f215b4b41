/*
 * Runs after the splash delay: with no sponsor it opens the main activity, while a sponsor splash
 * simply closes itself.
 */
package de.elmenex.messeapp.core.activities;

class DelayedStart implements Runnable {

    final SplashActivity splashActivity;

    DelayedStart(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
    }

    @Override
    public void run() {
        if (splashActivity.sponsor == null) {
            splashActivity.openMainActivity();
        } else {
            splashActivity.finish();
        }
    }

}
