/*
 * Binds the name and the small indicator icons of list rows from an integer bitmask read from the
 * cursor, where each FLAG_ constant is one bit. setViewValue dispatches on the view id to one
 * helper per row layout. The icon helpers look up child ImageViews inside the given container and
 * show or hide each one through setIconVisible. Any matched id returns true even when a helper
 * caught an error, so no later binder sees that view.
 */
package de.elmenex.messeapp.core.tools.lists.binders;

import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter.ViewBinder;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.elmenex.messeapp.core.ColorIds;
import de.elmenex.messeapp.core.DrawableIds;
import de.elmenex.messeapp.core.StyleIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.tools.CoreUtils;

public class MiniiconViewBinder implements ViewBinder {
	private static final String TAG = "MiniiconViewBinder";
	public static final ViewBinderType TYPE = ViewBinderType.MINIICON;
	/**
	 * Bit values are 1, 2, 4, 8, 16 and 32; a bitmask of 17 sets FLAG_FAVORITE and FLAG_PREMIUM.
	 */
	public static final int FLAG_FAVORITE = 1 << 0;
	public static final int FLAG_NOTE = 1 << 1;
	public static final int FLAG_NEWS = 1 << 2;
	public static final int FLAG_APPOINTMENT = 1 << 3;
	public static final int FLAG_PREMIUM = 1 << 4;
	public static final int FLAG_BIT_32 = 1 << 5;

	@Override
	public boolean setViewValue(View view, Cursor cursor, int column) {
		// Mehrere Icons parallel ein-/ausblenden
		boolean handled = true;
		if (view.getId() == ViewIds.listitem_name) {
			bindName((TextView) view, cursor, column);
		} else if (view.getId() == ViewIds.linearLayoutExhibitorFavIcons) {
			bindExhibitorIcons(view, cursor, column);
		} else if (view.getId() == ViewIds.linearLayoutPersonFavIcons) {
			bindPersonIcons(view, cursor, column);
		} else if (view.getId() == ViewIds.ivMiniSubeventFavorite) {
			bindSubeventFavorite(view, cursor, column);
		} else if (view.getId() == ViewIds.linearLayoutMatchCategoryIcons) {
			bindMatchCategoryIcons(view, cursor, column);
		} else if (view.getId() == ViewIds.ivMiniNewsEntryFavorite) {
			bindNewsFavorite(view, cursor, column);
		} else {
			handled = false;
		}

		return handled;
	}

	private void bindName(TextView view, Cursor cursor, int column) {
		// Namen einblenden
		// Premium-Einträge farblich absetzen
		view.setTextAppearance(CoreUtils.getAppContext(), StyleIds.CsListItemSmallBold);
		view.setText(cursor.getString(column));
		
		// The premium bit comes from a separate miniIconBitmask column, looked up by name. If the
		// query lacks that column, getColumnIndex returns -1 and only the bold style applies.
		int bitmaskColumn = cursor.getColumnIndex("miniIconBitmask");
		if (bitmaskColumn >= 0) {
			int flag = CoreUtils.parseIntOrZero(cursor.getString(bitmaskColumn));
			boolean showPremium = (flag & FLAG_PREMIUM) > 0;
			if (showPremium) {
				view.setTextColor(CoreUtils.getResColor(ColorIds.ci_color));
			}
		}
	}

	private void bindNewsFavorite(View view, Cursor cursor, int column) {
		try {
			// Any value other than the string "0" counts as favorite, including null, because
			// "0".equals(null) is false.
			boolean favorite = !"0".equals(cursor.getString(column));
			ImageView iv = (ImageView) view; 
			if (favorite) { 
				iv.setImageResource(DrawableIds.ic_indicate_favorite);
			} else {
				iv.setImageResource(DrawableIds.ic_transparent_1x1);
			}
		} catch (Exception e) {
			Log.e(TAG, "Could not set ivMiniNewsEntryFavorite");
		}
	}

	private void bindSubeventFavorite(View view, Cursor cursor, int column) {
		try {
			// Unlike the news variant, the value is parsed as a number and any non-zero result
			// counts as favorite.
			boolean favorite = CoreUtils.parseIntOrZero(cursor.getString(column)) != 0;
			ImageView iv = (ImageView) view; 
			if (favorite) { 
				iv.setImageResource(DrawableIds.ic_indicate_favorite);
			} else {
				iv.setImageResource(DrawableIds.ic_transparent_1x1);
			}
		} catch (Exception e) {
			Log.e(TAG, "Could not set ivMiniSubeventFavorite");
		}
	}

	/**
	 * flag is already masked by the caller, so any non-zero value shows the icon with the given
	 * drawable and zero hides it with GONE. Exceptions are swallowed, such as the one thrown when
	 * a row has no child with that id and findViewById returns null.
	 */
	private void setIconVisible(int flag, View row, int iconId, int resource) {
		try {
			ImageView imageView = (ImageView) row.findViewById(iconId);
			if (flag == 0) {
				imageView.setVisibility(View.GONE);
			} else {
				imageView.setVisibility(View.VISIBLE);
				imageView.setImageResource(resource);
			}
		} catch (Exception ex) {
		}
	}

	private void bindExhibitorIcons(View row, Cursor cursor, int column) {
		int flags = CoreUtils.parseIntOrZero(cursor.getString(column));
		// Each call masks out a single bit; for example, flags 6 shows the note and news icons and
		// hides the favorite, appointment and premium icons.
		setIconVisible(flags & FLAG_FAVORITE, row, ViewIds.ivMiniFavorite, DrawableIds.ic_indicate_favorite);
		setIconVisible(flags & FLAG_NOTE, row, ViewIds.ivMiniPen, DrawableIds.ic_indicate_note);
		setIconVisible(flags & FLAG_NEWS, row, ViewIds.ivMiniNews, DrawableIds.ic_indicate_news);
		setIconVisible(flags & FLAG_APPOINTMENT, row, ViewIds.ivMiniAppointment, DrawableIds.ic_indicate_meeting);
		setIconVisible(flags & FLAG_PREMIUM, row, ViewIds.ivMiniPremium, DrawableIds.ic_indicate_profil);
	}

	private void bindPersonIcons(View row, Cursor cursor, int column) {
		// Favoritstern anzeigen/verstecken
		int flags = CoreUtils.parseIntOrZero(cursor.getString(column));
		setIconVisible(flags & FLAG_FAVORITE, row, ViewIds.ivMiniFavorite, DrawableIds.ic_indicate_favorite);
	}

	private void bindMatchCategoryIcons(View row, Cursor cursor, int column) {
		int flag = CoreUtils.parseIntOrZero(cursor.getString(column));
		setIconVisible(flag & FLAG_FAVORITE, row, ViewIds.ivMiniChecked, DrawableIds.ic_checkmark_selected);
		// XOR flips the favorite bit. Flag 0 gives 1, which shows the unchecked icon while the
		// checked one is hidden. Flag 1 gives 0, which hides the unchecked icon while the checked
		// one shows.
		setIconVisible((flag ^ FLAG_FAVORITE), row, ViewIds.ivMiniUnchecked, DrawableIds.ic_checkmark_unselected);
	}

}
