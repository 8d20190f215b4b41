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
public class ExhibitorFavoriteExhibitors extends ExhibitorItemBase {
    public ExhibitorFavoriteExhibitors() {
        // Defaults to the fav_exhibitors title with empty messages shown.
        this(CoreUtils.getResString(StringResourceIds.fav_exhibitors), false);
    }

    /**
     * @param title             item title
     * @param hideEmptyMessages whether empty messages are hidden
     */
    public ExhibitorFavoriteExhibitors(final String title, final boolean hideEmptyMessages) {
        super(title, hideEmptyMessages);
    }

    @Override
    @NonNull
    public ListDataSource<Exhibitor> createDataSource() {
        // Each call builds a new ExhibitorFavoriteList, sectioned like this item; that list adds
        // the favorite filter to the parent query.
        return new ExhibitorFavoriteList(this.searchable);
    }

    @Override
    protected String getTrackingName() {
        // Shares the "exhibitor" template key with ExhibitorStandFavorites.
        return StringUtils.formatString(ApiPath.FAVORITE_LIST_TEMPLATE.toString(), "exhibitor");
    }
}
