/*
 * Turns literal backslash-n sequences in the company column into real line breaks before setting
 * the text.
 */
package de.elmenex.messeapp.core.tools.lists.binders;

import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter.ViewBinder;
import android.view.View;
import android.widget.TextView;

import de.elmenex.messeapp.core.ViewIds;

public class LineBreakViewBinder implements ViewBinder {
	private static final String TAG = "LineBreakViewBinder";
	public static final ViewBinderType TYPE = ViewBinderType.LINEBREAK;

	@Override
	public boolean setViewValue(View view, Cursor cursor, int column) {
		// Support für Zeilenumbrüche
		if (view.getId() == ViewIds.listitem_company) {
			String s = cursor.getString(column);

			if (s != null) {
				// The regex matches a backslash followed by n: the text A, backslash, n, B yields
				// tokens A and B, which are rejoined with a newline. A null value is set
				// unchanged.
				String[] tokens = s.split("\\\\n");
				s = null;

				for (String token : tokens)
					s = (s != null) ? (s + "\n" + token) : (token);
			}

			((TextView) view).setText(s);

			return true;
		}
		
		return false;
	}
}
