package de.elmenex.messeapp.core.tools;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TimePicker;

/**
 * Time picker that reports the time only when the user confirms with the positive button, and
 * then once. Closing the dialog any other way reports nothing.
 */
public class ConfirmTimePickerDialog extends TimePickerDialog {

	private final ConfirmGate gate;

	public ConfirmTimePickerDialog(Context context, OnTimeSetListener listener, int hourOfDay, int minute, boolean is24HourView) {
		this(context, new ConfirmGate(listener), hourOfDay, minute, is24HourView);
	}

	private ConfirmTimePickerDialog(Context context, ConfirmGate gate, int hourOfDay, int minute, boolean is24HourView) {
		super(context, gate, hourOfDay, minute, is24HourView);
		this.gate = gate;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		gate.confirmed = which == BUTTON_POSITIVE;
		super.onClick(dialog, which);
	}

	/**
	 * Passes the time on only after a confirming click, and closes again once it has.
	 */
	private static class ConfirmGate implements OnTimeSetListener {
		final OnTimeSetListener listener;
		boolean confirmed;

		ConfirmGate(OnTimeSetListener listener) {
			this.listener = listener;
		}

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			if (confirmed) {
				confirmed = false;
				listener.onTimeSet(view, hourOfDay, minute);
			}
		}
	}
}
