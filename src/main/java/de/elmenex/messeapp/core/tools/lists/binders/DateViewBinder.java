/*
 * Formats cursor date strings into TextViews for several list-item ids: medium dates, long dates
 * split onto two lines at the first comma, an all-day label, and a from-to time range. The range
 * is built over two consecutive calls that share the pendingTime field, so the start and end
 * columns must be bound one after another on the same instance. Unmatched ids and failed date
 * conversions return false so later binders may try.
 */
package de.elmenex.messeapp.core.tools.lists.binders;

import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter.ViewBinder;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.tools.CoreUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateViewBinder implements ViewBinder {
	private static final String TAG = "DateViewBinder";
	public static final ViewBinderType TYPE = ViewBinderType.DATE;

	private SimpleDateFormat parser;
	
	/**
	 * Resolved once per instance when the field initializer runs, not on each bind.
	 */
	String fulltimeText = CoreUtils.getResString(StringResourceIds.pr_is_fulltime);
	private String pendingTime;

	public DateViewBinder() {
		parser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSSSS", Locale.US);
	}
	
	@Override
	public boolean setViewValue(View view, Cursor cursor, int column) {
		if (view.getId() == ViewIds.listitem_publishdate) {
			try {
				
				CharSequence date  = CoreUtils.isoToMediumLocalDate(cursor.getString(column));
				((TextView) view).setText(date);
				
				return true;
			} catch(Exception e) {
				Log.e("DateViewBinder", "Could not set local date");
			}
		} else if (view.getId() == ViewIds.listitem_date || view.getId() == ViewIds.listitem_longdate) {
			try {
				String dateString = cursor.getString(column);
				String text;
				if (view.getId() == ViewIds.listitem_longdate) {
					String longDate = CoreUtils.isoToLongLocalDate(dateString);
					int commaPos = longDate.indexOf(",");
					// Splits at the first comma, so "A, B" becomes "A," then a newline and "B".
					// With no comma, indexOf gives -1, so the first part is empty and the text
					// starts with a newline.
					text = String.format("%s\n%s", longDate.substring(0, commaPos + 1), longDate.substring(commaPos + 1).trim());
				} else {
					text = CoreUtils.isoToMediumLocalDate(dateString);
				}
				((TextView) view).setText(text);

				return true;
			} catch(Exception e) {
				Log.e("DateViewBinder", "Could not set local date");
			}
		} else if (view.getId() == ViewIds.listitem_is_fulltime) {
			// Ist dieser Eintrag Ganztages?
			String isFullTime = cursor.getString(column);
			if ("1".equals(isFullTime)) {
				((TextView) view).setText(fulltimeText);
			} else {
				((TextView) view).setText("");
			}
			
			return true;
		} else if (view.getId() == ViewIds.listitem_time_string) {
			// Zeit von ... bis anzeigen:
			// der erste Aufruf merkt sich die Startzeit, der zweite setzt den Text
			if (pendingTime == null) {
				if (cursor.getString(column) == null) {
					pendingTime = "";
				} else {
					pendingTime = formatDate(cursor.getString(column));
				}
				
				return true;
			}
			
			String timeString = CoreUtils.describeRange(pendingTime, formatDate(cursor.getString(column)));
			((TextView) view).setText(timeString);
			pendingTime = null;

			return true;
		}
		
		return false;
	}

	/**
	 * Any parse or format failure, including a null input, yields an empty string instead of
	 * throwing.
	 */
	private String formatDate(String date) {
		String s = "";
		try {
			Date d = parser.parse(date);
			s = CoreUtils.getTimeFormat().format(d);
		} catch (Exception ignored) {
		}
	
		return s;
	}

}
