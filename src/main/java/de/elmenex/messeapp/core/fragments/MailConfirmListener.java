package de.elmenex.messeapp.core.fragments;

import android.content.DialogInterface;

/**
 * Confirms sending the request mail again. The form was validated for the first send.
 */
class MailConfirmListener implements DialogInterface.OnClickListener {

	final AppointmentFragment owner;

	MailConfirmListener(AppointmentFragment appointmentFragment) {
		owner = appointmentFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.sendRequestMail();
	}

}
