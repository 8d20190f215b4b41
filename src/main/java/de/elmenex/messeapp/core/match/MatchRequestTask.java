/*
 * Runs one match account request (register by mail, connect with token, sync profile or fetch
 * matches) in the background and routes its result through an error alert or straight to
 * MatchCommunicator.dispatchResult. Before the request the screen is kept on and, when the request
 * type has a progress message, a locked progress dialog is shown; afterwards the dialog is
 * dismissed and the flag cleared. Four statuses get an alert whose MatchRequestTaskDialogListener
 * dispatches the same result once clicked; every other status is dispatched at once with the
 * callback, profile and request type.
 */
package de.elmenex.messeapp.core.match;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.WindowManager;

import de.elmenex.messeapp.core.CoreApplication;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ormlite.userprofile.MatchUserProfile;
import de.elmenex.messeapp.core.tools.CoreUtils;

final class MatchRequestTask extends AsyncTask<Void, Void, MatchResult> {

	/**
	 * Package-private so that MatchRequestTaskDialogListener can read them to dispatch after an
	 * alert.
	 */
	final MatchRequestType requestType;
	final ProgressDialog dialog;
	final String email;
	final MatchUserProfile profile;
	final String token;
	final MatchCallback callback;


	MatchRequestTask(MatchRequestType requestType, ProgressDialog dialog, String email, MatchUserProfile profile, String token,
	                 MatchCallback callback) {
		this.requestType = requestType;
		this.dialog = dialog;
		this.email = email;
		this.profile = profile;
		this.token = token;
		this.callback = callback;
	}


	@Override
	protected MatchResult doInBackground(Void... nothing) {
		// The result comes only from the selected MatchCommunicator call; nothing here catches
		// exceptions or sets a status, unlike MatchMailTask.
		MatchResult result = null;

		switch (requestType) {
			case CREATE:
				result = MatchCommunicator.registerByMail(email);
				break;

			case CONNECT:
				result = MatchCommunicator.connectWithProfile(profile, token);
				break;

			case UPDATE:
				result = MatchCommunicator.syncProfile(profile);
				break;

			case GET_MATCHES:
				result = MatchCommunicator.fetchMatches(profile);
				break;

			default:
				break;
		}

		return result;
	}

	@Override
	protected void onPreExecute() {
		// make sure the display does not fall asleep during this task
		CoreApplication.getAppComponent().activity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// spawn the progress dialog with an appropriate message
		String message = MatchCommunicator.getRequestMessage(requestType);
		// Types without a message run with no progress dialog; the isShowing check in
		// onPostExecute then skips the dismiss.
		if (message != null) {
			dialog.setMessage(message);
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}
	}

	@Override
	protected void onPostExecute(MatchResult result) {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}

		DialogInterface.OnClickListener dialogListener = new MatchRequestTaskDialogListener(this, result);

		// spawn an alert dialog, if there is a generic match error
		boolean alertHandled = true;
		// Besides timeout and internal error, EMAIL_NOT_REGISTERED and WRONG_TOKEN also get their
		// own alerts.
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

			case EMAIL_NOT_REGISTERED:
				title = CoreUtils.getResString(StringResourceIds.user_profile_match_email_not_registered_title);
				text = CoreUtils.getResString(StringResourceIds.user_profile_match_email_not_registered_text);
				CoreUtils.showAlertWithListener(CoreApplication.getAppComponent().activity(), title, text, android.R.attr.alertDialogIcon, dialogListener);
				break;

			case WRONG_TOKEN:
				title = CoreUtils.getResString(StringResourceIds.user_profile_match_wrong_token_title);
				text = CoreUtils.getResString(StringResourceIds.user_profile_match_wrong_token_text);
				CoreUtils.showAlertWithListener(CoreApplication.getAppComponent().activity(), title, text, android.R.attr.alertDialogIcon, dialogListener);
				break;

			default:
				alertHandled = false;
		}

		// remove the keep screen awake flag.
		CoreApplication.getAppComponent().activity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Both paths end in the same dispatchResult call; for alert cases it runs later, from the
		// alert's click handler.
		if (!alertHandled) {
			// directly dispatch the result
			MatchCommunicator.dispatchResult(callback, profile, result, requestType);
		}
	}
}
