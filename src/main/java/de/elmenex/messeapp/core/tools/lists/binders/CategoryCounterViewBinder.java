/*
 * Formats the cursor's count column for the listitem_count view only; any other view returns
 * false, so another binder or the default binding can set it.
 */
package de.elmenex.messeapp.core.tools.lists.binders;

import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter.ViewBinder;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.tools.CoreUtils;

/**
 * Shows a child count in parentheses, e.g. "12" becomes "(12)"; counts of zero or less show
 * nothing.
 */
public class CategoryCounterViewBinder implements ViewBinder {
	public static final ViewBinderType TYPE = ViewBinderType.CATEGORY_COUNTER;
	private static final String TAG = "CategoryCounterViewBinder";

	@Override
	public boolean setViewValue(View v, Cursor c, int column) {
		if (v.getId() == ViewIds.listitem_count) {
			try {
				String count = c.getString(column);
				// The raw string is shown, not the parsed number, so "007" appears as "(007)".
				if (CoreUtils.parseIntOrZero(count) <= 0) {
					((TextView) v).setText("");
				} else {
					((TextView) v).setText("(" + count + ")");
				}
				
				return true;
			} catch(Exception e) {
				// A non-TextView or a failed column read is logged and falls through to return
				// false.
				Log.e("setViewValue", "Could not set child count");
			}
		}

		return false;
	}
}
