/*
 * Fills an exhibitor list row: the name goes into the name view, and five small images show news,
 * an appointment, favorite status, notes and premium level. The constructor opens a user-content
 * helper that bindView uses for every row. That helper stays open until close is called, so the
 * owner must call close once the rows are no longer drawn.
 */
package de.elmenex.messeapp.core.exhibitorlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.elmenex.messeapp.core.CoreApplication;
import de.elmenex.messeapp.core.DrawableIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.ormlite.SqliteOpenHelper;
import de.elmenex.messeapp.core.ormlite.exhibitor.Exhibitor;
import de.elmenex.messeapp.core.ormlite.exhibitor.ExhibitorUserContent;
import de.elmenex.module.android.database.ReadOnlyDbHelper;
import de.elmenex.module.android.database.DbHelperBuilder;

public class ExhibitorItemRenderer {

	private ReadOnlyDbHelper<ExhibitorUserContent> userContentDao;

	public ExhibitorItemRenderer() {
		SqliteOpenHelper openHelper = CoreApplication.getAppComponent()
				.activity().getDatabaseHelper();
		userContentDao = DbHelperBuilder
				.of(ExhibitorUserContent.class)
				.withOpenHelper(openHelper)
				.build();
	}

	public void bindView(View view, Exhibitor exhibitor) {
		TextView tv = (TextView) view.findViewById(ViewIds.listitem_name);
		tv.setText(exhibitor.getName());

		updateIndicators(view, exhibitor);
	}

	private void updateIndicators(View view, Exhibitor exhibitor) {
		ExhibitorUserContent content = exhibitor.getUserContent();
		userContentDao.refresh(content);

		setIndicator(view, ViewIds.ivMiniNews, DrawableIds.ic_indicate_news,
				exhibitor.hasNews());
		setIndicator(view, ViewIds.ivMiniAppointment,
				DrawableIds.ic_indicate_meeting,
				content.getAppointment() != null);
		setIndicator(view, ViewIds.ivMiniFavorite,
				DrawableIds.ic_indicate_favorite, content.isFavorite());
		setIndicator(view, ViewIds.ivMiniNotes, DrawableIds.ic_indicate_note,
				content.getNotes() != null);
		// Premium means a level above 3: level 4 shows the profile icon, level 3 does not.
		setIndicator(view, ViewIds.ivMiniPremium,
				DrawableIds.ic_indicate_profil, exhibitor.getLevel() > 3);
	}

	/**
	 * Shows the drawable when the flag is set and a transparent 1x1 image otherwise, so a reused
	 * row view never keeps an icon from a previous exhibitor.
	 */
	private void setIndicator(View view, int resId, int indicateDrawable,
			boolean hasValue) {
		((ImageView) view.findViewById(resId))
				.setImageResource(hasValue ? indicateDrawable
						: DrawableIds.ic_transparent_1x1);
	}

	public void close() {
		userContentDao.close();
	}

}
