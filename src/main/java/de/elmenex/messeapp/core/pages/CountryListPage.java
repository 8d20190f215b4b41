package de.elmenex.messeapp.core.pages;

import de.elmenex.messeapp.core.ApiPath;
import de.elmenex.messeapp.core.tools.lists.ListQueries;

/**
 * Seite mit allen Ständen eines Landes
 */
public class CountryListPage extends ListPage {
	private String countryName;

	/**
	 * Initialisiert die Seite.
	 * @param countryName Name des Landes
	 */
	public CountryListPage(String countryName) {
		super(ListQueries.exhibitorsByCountry(countryName));

		this.countryName = countryName;
	}

	/**
	 * Leaves countryName null, which selects the country-list key.
	 */
	public CountryListPage() {
		super(ListQueries.countryList());
	}

	/**
	 * A null name passed to the other constructor also yields COUNTRY_LIST.
	 */
	@Override
	protected String getTrackingName() {
		return countryName == null ? ApiPath.COUNTRY_LIST.toString() : ApiPath.EXHIBITOR_LIST_COUNTRY + countryName;
	}
}
