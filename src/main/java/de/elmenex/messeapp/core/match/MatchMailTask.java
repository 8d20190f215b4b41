/*
 * Sends a message to an email address for a match profile on a background thread and reports the
 * resulting status. onPreExecute keeps the screen on and shows a progress dialog that cannot be
 * cancelled. doInBackground calls MatchCommunicator.sendPersonMessage and turns a socket timeout
 * into CONNECTION_TIMEOUT and any other exception into INTERNAL_ERROR. onPostExecute dismisses the
 * dialog, clears the screen flag and either shows an error alert or hands the status to the
 * listener; for the two error statuses the listener is called only from the alert's
 * MatchMailTaskDialogListener.
 */
package de.elmenex.messeapp.core.match;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.WindowManager;

import de.elmenex.messeapp.core.CoreApplication;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ormlite.userprofile.MatchUserProfile;
import de.elmenex.messeapp.core.tools.CoreUtils;

import java.net.SocketTimeoutException;

final class MatchMailTask extends AsyncTask<Void, Void, MatchResult> {

	/**
	 * Package-private so that MatchMailTaskDialogListener can reach listener after an alert.
	 */
	final MatchUserProfile profile;
	final String email;
	final String message;
	final ProgressDialog dialog;
	final MatchListener listener;

	MatchMailTask(ProgressDialog dialog, MatchUserProfile profile, String email, String message, MatchListener listener) {
		this.dialog = dialog;
		this.profile = profile;
		this.email = email;
		this.message = message;
		this.listener = listener;
	}


	@Override
	protected MatchResult doInBackground(Void... nothing) {
		MatchResult result = new MatchResult();

		try {
			result.status = MatchCommunicator.sendPersonMessage(profile, email, message);
		} catch(SocketTimeoutException e) {
			Log.w("Match Communicator", "timeout", e);
			result.status = MatchStatus.CONNECTION_TIMEOUT;
		} catch(Exception e) {
			Log.e("Match Communicator", "error", e);
			result.status = MatchStatus.INTERNAL_ERROR;
		}

		return result;
	}

	@Override
	protected void onPreExecute() {
		// make sure the display does not fall asleep during this task
		CoreApplication.getAppComponent().activity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		dialog.setMessage(MatchCommunicator.getRequestMessage(MatchRequestType.SEND_MAIL));
		// Cancel and outside-touch dismissal are disabled so the dialog stays until onPostExecute
		// dismisses it.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	@Override
	protected void onPostExecute(MatchResult result) {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}

		DialogInterface.OnClickListener dialogListener = new MatchMailTaskDialogListener(this, result);

		// spawn an alert dialog, if there is a generic match error
		boolean alertHandled = true;
		// Switch cases share one scope, so title and text declared under the first case are reused
		// by the second.
		switch (result.status) {
			case CONNECTION_TIMEOUT:
				String title = CoreUtils.getResString(StringResourceIds.user_profile_timeout_error_title);
				String text = CoreUtils.getResString(StringResourceIds.user_profile_match_timeout_error_text);
				CoreUtils.showAlertWithListener(CoreApplication.getAppComponent().activity(), title, text, android.R.attr.alertDialogIcon, dialogListener);
				break;

			case INTERNAL_ERROR:
				title = CoreUtils.getResString(StringResourceIds.user_profile_internal_error_title);
				text = CoreUtils.getResString(StringResourceIds.user_profile_match_internal_error_text);
				CoreUtils.showAlertWithListener(CoreApplication.getAppComponent().activity(), title, text, android.R.attr.alertDialogIcon, dialogListener);
				break;

			default:
				// Every other status goes straight to the listener's onStatus.
				alertHandled = false;
		}

		// remove the keep screen awake flag.
		CoreApplication.getAppComponent().activity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// With a null listener the status is dropped silently.
		if (!alertHandled) {
			// directly dispatch the result
			if (listener != null) {
				listener.onStatus(result.status);
			}
		}

	}
}
