/*
 * Runnable that shows an alert dialog with a custom view, a title and OK and Cancel buttons;
 * DialogHelper.showViewDialog and showLayoutDialog queue it.
 */
package de.elmenex.module.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

final class ViewDialogRunnable implements Runnable {
  final Activity activity;
  final View view;
  final int titleRes;
  final DialogInterface.OnClickListener callback;
  
  ViewDialogRunnable(Activity activity , View view , int titleRes , DialogInterface.OnClickListener callback) {
    this.activity = activity;
    this.view = view;
    this.titleRes = titleRes;
    this.callback = callback;
  }
  
  @Override
  public void run() {
    // One listener serves both buttons and must read the which argument to tell OK from Cancel.
    new AlertDialog.Builder(this.activity)
      .setView(this.view)
      .setTitle(this.titleRes)
      .setPositiveButton(android.R.string.ok, this.callback)
      .setNegativeButton(android.R.string.cancel , this.callback)
      .show();
  }
}
