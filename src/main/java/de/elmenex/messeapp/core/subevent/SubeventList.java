/*
 * A searchable list page of subevents. It keeps a sort order and an optional category, and each
 * time it builds its data source it creates a SubeventDataManager with both. Clicking a row opens
 * that subevent's detail page. The tracking name depends on whether a category is set.
 */
package de.elmenex.messeapp.core.subevent;

import android.support.annotation.StringRes;
import android.support.annotation.NonNull;
import android.view.View;

import de.elmenex.messeapp.core.ApiPath;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ormlite.category.SubeventCategory;
import de.elmenex.messeapp.core.ormlite.event.Subevent;
import de.elmenex.messeapp.core.pages.SearchableListPage;
import de.elmenex.messeapp.core.pages.SubeventPageItem;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.module.android.listengine.datasource.ListDataSource;

public class SubeventList extends SearchableListPage<Subevent> {
	private static final long serialVersionUID = -3946243888765908198L;
	
	private final SubeventCategory category;
	private SubeventSortOrder sortOrder;
	
	
	public SubeventList() {
		this(StringResourceIds.btn_subevents);
	}
	
	/**
	 * Chained defaults: the btn_subevents caption, chronological order and no category.
	 */
	public SubeventList(@StringRes int captionResId) {
		this(CoreUtils.getResString(captionResId));
	}
	
	public SubeventList(String caption) {
		this(caption, SubeventSortOrder.CHRONOLOGICAL);
	}
	
	public SubeventList(String caption, SubeventSortOrder order) {
		this(caption, order, null);
	}
	
	public SubeventList(String caption, SubeventSortOrder order, SubeventCategory category) {
		// As in SubeventDataManager, the flag is true for every order except CHRONOLOGICAL.
		super(caption, order != SubeventSortOrder.CHRONOLOGICAL);
		
		this.sortOrder = order;
		this.category = category;
	}
	
	
	@Override
	public void onItemClick(View view, Subevent item) {
		new SubeventPageItem(item.getId()).showInContentFrame();
	}

	@Override 
	public @NonNull ListDataSource<Subevent> createDataSource() {
		// A new manager is created on every call, with the same order and category.
		return new SubeventDataManager(this.sortOrder, this.category);
	}
	
	@Override 
	protected String getTrackingName() {
		// Without a category the plain list path is used; otherwise the category's id without
		// topic is appended to the category path.
		return this.category == null ? 
				ApiPath.SUBEVENT_LIST.toString() : 
				ApiPath.SUBEVENT_LIST_CATEGORY.toString() + this.category.getIdWithoutTopic();
	}
}
