/*
 * Runs an appointment request form for one exhibitor, looked up in onCreateView by the
 * "exhibitorId" argument through ORMLite DAOs. Each onStart rebinds the views, derives the allowed
 * time window from the fair start and end resources, restores stored state and renders it. The
 * date field opens a date picker bounded by the fair dates, and the send button validates the
 * form, starts a mail intent and may start a calendar intent. The mailSent and calendarSet flags
 * are shared by all these paths: they are persisted with the chosen time in the exhibitor's user
 * content, and once either is true, changing the date or repeating an action first asks for
 * confirmation.
 */
package de.elmenex.messeapp.core.fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.Dao;

import de.elmenex.messeapp.core.AnalyticsAction;
import de.elmenex.messeapp.core.AnalyticsTracker;
import de.elmenex.messeapp.core.DrawableIds;
import de.elmenex.messeapp.core.LayoutIds;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.activities.MainActivity;
import de.elmenex.messeapp.core.ormlite.exhibitor.Exhibitor;
import de.elmenex.messeapp.core.ormlite.exhibitor.ExhibitorUserContent;
import de.elmenex.messeapp.core.ormlite.exhibitor.Hall;
import de.elmenex.messeapp.core.ormlite.exhibitor.Stand;
import de.elmenex.messeapp.core.ormlite.linktable.LinkExhibitorStand;
import de.elmenex.messeapp.core.pages.PageBackStack;
import de.elmenex.messeapp.core.tools.ConfirmTimePickerDialog;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.tools.MinMaxDatePickerDialog;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public class AppointmentFragment extends Fragment implements View.OnClickListener {

	private static final String LOG_TAG = "AppointmentFragment";

	/**
	 * Length of every appointment in minutes: end times are the start plus 30, and clampToRange
	 * pulls a time past the fair end back to 30 minutes before that end.
	 */
	private final static int DURATION_MINUTES = 30;

	/**
	 * Lower bound used by clampToRange; initViews sets it to one hour after the moment it runs.
	 */
	private final Calendar nowCalendar = Calendar.getInstance();
	/**
	 * Suggested start the pickers open on while selectedTime is null; it starts as the creation
	 * time and updateDefaultRange moves it into range.
	 */
	private final Calendar defaultCalendar = Calendar.getInstance();
	/**
	 * Set to a start plus DURATION_MINUTES by updateDefaultRange and again by addToCalendar.
	 */
	private final Calendar endCalendar = Calendar.getInstance();
	Calendar selectedTime = null; // null means no time selected (initial
									// state)

	private final Calendar fairEndCalendar = Calendar.getInstance();
	/**
	 * Both fair bounds are filled in initViews from the exhibition_start and exhibition_end
	 * resources; they limit clampToRange and the date picker, and showDatePicker opens nothing
	 * once the end has passed.
	 */
	private final Calendar fairStartCalendar = Calendar.getInstance();
	/**
	 * Built once per fragment and handed to every date picker this fragment opens.
	 */
	private final DatePickerDialog.OnDateSetListener dateSetListener = new AppointmentDateSetListener(this);

	private Dao<Exhibitor, String> exhibitorDao;
	private Dao<ExhibitorUserContent, String> userContentDao;

	/**
	 * Whether a calendar intent was started; restored from user content in populateFromDb and
	 * written back by saveAppointment.
	 */
	private boolean calendarSet;
	/**
	 * Same as calendarSet but for the request mail; while true the send button shows the disabled
	 * background.
	 */
	private boolean mailSent;
	/**
	 * One "hall / stand" line per stand of the exhibitor, joined with line breaks;
	 * fillPlaceholders needs it non-null, which populateFromDb ensures when the exhibitor is
	 * found.
	 */
	private String locationText;

	private Exhibitor exhibitor;

	private EditText companyInput;
	private EditText nameInput;
	private EditText positionInput;
	private EditText phoneInput;
	private EditText emailInput;
	private EditText emailTextInput;
	private EditText dateInput;

	private LinearLayout sendButton;

	private CheckBox addToCalendarBox;

	private TextView hallText;

	private TextView headerText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(false);
	}

	@Override
	public void onStart() {
		super.onStart();
		// initViews needs getView(), which exists by now; because it runs on every start, bounds
		// and stored state are re-read each time the page comes back.
		initViews();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		/* Initialize Page */
		final View inflatedLayout = inflater.inflate(LayoutIds.appointment_request, container, false);
		// Any failure here, including missing arguments, is only logged; exhibitor then stays null
		// and populateFromDb removes the page.
		try {
			exhibitorDao = MainActivity.getInstance().getDatabaseHelper().getDao(Exhibitor.class);
			userContentDao = MainActivity.getInstance().getDatabaseHelper().getDao(ExhibitorUserContent.class);
			// onSaveInstanceState() saves the id under this same "exhibitorId" key.
			exhibitor = exhibitorDao.queryForId(getArguments().getString("exhibitorId"));

			// The date field and send button get this fragment as click listener here and again in
			// initViews.
			bindClick(inflatedLayout, ViewIds.date_input);
			bindClick(inflatedLayout, ViewIds.btn_send_request);
		} catch (Exception e) {
			Log.e(LOG_TAG, e.toString(), e);
		}

		return inflatedLayout;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		super.onCreateOptionsMenu(menu, menuInflater);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
		outState.putString("exhibitorId", exhibitor.getId());

		super.onSaveInstanceState(outState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Sets this fragment as listener on the view with the given id and returns that view, or
	 * returns null and binds nothing when the id is absent.
	 */
	private View bindClick(View inflatedLayout, int viewId) {
		View view = inflatedLayout.findViewById(viewId);
		if (null != view) {
			view.setOnClickListener(this);
		}
		return view;
	}

	/**
	 * Order matters: views are looked up before populateFromDb writes to hallText, sendButton,
	 * headerText and dateInput, and fair bounds are set before updateDefaultRange clamps to them.
	 */
	protected void initViews() {
		dateInput = (EditText) getView().findViewById(ViewIds.date_input);
		dateInput.setOnClickListener(this);
		companyInput = (EditText) getView().findViewById(ViewIds.company_input);
		nameInput = (EditText) getView().findViewById(ViewIds.name_input);
		positionInput = (EditText) getView().findViewById(ViewIds.position_input);
		phoneInput = (EditText) getView().findViewById(ViewIds.phone_input);
		emailInput = (EditText) getView().findViewById(ViewIds.email_input);
		emailTextInput = (EditText) getView().findViewById(ViewIds.emailtext_input);
		headerText = (TextView) getView().findViewById(ViewIds.appointment_header);
		sendButton = (LinearLayout) getView().findViewById(ViewIds.btn_send_request);
		sendButton.setOnClickListener(this);

		addToCalendarBox = (CheckBox) getView().findViewById(ViewIds.cb_add_to_calendar);

		hallText = (TextView) getView().findViewById(ViewIds.appointment_hall);

		nowCalendar.setTime(new Date());
		// Adding one Calendar.HOUR shifts the time by an hour, e.g. 10:15 becomes 11:15.
		nowCalendar.add(Calendar.HOUR, 1);

		// set default values for fair calendar on first fragment launch
		long fairStartValue = CoreUtils.parseIsoDateTimeMillis(CoreUtils.getResString(StringResourceIds.exhibition_start), nowCalendar.getTimeInMillis());
		fairStartCalendar.setTimeInMillis(fairStartValue);
		long fairEndValue = CoreUtils.parseIsoDateTimeMillis(CoreUtils.getResString(StringResourceIds.exhibition_end),
				nowCalendar.getTimeInMillis() + 3153600000L);
		fairEndCalendar.setTimeInMillis(fairEndValue);

		// A stored appointment is restored into selectedTime here before updateDateText renders
		// it; with no exhibitor this pops the page instead.
		populateFromDb();

		updateDefaultRange();
		updateDateText();
	}

	/**
	 * Moves candidate in place through three checks in order, later ones winning: not before
	 * nowCalendar, not before the fair start, and if after the fair end, to that end minus
	 * DURATION_MINUTES. Example: fair end 18:00 and candidate 19:00 give 17:30. Null is ignored.
	 */
	private void clampToRange(Calendar candidate) {
		if (candidate != null) {
			if (candidate.before(nowCalendar)) {
				candidate.setTime(nowCalendar.getTime());
			}

			if (candidate.before(fairStartCalendar)) {
				candidate.setTime(fairStartCalendar.getTime());
			}

			if (candidate.after(fairEndCalendar)) {

				candidate.setTime(fairEndCalendar.getTime());
				candidate.add(Calendar.MINUTE, -1
						* DURATION_MINUTES);
			}
		}
	}

	/**
	 * Copies selectedTime into a fresh calendar before adding DURATION_MINUTES, so selectedTime
	 * itself stays unchanged; selectedTime must not be null.
	 */
	private Date computeEndDate() {
		final Calendar endDate = Calendar.getInstance();
		endDate.setTime(selectedTime.getTime());
		endDate.add(Calendar.MINUTE, DURATION_MINUTES);
		return endDate.getTime();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == ViewIds.btn_send_request) {
			handleSendClick();
		} else if (id == ViewIds.date_input) {
			onDateFieldClick();
		}
	}

	/**
	 * Clamps defaultCalendar in place and sets endCalendar 30 minutes after it.
	 */
	private void updateDefaultRange() {
		clampToRange(defaultCalendar);
		endCalendar.setTime(defaultCalendar.getTime());
		endCalendar.add(Calendar.MINUTE, DURATION_MINUTES);
	}

	final void updateDateText() {
		if (selectedTime != null) {
			// Short date and time in the device locale; with no selection the placeholder string
			// is shown instead.
			final DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
			dateInput.setText(dateFormat.format(selectedTime.getTime()));
		} else {
			dateInput.setText(CoreUtils.getResString(StringResourceIds.appointment_empty_date));
		}
	}

	/**
	 * If a calendar entry was already started, asks before adding another and leaves the answer to
	 * the two listeners; otherwise adds it directly.
	 */
	private void offerCalendarEntry() {
		DialogInterface.OnClickListener confirmListener = new CalendarConfirmListener(this);
		DialogInterface.OnClickListener cancelListener = new CalendarCancelListener(this);

		if (calendarSet) {
			showConfirmDialog(CoreUtils.getResString(StringResourceIds.appointment_calendar_already_set), confirmListener, cancelListener);
		} else {
			addToCalendar();
		}
	}

	/**
	 * Requires selectedTime. Starts an ACTION_EDIT intent for a calendar event with begin and end
	 * millis, filled title and description templates and locationText as place, then marks
	 * calendarSet, persists it with the time and restyles the page; the flag only records that the
	 * intent was started.
	 */
	final void addToCalendar() {
		endCalendar.setTime(selectedTime.getTime());
		endCalendar.add(Calendar.MINUTE, DURATION_MINUTES);

		String description = fillPlaceholders(CoreUtils.getResString(StringResourceIds.appointment_calendar_description));
		String title = fillPlaceholders(CoreUtils.getResString(StringResourceIds.appointment_calendar_title));

		final Intent intent = new Intent(Intent.ACTION_EDIT);
		intent.setType("vnd.android.cursor.item/event");

		intent.putExtra("beginTime", selectedTime.getTimeInMillis());
		intent.putExtra("endTime", computeEndDate().getTime());
		intent.putExtra("allDay", false);
		intent.putExtra("title", title);
		intent.putExtra("description", description);
		intent.putExtra("eventLocation", locationText);

		CoreUtils.startIntentOnUiThread(intent);

		calendarSet = true;
		saveAppointment(selectedTime.getTime());
		updateButtonState();
	}

	/**
	 * A repeated send needs confirmation through the listeners; a first send must pass
	 * validateForm.
	 */
	private void handleSendClick() {
		DialogInterface.OnClickListener confirmListener = new MailConfirmListener(this);
		DialogInterface.OnClickListener cancelListener = new MailCancelListener(this);

		if (mailSent) {
			showConfirmDialog(CoreUtils.getResString(StringResourceIds.appointment_mail_already_send), confirmListener, cancelListener);
		} else if (validateForm()) {
			sendRequestMail();
		}
	}

	/**
	 * Checks in order and reports only the first problem: a name that is empty after trimming gets
	 * a message and focus, then a missing time; true only if both checks pass.
	 */
	private boolean validateForm() {
		boolean isValid = false;

		if ("".equals(nameInput.getText().toString().trim())) {
			showMessage(CoreUtils.getResString(StringResourceIds.appointment_namefield_empty));
			nameInput.requestFocus();
		} else if (selectedTime == null) {
			showMessage(CoreUtils.getResString(StringResourceIds.appointment_time_not_set));
		} else {
			isValid = true;
		}

		return isValid;
	}

	/**
	 * Picks the German templates when the exhibitor's language is "de" and the English ones
	 * otherwise. The flag is set, saved and the button restyled before the mail app starts, and
	 * the calendar offer, when the box is ticked, comes before that too. selectedTime must be set.
	 */
	final void sendRequestMail() {
		// Send an analytics event
		AnalyticsTracker.getInstance().trackEvent(AnalyticsAction.MEETING_REQUEST_SEND, "meetingRequest_requestButton ",
				"exhibitor_" + exhibitor.getIdWithoutTopic(), 0L);

		final Intent intent = new Intent(Intent.ACTION_SEND);

		String mailTextKey = CoreUtils.getResString(StringResourceIds.appointment_text_en);
		String mailSubjectKey = CoreUtils.getResString(StringResourceIds.appointment_subject_en);

		if ("de".equals(exhibitor.getLanguage())) {
			mailTextKey = CoreUtils.getResString(StringResourceIds.appointment_text_de);
			mailSubjectKey = CoreUtils.getResString(StringResourceIds.appointment_subject_de);
		}

		String text = fillPlaceholders(mailTextKey);
		String emailaddress = exhibitor.getEmail();

		intent.setType("plain/text");
		intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { emailaddress });
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, mailSubjectKey);
		intent.putExtra(android.content.Intent.EXTRA_TEXT, text);

		mailSent = true;
		saveAppointment(selectedTime.getTime());
		updateButtonState();

		if (addToCalendarBox.isChecked()) {
			offerCalendarEntry();
		}

		CoreUtils.startIntentOnUiThread(intent);
	}

	/**
	 * Replaces each #token in text with current form values and exhibitor data; #date takes the
	 * date field's displayed text, a null exhibitor phone becomes empty, and locationText must be
	 * non-null.
	 */
	private String fillPlaceholders(String text) {
		final String dateString = dateInput.getText().toString();
		final String name = nameInput.getText().toString();
		final String company = companyInput.getText().toString();
		final String postion = positionInput.getText().toString();
		final String phone = phoneInput.getText().toString();
		final String email = emailInput.getText().toString();
		final String userText = emailTextInput.getText().toString();

		return text.replace("#exname", exhibitor.getName()).replace("#name", name).replace("#company", company).replace("#date", dateString)
				.replace("#location", locationText).replace("#exphone", exhibitor.getPhone() == null ? "" : exhibitor.getPhone()).replace("#position", postion)
				.replace("#phone", phone).replace("#email", email).replace("#text", userText);
	}

	/**
	 * Once a mail or calendar entry exists for the current time, changing it needs confirmation;
	 * otherwise the date picker opens directly.
	 */
	private void onDateFieldClick() {
		DialogInterface.OnClickListener onSuccessListener = new DateChangeConfirmListener(this);
		DialogInterface.OnClickListener onDeclineListener = new DateChangeCancelListener(this);

		if (calendarSet || mailSent) {
			showConfirmDialog(CoreUtils.getResString(StringResourceIds.appointment_really_change_date), onSuccessListener, onDeclineListener);
		} else {
			showDatePicker();
		}
	}

	/**
	 * Opens on the selected day, or the default day when none is chosen, with the fair start and
	 * end millis passed as limits; after the fair end only a short toast is shown.
	 */
	final void showDatePicker() {

		Calendar last = selectedTime;
		if (selectedTime == null) {
			last = defaultCalendar;
		}

		final long currentTime = System.currentTimeMillis();

		if (currentTime > fairEndCalendar.getTimeInMillis()) {
			Toast.makeText(getActivity(), StringResourceIds.fair_is_over, Toast.LENGTH_SHORT).show();
		} else {
			MinMaxDatePickerDialog picker = new MinMaxDatePickerDialog(getView().getContext(), dateSetListener, last.get(Calendar.YEAR), last.get(Calendar.MONTH),
					last.get(Calendar.DAY_OF_MONTH), fairStartCalendar.getTimeInMillis(), fairEndCalendar.getTimeInMillis());
			picker.show();
		}
	}

	/**
	 * Not cancelable, so the dialog closes only through yes or no, and one of the two listeners
	 * runs.
	 */
	private void showConfirmDialog(String confirmMsg, DialogInterface.OnClickListener onSuccessListener, DialogInterface.OnClickListener onDeclineListener) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(getView().getContext());
		builder.setMessage(confirmMsg).setCancelable(false).setPositiveButton(CoreUtils.getResString(StringResourceIds.yes), onSuccessListener)
				.setNegativeButton(CoreUtils.getResString(StringResourceIds.no), onDeclineListener);
		final AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Plain message with no buttons set.
	 */
	private void showMessage(String msg) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(getView().getContext());
		builder.setMessage(msg);
		final AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Keeps the chosen year, month and day in the time listener and opens on the selected or
	 * default hour and minute; the last argument is true only when the language resource is "de".
	 */
	final void showTimePicker(int year, int monthOfYear, int dayOfMonth) {
		final AppointmentTimeSetListener timeSetListener = new AppointmentTimeSetListener(this, year, monthOfYear, dayOfMonth);

		Calendar last = selectedTime;
		if (selectedTime == null) {
			last = defaultCalendar;
		}

		ConfirmTimePickerDialog dialog = new ConfirmTimePickerDialog(getView().getContext(), timeSetListener, last.get(Calendar.HOUR_OF_DAY), last.get(Calendar.MINUTE),
				"de".equals(CoreUtils.getResString(StringResourceIds.language)));
		dialog.show();
	}

	/**
	 * Copies both flags and the date into the exhibitor's user content and updates that row; a
	 * failure is only logged, leaving the in-memory flags as they are.
	 */
	private void saveAppointment(Date date) {
		try {
			exhibitor.getUserContent().setAppointmentMail(mailSent);
			exhibitor.getUserContent().setAppointmentCalendar(calendarSet);
			exhibitor.getUserContent().setAppointment(date);

			userContentDao.update(exhibitor.getUserContent());
		} catch (Exception e) {
			Log.e(LOG_TAG, "saveAppointmentDate(): " + e, e);
		}
	}

	/**
	 * With no exhibitor, shows a toast and pops the fragment back stack and also PageBackStack
	 * when it has entries. Otherwise restores the flags, builds locationText and restores the
	 * stored time only if a mail or calendar entry was made.
	 */
	private void populateFromDb() {
		if (null == exhibitor) {
			Log.e(LOG_TAG, "populateAppointmentPageFromDB : Could not find exhibitor details");

			CoreUtils.showShortToast(CoreUtils.getResString(StringResourceIds.appointment_unknown_exhibitor_id));
			getFragmentManager().popBackStack();

			if (!PageBackStack.isEmpty()) {
				PageBackStack.pop();
			}
		} else {
			mailSent = exhibitor.getUserContent().isAppointmentMail();
			calendarSet = exhibitor.getUserContent().isAppointmentCalendar();

			locationText = "";
			CloseableIterator<LinkExhibitorStand> standLinkIter = exhibitor.getStands().closeableIterator();
			while (standLinkIter.hasNext()) {
				LinkExhibitorStand link = standLinkIter.next();
				Stand stand = link.getStand();
				Hall hall = stand.getHall();
				String hallName = "";
				String standName = "";
				if (null != hall.getDisplayName()) {
					hallName = hall.getDisplayName();
				}
				if (null != stand.getDisplayName()) {
					standName = stand.getDisplayName();
				}
				// Example: two stands give "A / 1\nB / 2\n" before the last break is cut; a
				// missing hall or stand name leaves its side empty.
				locationText += hallName + " / " + standName + "\n";
			}
			if (!CoreUtils.isBlank(locationText)) { // trim trailing break
				locationText = locationText.substring(0, locationText.length() - 1);
			}
			standLinkIter.closeQuietly();
			hallText.setText(locationText);

			if (mailSent || calendarSet) {
				if (selectedTime == null) {
					selectedTime = Calendar.getInstance();
				}
				selectedTime.setTime(exhibitor.getUserContent().getAppointment());

				updateDateText();
			}

			updateButtonState();
		}
	}

	/**
	 * Shows the disabled background once the mail was sent, and picks header and date colour:
	 * black with the no-appointment header while neither flag is set, gray with the appointment
	 * header otherwise.
	 */
	private void updateButtonState() {
		if (mailSent) {
			sendButton.setBackgroundResource(DrawableIds.alphabox_disabled);
		} else {
			sendButton.setBackgroundResource(DrawableIds.btn_round);
		}

		if (calendarSet) {
		}

		if (!mailSent && !calendarSet) {
			headerText.setText(fillPlaceholders(CoreUtils.getResString(StringResourceIds.appointment_header_no_appointment)));
			dateInput.setTextColor(Color.BLACK);
		} else {
			dateInput.setTextColor(Color.GRAY);
			headerText.setText(fillPlaceholders(CoreUtils.getResString(StringResourceIds.appointment_header)));
		}

	}

}
