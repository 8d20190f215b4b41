package de.elmenex.messeapp.core.tools;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.activities.BaseActivity;

/**
 * Asks on the UI thread before the intent leaves the app for external content. Continue starts
 * it, cancel drops it.
 */
class ExternalContentDialogRunnable implements Runnable {
	final BaseActivity activity;
	final Intent intent;

	ExternalContentDialogRunnable(BaseActivity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	public void run() {
		new AlertDialog.Builder(activity)
			.setMessage(CoreUtils.getResString(StringResourceIds.dialog_external_content))
			.setPositiveButton(CoreUtils.getResString(StringResourceIds.dialog_continue), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					try {
						activity.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						// No installed app handles the intent.
						CoreUtils.showToastRes(StringResourceIds.intent_no_app_found, Toast.LENGTH_LONG);
					}
				}
			})
			.setNegativeButton(CoreUtils.getResString(StringResourceIds.dialog_cancel), null)
			.show();
	}
}
