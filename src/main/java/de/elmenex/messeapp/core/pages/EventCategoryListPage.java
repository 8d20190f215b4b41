package de.elmenex.messeapp.core.pages;

import de.elmenex.messeapp.core.ApiPath;
import de.elmenex.messeapp.core.tools.lists.ListQueries;

/**
 * Seite mit allen Events einer Kategorie
 */
public class EventCategoryListPage extends ListPage {
	private String categoryName;

	/**
	 * Initialisiert die Seite.
	 * @param categoryId ID der Kategorie
	 * @param categoryName Name der Kategorie
	 */
	public EventCategoryListPage(String categoryId, String categoryName) {
		super(ListQueries.eventsInCategory(categoryId, categoryName));

		this.categoryName = categoryName;
	}

	/**
	 * Keyed by name, not ID. Categories with equal names share a key, and a null name ends the key
	 * in "null".
	 */
	@Override
	protected String getTrackingName() {
		return ApiPath.EVENT_LIST_CATEGORY + categoryName;
	}
}
