/*
 * Shows the drill-down arrow of a list row only when its cursor value is non-blank, and hides it
 * with GONE otherwise.
 */
package de.elmenex.messeapp.core.tools.lists.binders;

import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter.ViewBinder;
import android.util.Log;
import android.view.View;

import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.tools.CoreUtils;

public class SpecialFairViewBinder implements ViewBinder {
	private static final String TAG = "SpecialFairViewBinder";
	public static final ViewBinderType TYPE = ViewBinderType.SPECIAL_FAIR;

	@Override
	public boolean setViewValue(View view, Cursor cursor, int column) {
		if (view.getId() == ViewIds.listitem_arrow) {
			try {
				if (CoreUtils.isBlankOrNull(cursor.getString(column))) {
					view.setVisibility(View.GONE);
				} else {
					view.setVisibility(View.VISIBLE);
				}
				
				return true;
			} catch(Exception e) {
				// After a failure the method falls through to false, so a composite offers the
				// view to the next binder.
				Log.e("SpecialFairViewBinder", "Could not set visibility of drilldown arrow.");
			}
		}
		
		return false;
	}
}
