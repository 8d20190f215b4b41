/*
 * Never claims a view: it always returns false, so a composite passes the view on. The factory
 * uses it for unrecognised binder codes.
 */
package de.elmenex.messeapp.core.tools.lists.binders;

import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter.ViewBinder;
import android.view.View;

public class DummyViewBinder implements ViewBinder {
	private static final String TAG = "DummyViewBinder";
	public static final ViewBinderType TYPE = ViewBinderType.DUMMY;

	@Override
	public boolean setViewValue(View view, Cursor cursor, int column) {
		return false;
	}

}
