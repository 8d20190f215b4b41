/*
 * Runs on the main thread when the hall plan page reports that a requested hall does not exist.
 * After a "hall not available" alert it returns to the previous hall from the fragment's hall
 * stack, setting the action bar title when one is found, or otherwise pops the page back stack and
 * the fragment back stack. It then always shows the hall plan overview web page, and any exception
 * is only logged.
 */
package de.elmenex.messeapp.core.fragments;

import android.app.ActionBar;
import android.util.Log;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.pages.PageBackStack;
import de.elmenex.messeapp.core.pages.WebPage;
import de.elmenex.messeapp.core.tools.CoreUtils;

class BackNavigationTask implements Runnable {

    final HallplanJsBridge bridge;

    BackNavigationTask(HallplanJsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void run() {
        try {
            CoreUtils.showAlert(bridge.hallFragment.getActivity(), CoreUtils.getResString(StringResourceIds.hall_not_available_title),
                    CoreUtils.getResString(StringResourceIds.hall_not_available_message), android.R.attr.dialogIcon);
            if (!bridge.hallFragment.hallStack.isEmpty()) {
                bridge.hallFragment.hallName = bridge.hallFragment.hallStack.pop();
                String hallTitle = bridge.hallFragment.getHallTitle(bridge.hallFragment.hallName);
                if (!CoreUtils.isBlank(hallTitle)) {
                    ActionBar actionBar = bridge.hallFragment.getActivity().getActionBar();
                    actionBar.setTitle(hallTitle);
                }
            } else {
                if (!PageBackStack.isEmpty()) {
                    PageBackStack.pop();
                }
                // Without an earlier hall, popping the fragment back stack leaves the hall
                // fragment entirely.
                bridge.hallFragment.getFragmentManager().popBackStack();
            }
            new WebPage("hallplanOverview", CoreUtils.getResString(StringResourceIds.tab_hall), "hallplanOverview.html").showInContentFrame();
        } catch (Exception e) {
            Log.e("HallActivity", "failed to go back", e);
        }
    }
}
