package de.elmenex.messeapp.core.pages;

import de.elmenex.messeapp.core.ApiPath;
import de.elmenex.messeapp.core.tools.lists.ListQueries;

/**
 * Seite mit allen Events eines Tages
 */
public class EventDayListPage extends ListPage {
	private String dayName;

	/**
	 * Initialisiert die Seite.
	 * @param dateName Expliziter Datumstext
	 */
	public EventDayListPage(String dateName) {
		super(ListQueries.eventsOnDay(dateName));

		this.dayName = dateName;
	}

	/**
	 * A null dateName ends the key in "null".
	 */
	@Override
	protected String getTrackingName() {
		return ApiPath.EVENT_LIST_BY_DAY + dayName;
	}
}
