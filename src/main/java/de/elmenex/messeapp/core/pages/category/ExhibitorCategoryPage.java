/*
 * Drill-down page over exhibitor categories backed by CategoryList. With no parent it lists the
 * top-level categories; with a parent it lists that parent's subcategories, led by the parent as
 * an "all" row when includeParent is set. Tapping a category with subcategories, other than the
 * "all" row, opens a nested page with includeParent true. Any other tap opens a CategoryListItem.
 * The title comes from a resource, a plain string, or the parent's name.
 */
package de.elmenex.messeapp.core.pages.category;

import android.support.annotation.StringRes;
import android.support.annotation.NonNull;
import android.view.View;

import de.elmenex.messeapp.core.ApiPath;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ormlite.category.Category;
import de.elmenex.messeapp.core.pages.SearchableListPage;
import de.elmenex.messeapp.core.exhibitorlist.CategoryListItem;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.module.android.listengine.datasource.ListDataSource;

/**
 * List of exhibitor categories
 */
public class ExhibitorCategoryPage extends SearchableListPage<Category> {

    private static final long serialVersionUID = -6339172433098052626L;
    private final boolean includeParent;
    private Category parentCategory;

    public ExhibitorCategoryPage() {

        this(StringResourceIds.pr_categories);
    }

    public ExhibitorCategoryPage(@StringRes int titleResId) {

        this(CoreUtils.getResString(titleResId));
    }

    public ExhibitorCategoryPage(String title) {

        super(title, false);
        // Top-level pages leave parentCategory null, so CategoryList filters on a null
        // parentCategoryId and adds no parent row.
        this.includeParent = false;
    }

    public ExhibitorCategoryPage(@NonNull Category parentCategory, boolean includeParent) {

        super(parentCategory.getName(), false);
        this.parentCategory = parentCategory;
        this.includeParent = includeParent;
    }

    @Override
    public void onItemClick(View newView, Category item) {

        // entry "all" ?
        if (item != parentCategory && item.hasSubcategories()) {

            new ExhibitorCategoryPage(item, true).showInContentFrame();

        } else {

            new CategoryListItem(item).showInContentFrame();
        }
    }

    @Override
    public @NonNull ListDataSource<Category> createDataSource() {

        return new CategoryList(parentCategory, includeParent);
    }

    @Override
    protected String getTrackingName() {

        // The top-level page uses the fixed all-exhibitors path. A child page appends the parent's
        // id without topic to the exhibitor path.
        return (parentCategory == null)
            ? ApiPath.CATEGORY_LIST_EXHIBITOR_ALL.toString()
            : ApiPath.CATEGORY_LIST_EXHIBITOR.toString() + parentCategory.getIdWithoutTopic();
    }

}
