/*
 * Alert button handler that, whichever button is pressed, dispatches the stored result with the
 * task's callback, profile and request type, finishing what onPostExecute deferred.
 */
package de.elmenex.messeapp.core.match;

import android.content.DialogInterface;

class MatchRequestTaskDialogListener implements DialogInterface.OnClickListener {

	final MatchRequestTask task;
	final MatchResult result;


	MatchRequestTaskDialogListener(MatchRequestTask task, MatchResult result) {
		this.task = task;
		this.result = result;
	}


	@Override
	public void onClick(DialogInterface dialog, int which) {
		MatchCommunicator.dispatchResult(task.callback, task.profile, result, task.requestType);
	}
}
