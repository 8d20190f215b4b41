/*
 * List page for the events of one category: the category name is the page title, the rows come
 * from a CategoryEventList for that category, and the tracking name is the category-list path
 * followed by the category's id without topic.
 */
package de.elmenex.messeapp.core.eventcategory;

import android.support.annotation.NonNull;

import de.elmenex.messeapp.core.ApiPath;
import de.elmenex.messeapp.core.ormlite.category.EventCategory;
import de.elmenex.messeapp.core.ormlite.event.Event;
import de.elmenex.module.android.listengine.datasource.ListDataSource;

public class EventCategoryItem extends EventListScreen {

	private EventCategory category;

	public EventCategoryItem(@NonNull EventCategory category) {
		super(category.getName());
		this.category = category;
	}

	@Override
	public @NonNull ListDataSource<Event> createDataSource() {
		return new CategoryEventList(category);
	}

	@Override
	protected String getTrackingName() {
		return ApiPath.EVENT_LIST_CATEGORY.toString()
				+ category.getIdWithoutTopic();
	}
}
