/*
 * Hides the listed text fields of a list item with GONE when their cursor value is blank or null,
 * and shows them otherwise. Views with other ids are left untouched.
 */
package de.elmenex.messeapp.core.tools.lists.binders;

import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter.ViewBinder;
import android.view.View;
import android.widget.TextView;

import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.tools.CoreUtils;

public class EmptyFieldsViewBinder implements ViewBinder {
	private static final String TAG = "EmptyFieldsViewBinder";
	public static final ViewBinderType TYPE = ViewBinderType.HIDE_EMPTY_FIELDS;

	// Leere Felder ausblenden und nur gefüllte zeigen
	@Override
	public boolean setViewValue(View view, Cursor cursor, int column) {
		if	 (   view.getId() == ViewIds.listitem_subeventspeaker 
			  || view.getId() == ViewIds.listitem_subeventlocation
			  || view.getId() == ViewIds.listitem_subeventdescription
			  || view.getId() == ViewIds.listitem_teaser
			  || view.getId() == ViewIds.listitem_newsdescription) // leerer Wert -> Feld verstecken sonst einblenden
		 {
			if (CoreUtils.isBlankOrNull(cursor.getString(column))) {
				((TextView) view).setVisibility(View.GONE);
			} else {
				((TextView) view).setVisibility(View.VISIBLE);
			}
		}

		// Always false, even after changing visibility, so later binders or the adapter's default
		// binding still set the text of a visible field.
		return false;
	}
}
