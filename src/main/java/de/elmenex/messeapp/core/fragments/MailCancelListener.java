package de.elmenex.messeapp.core.fragments;

import android.content.DialogInterface;

/**
 * The request is not sent again; only the dialog closes.
 */
class MailCancelListener implements DialogInterface.OnClickListener {

	final AppointmentFragment owner;

	MailCancelListener(AppointmentFragment appointmentFragment) {
		owner = appointmentFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
