package de.elmenex.messeapp.core.fragments;

import android.content.DialogInterface;

/**
 * Confirms changing the date of an appointment that was already sent or entered.
 */
class DateChangeConfirmListener implements DialogInterface.OnClickListener {

	final AppointmentFragment owner;

	DateChangeConfirmListener(AppointmentFragment appointmentFragment) {
		owner = appointmentFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.showDatePicker();
	}

}
