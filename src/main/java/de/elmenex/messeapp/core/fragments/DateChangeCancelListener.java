package de.elmenex.messeapp.core.fragments;

import android.content.DialogInterface;

/**
 * The appointment keeps its date; only the dialog closes.
 */
class DateChangeCancelListener implements DialogInterface.OnClickListener {

	final AppointmentFragment owner;

	DateChangeCancelListener(AppointmentFragment appointmentFragment) {
		owner = appointmentFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
