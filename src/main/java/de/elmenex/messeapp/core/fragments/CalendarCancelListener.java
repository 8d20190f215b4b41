package de.elmenex.messeapp.core.fragments;

import android.content.DialogInterface;

/**
 * No second calendar entry; only the dialog closes.
 */
class CalendarCancelListener implements DialogInterface.OnClickListener {

	final AppointmentFragment owner;

	CalendarCancelListener(AppointmentFragment appointmentFragment) {
		owner = appointmentFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
