/*
 * Zip-area list page backed by a ZipAreaListSource, with its title supplied by the caller. Unlike
 * the city and country pages it passes false as the second constructor argument. Tapping an area
 * opens a ZipListItem page for it.
 */
package de.elmenex.messeapp.core.exhibitorlist;

import android.support.annotation.NonNull;
import android.view.View;

import de.elmenex.messeapp.core.ApiPath;
import de.elmenex.messeapp.core.pages.SearchableListPage;
import de.elmenex.module.android.listengine.datasource.ListDataSource;

public class ZipAreaListScreen extends SearchableListPage<String> {

	private static final long serialVersionUID5 = 5281997076288403867L;

	public ZipAreaListScreen(String title) {
		super(title, false);

	}

	@Override
	public void onItemClick(View view, String zipArea) {
		new ZipListItem(zipArea).showInContentFrame();
	}

	@Override
	protected String getTrackingName() {
		return ApiPath.EXHIBITOR_LIST_PLZ.toString();
	}

	@Override
	public @NonNull ListDataSource<String> createDataSource() {
		return new ZipAreaListSource();
	}
}
