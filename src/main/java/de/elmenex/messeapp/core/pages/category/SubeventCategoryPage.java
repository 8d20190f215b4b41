package de.elmenex.messeapp.core.pages.category;

import android.support.annotation.StringRes;
import android.support.annotation.NonNull;
import android.view.View;

import de.elmenex.messeapp.core.ApiPath;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ormlite.category.SubeventCategory;
import de.elmenex.messeapp.core.pages.SearchableListPage;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.module.android.listengine.datasource.ListDataSource;

/**
 * List of all subevent categories belonging to a parent subevent category or
 * not belonging to a subevent category if no parent category was specified.
 *
 */
public class SubeventCategoryPage extends SearchableListPage<SubeventCategory> {

	private static final long serialVersionUID = -2678952823004234982L;
    private final boolean includeParent;
	private SubeventCategory parentCategory;
	
	/**
	 * Root list with no parent entry.
	 */
	public SubeventCategoryPage() {
		this(StringResourceIds.btn_programm_date_categories);
	}

	public SubeventCategoryPage(@StringRes int titleResId) {

		super(CoreUtils.getResString(titleResId), false);
        this.includeParent = false;
	}

    /**
     * Initialize SubeventCategoryPage
     *
     * @param includeParent If true add parent category at first position to allow category navigation
     */
    public SubeventCategoryPage(@NonNull SubeventCategory parentCategory, boolean includeParent) {

		// parentCategory must not be null; its name becomes the title.
		super(parentCategory.getName(), false);
		this.parentCategory = parentCategory;
        this.includeParent = includeParent;
	}

    @Override
    public void onItemClick(View newView, SubeventCategory item) {

        if (item == parentCategory || !item.hasSubcategories()) {

            // Reference equality finds the "all" row, since the list inserts this very
            // parentCategory object. That row and leaf categories open the item page.
            new de.elmenex.messeapp.core.subevent.SubeventCategoryPage(item).showInContentFrame();

        } else {

            // A category with children opens a deeper list that shows it as its own "all" entry.
            new SubeventCategoryPage(item, true).showInContentFrame();
        }
    }

    @Override
	public @NonNull ListDataSource<SubeventCategory> createDataSource() {

		return new SubeventCategoryList(parentCategory, includeParent);
	}
	
	/**
	 * Tracking name of this category list.
	 */
	@Override
	protected String getTrackingName() {
		
		// Root lists report one fixed name; below root the parent id without topic is appended.
		return (parentCategory == null)
            ? ApiPath.CATEGORY_LIST_SUBEVENT_ALL.toString()
            : ApiPath.CATEGORY_LIST_SUBEVENT.toString() + parentCategory.getIdWithoutTopic();
	}
}
