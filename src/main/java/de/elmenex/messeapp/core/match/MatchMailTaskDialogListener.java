/*
 * Alert button handler that passes a mail task's stored status to the task's listener, if one is
 * set, whichever button was pressed.
 */
package de.elmenex.messeapp.core.match;

import android.content.DialogInterface;

class MatchMailTaskDialogListener implements DialogInterface.OnClickListener {

	final MatchMailTask task;
	final MatchResult result;


	MatchMailTaskDialogListener(MatchMailTask task, MatchResult result) {
		this.task = task;
		this.result = result;
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (task.listener != null) {
			task.listener.onStatus(result.status);
		}
	}
}
