/*
 * Builds the favorites-section list item for exhibitors with an appointment. The item is titled
 * with the favorite-exhibitors string, uses an AppointmentFavoriteList as its data source, and
 * reports a tracking name built from the favorite-list template.
 */
package de.elmenex.messeapp.core.favorites;

import android.support.annotation.NonNull;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ApiPath;
import de.elmenex.messeapp.core.exhibitorlist.ExhibitorItemBase;
import de.elmenex.messeapp.core.ormlite.exhibitor.Exhibitor;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.module.android.util.StringUtils;
import de.elmenex.module.android.listengine.datasource.ListDataSource;

/**
 * extended ExhibitorItemBase for Section: favorites.
 * use createDataSource to implement custom SQL column select, where and order clauses
 */
public class AppointmentFavoriteExhibitors extends ExhibitorItemBase {
    public AppointmentFavoriteExhibitors() {
        // Shows the empty-list message by default.
        this(false);
    }

    public AppointmentFavoriteExhibitors(boolean hideEmptyMessage) {
        super(CoreUtils.getResString(StringResourceIds.fav_exhibitors), hideEmptyMessage);
    }

    @Override
    @NonNull
    public ListDataSource<Exhibitor> createDataSource() {
        return new AppointmentFavoriteList(this.searchable);
    }

    @Override
    protected String getTrackingName() {
        // Uses "meetingrequest" rather than "exhibitor", so tracking keeps this list apart from
        // the other exhibitor favorites.
        return StringUtils.formatString(ApiPath.FAVORITE_LIST_TEMPLATE.toString(), "meetingrequest");
    }
}
