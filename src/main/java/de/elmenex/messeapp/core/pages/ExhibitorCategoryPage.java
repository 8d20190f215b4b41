/*
 * Deprecated exhibitor category list that picks its query from the category tree. If the parent
 * category has child categories, it shows a category list, using the counts variant when chat is
 * enabled; otherwise it lists the exhibitors of the category. The same database check,
 * hasChildCategories on the parent id, runs once while building the ListSettings and again on
 * every getTrackingName call. The list and the tracking path therefore follow the same branch only
 * while the category table is unchanged.
 */
package de.elmenex.messeapp.core.pages;

import android.util.Log;

import com.j256.ormlite.stmt.QueryBuilder;

import de.elmenex.messeapp.core.ApiPath;
import de.elmenex.messeapp.core.AppSettings;
import de.elmenex.messeapp.core.CoreApplication;
import de.elmenex.messeapp.core.ormlite.category.Category;
import de.elmenex.messeapp.core.tools.lists.ListQueries;
import de.elmenex.messeapp.core.tools.lists.ListSettings;

import java.sql.SQLException;

@Deprecated
public class ExhibitorCategoryPage extends ListPage {

    private final String categoryId;
    private String parentCategoryId;
    private boolean allExhibitors;

    public ExhibitorCategoryPage(String parentCategoryId, String categoryId, boolean allExhibitors) {
        // createListSettings must be static because it runs inside super(...), before any field of
        // this instance is assigned.
        super(createListSettings(parentCategoryId, categoryId, allExhibitors));

        this.categoryId = categoryId;
        this.parentCategoryId = parentCategoryId;
        this.allExhibitors = allExhibitors;
    }

    @Override
    protected String getTrackingName() {
        // There are three outcomes. The all-exhibitors flag gives the fixed
        // CATEGORY_LIST_EXHIBITOR_ALL path. Otherwise the category id is appended to
        // CATEGORY_LIST_EXHIBITOR or to EXHIBITOR_LIST_CATEGORY, depending on a fresh
        // child-category query.
        return allExhibitors
                ? ApiPath.CATEGORY_LIST_EXHIBITOR_ALL.toString()
                : hasChildCategories(parentCategoryId)
                        ? ApiPath.CATEGORY_LIST_EXHIBITOR.toString() + categoryId
                        : ApiPath.EXHIBITOR_LIST_CATEGORY + categoryId;
    }

    private static ListSettings createListSettings(String parentCategoryId, String categoryId, boolean allExhibitors) {
        ListSettings settings;

        if (hasChildCategories(parentCategoryId)) {
            if (AppSettings.getInstance().isChatEnabled) {
                settings = ListQueries.exhibitorCategoryCounts(parentCategoryId, categoryId, allExhibitors);
            } else {
                settings = ListQueries.exhibitorCategoryList(parentCategoryId, categoryId, allExhibitors);
            }

            // The banner place id is derived from the ApiPath; a path like "/a/b" becomes
            // "a_b_SponsorTabBar".
            settings.setBannerPlaceId(buildTrackingName(ApiPath.CATEGORY_LIST_EXHIBITOR));
        } else {
            settings = ListQueries.exhibitorsByCategory(parentCategoryId, categoryId);
            settings.setBannerPlaceId(buildTrackingName(ApiPath.EXHIBITOR_LIST_CATEGORY));
        }

        return settings;
    }

    private static boolean hasChildCategories(String categoryId) {
        boolean ret = false;

        try {
            QueryBuilder builder = CoreApplication.getAppComponent().activity()
                    .getDatabaseHelper().getDao(Category.class).queryBuilder();
            // A null id counts top-level categories (parentCategoryId IS NULL); any other id
            // counts the direct children of that id.
            if (categoryId == null) {
                builder.where().isNull("parentCategoryId");
            } else {
                builder.where().eq("parentCategoryId", categoryId);
            }

            // On an SQLException, ret stays false, so callers take the exhibitors-by-category
            // branch.
            ret = builder.countOf() > 0;
        } catch (SQLException e) {
            Log.e("ExhibitorCatListItem", "error getting child category count for category " + categoryId, e);
        }

        return ret;
    }
}
