/*
 * Keeps the day that the date picker returned; once the time is confirmed, it stores the combined
 * moment in the fragment and redraws the fragment's date text.
 */
package de.elmenex.messeapp.core.fragments;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Joins the day chosen before with the confirmed time into the selected appointment time.
 */
class AppointmentTimeSetListener implements TimePickerDialog.OnTimeSetListener {

	final AppointmentFragment owner;
	final int year;
	final int monthOfYear;
	final int dayOfMonth;

	AppointmentTimeSetListener(AppointmentFragment appointmentFragment, int year, int monthOfYear, int dayOfMonth) {
		owner = appointmentFragment;
		this.year = year;
		this.monthOfYear = monthOfYear;
		this.dayOfMonth = dayOfMonth;
	}

	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		Calendar time = Calendar.getInstance();
		// clear() zeroes the seconds and milliseconds that getInstance() took from the current
		// time.
		time.clear();
		time.set(year, monthOfYear, dayOfMonth, hourOfDay, minute);

		owner.selectedTime = time;
		owner.updateDateText();
	}
}
