/*
 * Runs on the main thread when a stand is clicked in the hall plan and shows that stand's
 * exhibitors with the category filter applied.
 */
package de.elmenex.messeapp.core.fragments;

import android.util.Log;

class StandClickTask implements Runnable {

    final HallplanJsBridge bridge;

    final String standName;

    StandClickTask(HallplanJsBridge bridge, String standId) {
        this.bridge = bridge;
        this.standName = standId;
    }

    @Override
    public void run() {
        Log.d("HallActivity", "standClicked(" + standName + ")");
        bridge.hallFragment.showExhibitors(standName, true);
    }
}
