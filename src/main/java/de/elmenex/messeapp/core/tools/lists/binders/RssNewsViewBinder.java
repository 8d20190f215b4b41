/*
 * Binds news list rows. Titles and descriptions are read by column name instead of the passed
 * index, and the title style depends on the isRead column. Thumbnail URLs are handed to Ion, which
 * loads the image into the ImageView.
 */
package de.elmenex.messeapp.core.tools.lists.binders;

import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter.ViewBinder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;

import de.elmenex.messeapp.core.StyleIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.tools.CoreUtils;

public class RssNewsViewBinder implements ViewBinder {
	public static final ViewBinderType TYPE = ViewBinderType.RSS_NEWS;

	@Override
	public boolean setViewValue(View view, Cursor cursor, int column) {
		if (view.getId() == ViewIds.listitem_newstitle
				|| view.getId() == ViewIds.tvYoutubeTitle
				|| view.getId() == ViewIds.listitem_newsdescription) {
			TextView tvTitle = (TextView) view;

			if (view.getId() == ViewIds.listitem_newstitle || view.getId() == ViewIds.tvYoutubeTitle) {
				tvTitle.setText(cursor.getString(cursor.getColumnIndex("title")));

				// Only the string "1" counts as read and gets the regular style; any other value,
				// null included, keeps the title bold.
				if ("1".equals(cursor.getString(cursor.getColumnIndex("isRead")))) {
					tvTitle.setTextAppearance(CoreUtils.getAppContext(), StyleIds.CsListItem);
				} else {
					tvTitle.setTextAppearance(CoreUtils.getAppContext(), StyleIds.CsListItemSmallBold);
				}
			} else {
				tvTitle.setText(cursor.getString(cursor.getColumnIndex("description")));
			}

			return true;
		} else if (view.getId() == ViewIds.ivYoutubeThumb) {
			ImageView ivThumb = (ImageView) view;
			String thumbUrl = cursor.getString(column);

			// A null URL leaves the ImageView unchanged, but the view is still reported as
			// handled.
			if (thumbUrl != null) {
				Ion.with(ivThumb).load(thumbUrl);
			}

			return true;
		}

		return false;
	}
}
