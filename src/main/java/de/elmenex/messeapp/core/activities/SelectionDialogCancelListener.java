/*
 * Cancel button handler for the topic dialog: it only cancels the dialog, and the stored activity
 * is not used.
 */
package de.elmenex.messeapp.core.activities;

import android.content.DialogInterface;

class SelectionDialogCancelListener implements DialogInterface.OnClickListener {

    final DashboardActivity activity;

    SelectionDialogCancelListener(final DashboardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface cancel, final int id) {
        cancel.cancel();
    }
}
