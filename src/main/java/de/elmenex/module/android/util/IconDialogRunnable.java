/*
 * Runnable that builds and shows an alert dialog with a title, a message and an icon taken from a
 * theme attribute; DialogHelper.showIconDialog queues it onto the UI thread.
 */
package de.elmenex.module.android.util;

import android.app.Activity;
import android.app.AlertDialog;

final class IconDialogRunnable implements Runnable {
  final Activity activity;
  final int titleRes;
  final int messageRes;
  final int iconAttrRes;
  
  IconDialogRunnable(Activity activity , int titleRes , int messageRes , int iconAttrRes) {
    this.activity = activity;
    this.titleRes = titleRes;
    this.messageRes = messageRes;
    this.iconAttrRes = iconAttrRes;
  }
  
  @Override
  public void run() {
    // The neutral OK button has no listener, so tapping it only dismisses the dialog.
    new AlertDialog.Builder(this.activity)
      .setTitle(this.titleRes)
      .setMessage(this.messageRes)
      .setNeutralButton(android.R.string.ok, null)
      .setIconAttribute(this.iconAttrRes)
      .show();
  }
}
