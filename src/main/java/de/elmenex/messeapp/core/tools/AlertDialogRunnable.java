package de.elmenex.messeapp.core.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Shows the alert of CoreUtils.showAlertWithListener on the UI thread. OK closes it and reports to
 * the listener, which may be null.
 */
class AlertDialogRunnable implements Runnable {
	final Activity activity;
	final String title;
	final String message;
	final DialogInterface.OnClickListener listener;
	final int iconId;

	AlertDialogRunnable(Activity activity, String title, String message, DialogInterface.OnClickListener listener, int iconId) {
		this.activity = activity;
		this.title = title;
		this.message = message;
		this.listener = listener;
		this.iconId = iconId;
	}

	@Override
	public void run() {
		// The callers pass a theme attribute such as android.R.attr.alertDialogIcon; 0 shows no icon.
		new AlertDialog.Builder(activity)
			.setTitle(title)
			.setMessage(message)
			.setIconAttribute(iconId)
			.setPositiveButton(android.R.string.ok, listener)
			.show();
	}
}
