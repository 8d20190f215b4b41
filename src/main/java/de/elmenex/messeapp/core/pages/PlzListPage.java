package de.elmenex.messeapp.core.pages;

import de.elmenex.messeapp.core.ApiPath;
import de.elmenex.messeapp.core.tools.lists.ListQueries;
import de.elmenex.messeapp.core.tools.lists.ListSettings;

/**
 * Seite mit allen Ständen einer Postleitzahl
 */
public class PlzListPage extends ListPage {
	/**
	 * A null plz ends the cache key in "null".
	 */
	private String plz;

	/**
	 * Initialisiert die Seite.
	 * @param plz Expliziter Suchtext für die PLZ
	 */
	public PlzListPage(String plz) {
		super(buildPlzList(plz));

		this.plz = plz;
	}

	@Override
	protected String getTrackingName() {
		return ApiPath.EXHIBITOR_LIST_PLZ + plz;
	}

	/**
	 * Static so it can run inside the super(...) call.
	 */
	private static ListSettings buildPlzList(String plz) {
		final ListSettings listSettings = ListQueries.zipAreaList(plz);
		// Uses the same string as getTrackingName as input for the banner place ID.
		listSettings.setBannerPlaceId(buildTrackingName(ApiPath.EXHIBITOR_LIST_PLZ + plz) );
		return listSettings;
	}
}
