/*
 * Confirm button handler for the topic dialog. It closes the dialog, then passes slot 0 of the
 * shared selection array to the activity's setTopic.
 */
package de.elmenex.messeapp.core.activities;

import android.content.DialogInterface;

class SelectionDialogOkListener implements android.content.DialogInterface.OnClickListener {

    final DashboardActivity activity;

    /**
     * One-element array that a spinner listener given the same array fills in.
     */
    final String[] selection;

    SelectionDialogOkListener(final DashboardActivity activity, final String[] selection) {
        this.activity = activity;
        this.selection = selection;
    }

    @Override
    public void onClick(final DialogInterface finish, final int id) {
        finish.cancel();
        // Slot 0 may be null if no spinner selection was ever written into it.
        activity.setTopic(selection[0]);
    }
}
