/*
 * Searchable page listing exhibitor cities from a CityListSource, titled with the cities button
 * text. Tapping a city opens a CityListItem page for that city, and the page reports the city-list
 * path as its tracking name.
 */
package de.elmenex.messeapp.core.exhibitorlist;

import android.support.annotation.NonNull;
import android.view.View;

import de.elmenex.messeapp.core.ApiPath;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.pages.SearchableListPage;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.module.android.listengine.datasource.ListDataSource;

public class CityListScreen extends SearchableListPage<String> {

	private static final long serialVersionUID6 = 5281997076288403867L;

	public CityListScreen() {
		super(CoreUtils.getResString(StringResourceIds.btn_cities), true);
	}

	@Override
	public void onItemClick(View view, String city) {
		new CityListItem(city).showInContentFrame();
	}

	@Override
	protected String getTrackingName() {
		return ApiPath.CITY_LIST.toString();
	}

	@Override
	public @NonNull ListDataSource<String> createDataSource() {
		return new CityListSource();
	}

}
