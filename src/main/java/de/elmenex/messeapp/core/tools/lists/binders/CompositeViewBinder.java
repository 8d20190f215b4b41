/*
 * Offers each view to a list of ViewBinders in the order they were added. The first one that
 * returns true ends the search, and one that throws is logged and treated as returning false.
 */
package de.elmenex.messeapp.core.tools.lists.binders;

import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter.ViewBinder;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class CompositeViewBinder implements ViewBinder {
	private static final String TAG = "CompositeViewBinder";
	private List<ViewBinder> binders = new ArrayList<ViewBinder>();

	
	public void addBinder(ViewBinder binder) {
		binders.add(binder);
	}

	public void removeBinder(ViewBinder binder) {
		binders.remove(binder);
	}

	public void clear() {
		binders.clear();
	}

	@Override
	public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
		for (ViewBinder binder : binders)
		{
			boolean processed = false;
			try
			{
				processed = binder.setViewValue(view, cursor, columnIndex);
			}
			catch (Exception e)
			{
				Log.w(TAG, "Error during viewbinding", e);
			}

			// the first binder that handles the view wins
			if (processed)
				return true;
		}
		
		// Reached with an empty list or when no binder handled the view; SimpleCursorAdapter then
		// binds the view itself.
		return false;
	}

}
