/*
 * Drill-down page over event categories. Without a parent it lists the top-level categories; with
 * one it lists that parent's children, optionally preceded by the parent as an "all" row. Tapping
 * the "all" row or a category without subcategories opens an EventCategoryItem. Tapping a category
 * with subcategories opens a nested EventCategoryPage one level down.
 */
package de.elmenex.messeapp.core.pages.category;

import android.support.annotation.StringRes;
import android.support.annotation.NonNull;
import android.view.View;

import de.elmenex.messeapp.core.ApiPath;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ormlite.category.EventCategory;
import de.elmenex.messeapp.core.pages.SearchableListPage;
import de.elmenex.messeapp.core.eventcategory.EventCategoryItem;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.module.android.listengine.datasource.ListDataSource;

public class EventCategoryPage extends SearchableListPage<EventCategory> {

    private static final long serialVersionUID = -2678952823004234982L;
    private final boolean includeParent;

	private EventCategory parentCategory;
	
	public EventCategoryPage() {
		this(StringResourceIds.btn_programm_event_categories);
	}
	
	public EventCategoryPage(@StringRes int titleResId) {

		super(CoreUtils.getResString(titleResId), false);
        this.includeParent = false;
	}
	
	public EventCategoryPage(@NonNull EventCategory parentCategory, boolean includeParent) {
		
		super(parentCategory.getName(), false);
		this.parentCategory = parentCategory;
        this.includeParent = includeParent;
	}

    @Override
    public void onItemClick(View newView, EventCategory item) {

        // entry "all" ?
        if (item == parentCategory || !item.hasSubcategories()) {

            // The "all" row is the same parentCategory object that EventCategoryList prepends, so
            // the reference check opens it as an item even though it has subcategories.
            new EventCategoryItem(item).showInContentFrame();

        } else {

            // Nested pages are opened with includeParent true, so each level below the top starts
            // with its own "all" row.
            new EventCategoryPage(item, true).showInContentFrame();
        }
    }

	@Override
	public @NonNull ListDataSource<EventCategory> createDataSource() {

		return new EventCategoryList(parentCategory, includeParent);
	}

	/**
	 * Tracking name of this category list.
	 */
	@Override
	protected String getTrackingName() {

		// The top-level page uses the fixed all-events path. A child page appends the parent's id
		// without topic to the event path.
		return parentCategory == null
            ? ApiPath.CATEGORY_LIST_EVENT_ALL.toString()
            : ApiPath.CATEGORY_LIST_EVENT.toString() + parentCategory.getIdWithoutTopic();
	}
}
