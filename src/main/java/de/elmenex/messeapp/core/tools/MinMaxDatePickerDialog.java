package de.elmenex.messeapp.core.tools;

import android.app.DatePickerDialog;
import android.content.Context;

/**
 * Date picker that offers only the days between minDate and maxDate (epoch milliseconds).
 */
public class MinMaxDatePickerDialog extends DatePickerDialog {

	public MinMaxDatePickerDialog(Context context, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth, long minDate,
			long maxDate) {
		super(context, listener, year, monthOfYear, dayOfMonth);

		getDatePicker().setMinDate(minDate);
		getDatePicker().setMaxDate(maxDate);
	}
}
