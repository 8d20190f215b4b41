package de.elmenex.messeapp.core.tools;

import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date helpers for the subevent lists. Stored subevents carry their day as midnight and their
 * times on 1 January 1970, both in the Berlin zone that CoreUtils parses them in, so the values
 * made here compare with them directly.
 */
public class DateUtils {

    private static final TimeZone STORED_ZONE = TimeZone.getTimeZone("Europe/Berlin");

    private DateUtils() {
    }

    /**
     * Midnight at the start of the date's day.
     */
    public static Date startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance(STORED_ZONE);
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * The date's hour and minute on 1 January 1970, the form stored start and end times have.
     */
    public static Date resetToEpochDay(Date date) {
        Calendar calendar = Calendar.getInstance(STORED_ZONE);
        calendar.setTime(date);
        calendar.set(1970, Calendar.JANUARY, 1);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public static Date addMinutes(Date date, int minutes) {
        return new Date(date.getTime() + minutes * 60 * 1000L);
    }

    /**
     * The long form has the weekday and the month name; the short one is the device's medium date.
     */
    public static String formatDate(Date date, boolean longFormat) {
        return formatInStoredZone(longFormat
            ? new SimpleDateFormat("EEEE, dd. MMM yyyy", Locale.getDefault())
            : DateFormat.getMediumDateFormat(CoreUtils.getAppContext()), date);
    }

    private static String formatInStoredZone(java.text.DateFormat format, Date date) {
        format.setTimeZone(STORED_ZONE);
        return format.format(date);
    }
}
