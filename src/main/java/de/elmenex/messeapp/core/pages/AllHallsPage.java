package de.elmenex.messeapp.core.pages;

import de.elmenex.messeapp.core.ApiPath;
import de.elmenex.messeapp.core.tools.lists.ListQueries;

/**
 * Seite für die Anzeige aller Hallen.
 */
public class AllHallsPage extends ListPage {
	public AllHallsPage() {
		super(ListQueries.allHallsList());
	}

	/**
	 * Same key as HallListPage, so both share one tracking name.
	 */
	@Override
	protected String getTrackingName() {
		return ApiPath.HALL_LIST.toString();
	}
}
