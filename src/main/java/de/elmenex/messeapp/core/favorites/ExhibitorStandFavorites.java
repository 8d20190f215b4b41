/*
 * Builds the favorites-section list item for favorite exhibitors together with their stand and
 * hall data. The constructors default the title to the favorite-exhibitors string and show empty
 * messages. createDataSource passes the item's searchable flag to an ExhibitorStandFavoriteList as
 * its sectioning flag.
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
public class ExhibitorStandFavorites extends ExhibitorItemBase {
    public ExhibitorStandFavorites() {
        this(false);
    }

    public ExhibitorStandFavorites(boolean hideEmptyMessage) {
        this(CoreUtils.getResString(StringResourceIds.fav_exhibitors), hideEmptyMessage);
    }

    public ExhibitorStandFavorites(String title, boolean hideEmptyMessage) {
        super(title, hideEmptyMessage);
    }

    @Override
    @NonNull
    public ListDataSource<Exhibitor> createDataSource() {
        return new ExhibitorStandFavoriteList(this.searchable);
    }

    @Override
    protected String getTrackingName() {
        // Shares the "exhibitor" tracking key with ExhibitorFavoriteExhibitors, so both lists
        // report under the same name.
        return StringUtils.formatString(ApiPath.FAVORITE_LIST_TEMPLATE.toString(), "exhibitor");
    }
}
