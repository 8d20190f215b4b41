/*
 * Lists special-fair items, either all of them or only those of one category, and opens an item's
 * detail page on tap. Both public constructors lead into the private one. The title-only form
 * allows selection and passes no category, while the category form takes the category's name as
 * its title and disables selection. The category reaches SpecialFairItemList through
 * createDataSource, where it decides whether the link-table join is made.
 */
package de.quarilia.guide.drawer;

import android.view.View;

import de.elmenex.messeapp.core.ormlite.category.SpecialFairItemCategory;
import de.elmenex.messeapp.core.ormlite.sfi.SpecialFairItem;
import de.elmenex.messeapp.core.pages.SpecialFairDetailPageItem;
import de.elmenex.messeapp.core.specialfair.SpecialFairListPage;
import de.elmenex.module.android.listengine.datasource.ListDataSource;

/**
 * Liste mit Special-Fair-Einträgen.
 */
public class CategoryItemListFragment extends SpecialFairListPage {

    /** category object */
    private final SpecialFairItemCategory category;

    /**
     * Konstruktor.
     *
     * @param pageId Titel für die Action-Bar
     */
    public CategoryItemListFragment(String pageId) {
        this(pageId, true, null);
    }

    /**
     * Konstruktor.
     *
     * @param category Kategorie, deren Einträge angezeigt werden
     */
    public CategoryItemListFragment(SpecialFairItemCategory category) {
       // The category must be non-null, since its name is read before anything else runs.
       this(category.getName(),false, category);
    }

    private CategoryItemListFragment(String pageId, boolean selectable, SpecialFairItemCategory category) {
        super(pageId, selectable);
        this.category = category;
    }

    @Override
    public void onItemClick(View view, SpecialFairItem item) {
        new SpecialFairDetailPageItem(item.getId()).showInContentFrame();
    }

    @android.support.annotation.NonNull
    @Override
    public ListDataSource<SpecialFairItem> createDataSource() {
        // Passes the inherited searchable flag as the list's second constructor argument.
        return new SpecialFairItemList(category, searchable);
    }
}
