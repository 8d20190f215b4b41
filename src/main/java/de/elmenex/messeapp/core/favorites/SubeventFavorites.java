package de.elmenex.messeapp.core.favorites;

import android.support.annotation.NonNull;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ApiPath;
import de.elmenex.messeapp.core.subevent.SubeventList;
import de.elmenex.messeapp.core.subevent.SubeventSortOrder;
import de.elmenex.messeapp.core.ormlite.category.SubeventCategory;
import de.elmenex.messeapp.core.ormlite.event.Subevent;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.module.android.util.StringUtils;
import de.elmenex.module.android.listengine.datasource.ListDataSource;

/**
 * extended SubeventList for Section: favorites.
 * use createDataSource to implement custom SQL column select, where and order clauses.
 */
public class SubeventFavorites extends SubeventList {
    /**
     * Null when no category was given; kept so createDataSource and getTrackingName can pass it on or test it.
     */
    private final SubeventCategory category;

    public SubeventFavorites() {
        this(null);
    }

    public SubeventFavorites(final SubeventCategory cat) {
        // Sort order is fixed to chronological.
        super(CoreUtils.getResString(StringResourceIds.fav_dates), SubeventSortOrder.CHRONOLOGICAL, cat);
        this.category = cat;
    }

    @Override
    @NonNull
    public ListDataSource<Subevent> createDataSource() {
        return new SubeventFavoriteList(this.category);
    }

    @Override
    protected String getTrackingName() {
        // Without a category the plain favorite template is used. With one, the category template
        // also receives the category id without its topic.
        return this.category == null ?
                StringUtils.formatString(ApiPath.FAVORITE_LIST_TEMPLATE.toString(), "eventdate")
                :
                StringUtils.formatString(ApiPath.FAVORITE_LIST_CATEGORY_TEMPLATE.toString(), "eventdate", this.category.getIdWithoutTopic());
    }
}
