/*
 * Runnable that shows an alert dialog with title and message resources and OK and Cancel buttons;
 * DialogHelper.showMessageDialog queues it.
 */
package de.elmenex.module.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

final class MessageDialogRunnable implements Runnable {
  final Activity activity;
  final int titleRes;
  final int messageRes;
  final DialogInterface.OnClickListener callback;
  
  MessageDialogRunnable(Activity activity , int titleRes , int messageRes , DialogInterface.OnClickListener callback) {
    this.activity = activity;
    this.titleRes = titleRes;
    this.messageRes = messageRes;
    this.callback = callback;
  }
  
  @Override
  public void run() {
    // Both buttons share one listener, which tells them apart by the which argument,
    // BUTTON_POSITIVE or BUTTON_NEGATIVE.
    new AlertDialog.Builder(this.activity)
      .setTitle(this.titleRes)
      .setMessage(this.messageRes)
      .setPositiveButton(android.R.string.ok, this.callback)
      .setNegativeButton(android.R.string.cancel, this.callback)
      .show();
  }
}
