/*
 * Searchable page listing all events, backed by an EventListBase; tapping a row opens the detail
 * page for that event's id. Subclasses such as EventCategoryItem keep this click handling and swap
 * the data source and tracking name.
 */
package de.elmenex.messeapp.core.eventcategory;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.View;

import de.elmenex.messeapp.core.ApiPath;
import de.elmenex.messeapp.core.ormlite.event.Event;
import de.elmenex.messeapp.core.pages.EventDetailPage;
import de.elmenex.messeapp.core.pages.SearchableListPage;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.module.android.listengine.datasource.ListDataSource;

public class EventListScreen extends SearchableListPage<Event> {

	private static final long serialVersionUID4 = -3946243888765908198L;

	/**
	 * Resolves the string resource to text and delegates to the title constructor.
	 */
	public EventListScreen(@StringRes int titleResId) {
		this(CoreUtils.getResString(titleResId));
	}

	public EventListScreen(String title) {
		super(title, true);
	}

	@Override
	public void onItemClick(View view, Event item) {
		EventDetailPage page = new EventDetailPage(item.getId());
		page.showInContentFrame();
	}

	@Override
	public @NonNull ListDataSource<Event> createDataSource() {
		return new EventListBase();
	}

	@Override
	protected String getTrackingName() {
		return ApiPath.EVENT_LIST.toString();
	}
}
