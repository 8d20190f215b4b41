package de.elmenex.messeapp.core.pages;

import de.elmenex.messeapp.core.ApiPath;
import de.elmenex.messeapp.core.tools.lists.ListQueries;

/**
 * Seite mit allen Ständen einer Stadt
 */
public class CityListPage extends ListPage {
	private String cityName;

	/**
	 * Initialisiert die Seite.
	 * @param cityName Name der Stadt
	 */
	public CityListPage(String cityName) {
		super(ListQueries.exhibitorsByCity(cityName));

		this.cityName = cityName;
	}

	/**
	 * Leaves cityName null, which selects the city-list key.
	 */
	public CityListPage() {
		super(ListQueries.cityList());
	}

	/**
	 * A null name passed to the other constructor also yields CITY_LIST.
	 */
	@Override
	protected String getTrackingName() {
		return cityName == null ? ApiPath.CITY_LIST.toString() : ApiPath.EXHIBITOR_LIST_CITY + cityName;
	}
}
