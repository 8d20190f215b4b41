/*
 * Searchable page listing exhibitor countries from a CountryListSource, titled with the countries
 * button text. Tapping a country opens a CountryListItem page for that country, and the page
 * reports the country-list path as its tracking name.
 */
package de.elmenex.messeapp.core.exhibitorlist;

import android.support.annotation.NonNull;
import android.view.View;

import de.elmenex.messeapp.core.ApiPath;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.pages.SearchableListPage;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.module.android.listengine.datasource.ListDataSource;

public class CountryListScreen extends SearchableListPage<String> {

	private static final long serialVersionUID7 = 5281997076288403867L;

	public CountryListScreen() {
		super(CoreUtils.getResString(StringResourceIds.btn_countries), true);
	}

	@Override
	public void onItemClick(View view, String country) {
		new CountryListItem(country).showInContentFrame();
	}

	@Override
	protected String getTrackingName() {
		return ApiPath.COUNTRY_LIST.toString();
	}

	@Override
	public @NonNull ListDataSource<String> createDataSource() {
		return new CountryListSource();
	}

}
