/*
 * Shows the event-day list built by the event dates query, and reports the same tracking name for
 * every instance.
 */
package de.elmenex.messeapp.core.pages;

import de.elmenex.messeapp.core.ApiPath;
import de.elmenex.messeapp.core.tools.lists.ListQueries;

/**
 * Event days; the cache key is fixed.
 */
public class DayListPage extends ListPage {
	public DayListPage() {
		super(ListQueries.eventDatesList());
	}

	@Override
	protected String getTrackingName() {
		return ApiPath.DAY_LIST_EVENT.toString();
	}
}
