package de.elmenex.messeapp.core.fragments;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * The chosen day is only the first half of the appointment: the time picker for that day follows.
 */
class AppointmentDateSetListener implements DatePickerDialog.OnDateSetListener {

	final AppointmentFragment owner;

	AppointmentDateSetListener(AppointmentFragment appointmentFragment) {
		owner = appointmentFragment;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		owner.showTimePicker(year, monthOfYear, dayOfMonth);
	}
}
