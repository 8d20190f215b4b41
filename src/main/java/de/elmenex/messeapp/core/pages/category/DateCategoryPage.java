/*
 * Searchable page listing every subevent category that has a parent, with data from
 * AllSubeventCategoryList. The title comes from a string resource, by default the date-categories
 * button text. Tapping a category opens it in the content frame, and the page is tracked under the
 * all-subevent-categories path.
 */
package de.elmenex.messeapp.core.pages.category;

import android.support.annotation.StringRes;
import android.support.annotation.NonNull;
import android.view.View;

import de.elmenex.messeapp.core.ApiPath;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ormlite.category.SubeventCategory;
import de.elmenex.messeapp.core.pages.SearchableListPage;
import de.elmenex.messeapp.core.subevent.SubeventCategoryPage;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.module.android.listengine.datasource.ListDataSource;

public class DateCategoryPage extends SearchableListPage<SubeventCategory> {

	private static final long serialVersionUID = -2678952823004234982L;

	public DateCategoryPage() {
		this(StringResourceIds.btn_programm_date_categories);
	}

	public DateCategoryPage(@StringRes int titleResId) {

		super(CoreUtils.getResString(titleResId), false);
	}

    @Override
    public void onItemClick(View newView, SubeventCategory item) {

        // This SubeventCategoryPage is the one imported from the subevent package, not the
        // category-list page of the same name in this package.
        new SubeventCategoryPage(item).showInContentFrame();
    }

    @Override
	public @NonNull ListDataSource<SubeventCategory> createDataSource() {

		return new AllSubeventCategoryList();
	}
	
	/**
	 * Tracking name of this category list.
	 */
	@Override
	protected String getTrackingName() {
		
		return ApiPath.CATEGORY_LIST_SUBEVENT_ALL.toString();
	}
}
