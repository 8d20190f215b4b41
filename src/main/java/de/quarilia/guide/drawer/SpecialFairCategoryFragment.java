package de.quarilia.guide.drawer;

import android.view.View;

import de.elmenex.messeapp.core.ApiPath;
import de.elmenex.messeapp.core.ormlite.category.SpecialFairItemCategory;
import de.elmenex.messeapp.core.pages.SearchableListPage;
import de.elmenex.module.android.listengine.datasource.ListDataSource;

/**
 * Liste mit Special Fair Kategorien.
 */
public class SpecialFairCategoryFragment extends SearchableListPage<SpecialFairItemCategory> {

    /**
     * Keeps serialized pages readable across builds; change it only when the serialized form
     * changes.
     */
    private static final long serialVersionUID = -6339172433098052626L;

    /**
     * Konstruktor.
     *
     * @param pageId Titel für die Action-Bar
     */
    public SpecialFairCategoryFragment(String pageId) {
        super(pageId, false);
    }

    @Override
    public void onItemClick(View view, SpecialFairItemCategory item) {
        // Opens the item list filtered to the tapped category.
        new CategoryItemListFragment(item).showInContentFrame();
    }

    @android.support.annotation.NonNull
    @Override
    public ListDataSource<SpecialFairItemCategory> createDataSource() {
        // A new data source, and so a new database query builder, is created on every call.
        return new CategoryListAdapter();
    }

    @Override
    protected String getTrackingName() {
        // Tracked under the API path of the full special-fair category list.
        return ApiPath.CATEGORY_LIST_SPECIAL_FAIR_ALL.toString();
    }
}
