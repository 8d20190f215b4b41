package de.elmenex.messeapp.core.fragments;

import android.content.DialogInterface;

/**
 * Confirms a second calendar entry for an appointment that already has one.
 */
class CalendarConfirmListener implements DialogInterface.OnClickListener {

	final AppointmentFragment owner;

	CalendarConfirmListener(AppointmentFragment appointmentFragment) {
		owner = appointmentFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.addToCalendar();
	}

}
