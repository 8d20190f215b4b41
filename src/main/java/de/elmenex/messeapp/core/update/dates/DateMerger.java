/*
 * For one event, loads the subevents linked to it through the link table, collapses them per
 * calendar day into the earliest start and the latest end, and inserts one EventSplitByDay row per
 * day. The static merge entry point builds an instance and runs execute, which calls
 * openSubeventIterator, collectDates and saveMergedDates in that order. These steps share the
 * iterator and the two maps keyed by each subevent's start date. Both maps always receive a value
 * for the same key together.
 */
package de.elmenex.messeapp.core.update.dates;

import android.util.Log;

import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import de.elmenex.messeapp.core.ormlite.SqliteOpenHelper;
import de.elmenex.messeapp.core.ormlite.event.Event;
import de.elmenex.messeapp.core.ormlite.event.EventSplitByDay;
import de.elmenex.messeapp.core.ormlite.event.Subevent;
import de.elmenex.messeapp.core.ormlite.linktable.LinkEventSubevent;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Dieser DateMerger merged alle Start- und Endzeiten den einzelne Veranstaltungen.
 * Es gib nur die minimale Startzeit und die maximale Endzeit an
 * 
 */
public class DateMerger {

	private static final String LOG_TAG = "DateMerger";

	String eventId;

	/**
	 * Reused for every subevent; each iteration resets it with setTime before changing hour and
	 * minute, so nothing carries over between subevents.
	 */
	private Calendar calendar = Calendar.getInstance();

	/**
	 * Keys are compared with Date.equals, so subevents group together only when their start dates
	 * hold the same millisecond value.
	 */
	Map<Date, Date> startTimes = new HashMap<Date, Date>();
	Map<Date, Date> endTimes = new HashMap<Date, Date>();

	Dao<EventSplitByDay, String> splitByDayDao;
	private Dao<Subevent, String> subeventDao;
	private Dao<LinkEventSubevent, String> linkDao;

	/**
	 * A failure to obtain a DAO is only logged here, leaving that field null for the later steps.
	 */
	protected DateMerger(String eventId, SqliteOpenHelper helper) {
		this.eventId = eventId;
		try {
			splitByDayDao = helper.getDao(EventSplitByDay.class);
			subeventDao = helper.getDao(Subevent.class);
			linkDao = helper.getDao(LinkEventSubevent.class);
		} catch (SQLException e) {
			Log.e(LOG_TAG, "Konnte DAOs nicht initialisieren!", e);
		}
	}

	/**
	 * merged alle Veranstaltungsdaten zu den minimalen und maximalen Zeiten pro Tag
	 */
	public static void merge(String eventId, SqliteOpenHelper helper) {
		Log.d(LOG_TAG, "mergeDates: Start date merging");

		DateMerger merger = new DateMerger(eventId, helper);

		try {
			// Any exception from querying, collecting or saving is logged and not rethrown, so the
			// caller cannot tell whether rows were written.
			merger.execute();
			Log.d(LOG_TAG, "mergeDates: Dates merged");

		} catch (Exception e) {
			Log.e(LOG_TAG, "mergeDates: Merge dates failed!", e);
		}
	}

	private CloseableIterator<Subevent> subeventIterator;

	private void execute() throws Exception {
		try {
			openSubeventIterator();
			collectDates();
			saveMergedDates();
		} finally {
			// Closing in finally releases the database iterator even when collecting or saving
			// throws.
			subeventIterator.close();
		}
	}

	private void openSubeventIterator() throws SQLException {
		QueryBuilder<LinkEventSubevent, String> eventSubeventQb = linkDao.queryBuilder();
		QueryBuilder<Subevent, String> subeventQb = subeventDao.queryBuilder();
		// Restricts the link rows to this event; the join then keeps only the subevents referenced
		// by those rows.
		eventSubeventQb.where().eq("eventId", eventId);
		subeventQb = subeventQb.join(eventSubeventQb);

		// Subevents der Veranstaltung über die Verknüpfungstabelle laden
		subeventIterator = subeventDao.iterator(subeventQb.prepare());
	}

	private void saveMergedDates() throws Exception {
		// All inserts run as a single ORMLite batch instead of one call per row.
		splitByDayDao.callBatchTasks(new Callable<Void>() {
			@Override
			public Void call() throws Exception {

				Set<Date> keySet = startTimes.keySet();
				for (Date date : keySet) {

					// alles ist gesetzt weil immer Start und Ende miteinander gesetzt werden
					Date start = startTimes.get(date);
					Date end = endTimes.get(date);

					// zu jedem Start und Endzeitpunkt einzelne Termine
					// anlegen
					EventSplitByDay ev = new EventSplitByDay();
					ev.setEvent(new Event(eventId));
					ev.setStartDate(date);
					ev.setStartTime(start);
					ev.setEndTime(end);

					splitByDayDao.create(ev);
				}

				return null;
			}
		});

	}

	/**
	 * Two subevents on the same day, 09:00–12:00 and 10:30–17:00, produce a start of 09:00 and an
	 * end of 17:00 for that day.
	 */
	private void collectDates() {
		while (subeventIterator.hasNext()) {
			Subevent sub = subeventIterator.next();
			Date date = sub.getStartDate();
			Date start = sub.getStartTime();
			Date end = sub.getEndTime();

			// The day comes from the start date, while the hour and minute come from the time
			// fields. A null time becomes 00:00.
			calendar.setTime(date);
			calendar.set(Calendar.HOUR_OF_DAY, getHour(start));
			calendar.set(Calendar.MINUTE, getMinute(start));
			start = calendar.getTime();

			calendar.set(Calendar.HOUR_OF_DAY, getHour(end));
			calendar.set(Calendar.MINUTE, getMinute(end));
			end = calendar.getTime();

			recordStartTime(date, start);
			recordEndTime(date, end);
		}
	}

	private void recordEndTime(Date date, Date end) {
		if (!endTimes.containsKey(date)) {
			endTimes.put(date, end);

		} else {
			Date storedEndTime = endTimes.get(date);
			// Replaces the stored end only for a strictly later time; an equal time keeps the
			// stored one.
			if (storedEndTime.before(end)) {
				endTimes.put(date, end);
			}
		}
	}

	private void recordStartTime(Date date, Date start) {
		if (!startTimes.containsKey(date)) {
			startTimes.put(date, start);

		} else {
			Date storedStartTime = startTimes.get(date);
			// Replaces the stored start only for a strictly earlier time.
			if (storedStartTime.after(start)) {
				startTimes.put(date, start);
			}
		}
	}

	/**
	 * Gibt die Stunde des übergebenen Datums zurück
	 */
	private int getHour(Date date) {
		if (date == null) {
			return 0;
		}

		Calendar cal = GregorianCalendar.getInstance();
		cal.setTime(date);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		return hour;
	}

	/**
	 * Gibt die Minuten des übergebenen Datums zurück
	 */
	private int getMinute(Date date) {
		if (date == null) {
			return 0;
		}

		Calendar cal = GregorianCalendar.getInstance();
		cal.setTime(date);
		int minute = cal.get(Calendar.MINUTE);
		return minute;
	}

}
