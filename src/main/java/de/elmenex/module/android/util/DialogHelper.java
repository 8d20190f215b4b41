/*
 * Static helpers that show alert dialogs from any thread: each one wraps its arguments in a
 * dialog-building Runnable and passes it to Activity.runOnUiThread, which runs it at once on the
 * UI thread or queues it there.
 */
package de.elmenex.module.android.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

public final class DialogHelper {
  private DialogHelper() {}

  public static void showIconDialog(Activity activity , int titleRes , int messageRes , int iconAttrRes) {
    activity.runOnUiThread(new IconDialogRunnable(activity, titleRes, messageRes, iconAttrRes));
  }

  public static void showLayoutDialog(Activity activity , int layoutResId , int titleRes , DialogInterface.OnClickListener callback) {
    // Inflation runs on the calling thread before the dialog is posted, with no parent, so the
    // view stays detached until the dialog adopts it.
    View view = LayoutInflater.from(activity).inflate(layoutResId, null);
    showViewDialog(activity, view, titleRes, callback);
  }

  public static void showViewDialog(Activity activity , View view , int titleRes , DialogInterface.OnClickListener callback) {
    activity.runOnUiThread(new ViewDialogRunnable(activity, view, titleRes, callback));
  }

  public static void showMessageDialog(Activity activity , int titleRes , int messageRes , DialogInterface.OnClickListener callback) {
    activity.runOnUiThread(new MessageDialogRunnable(activity, titleRes, messageRes, callback));
  }
}
