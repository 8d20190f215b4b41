/*
 * Shows the hall list and decides what a tap on a hall opens, based on the HallListType passed to
 * the constructor. The type also picks the title, and both current types map to the
 * exhibitor-halls string. Rows come from a HallListAdapter built with the page's searchable flag.
 */
package de.elmenex.messeapp.core.hall;

import android.support.annotation.NonNull;
import android.view.View;

import de.elmenex.messeapp.core.ApiPath;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ormlite.exhibitor.Hall;
import de.elmenex.messeapp.core.pages.HallPlanPage;
import de.elmenex.messeapp.core.pages.SearchableListPage;
import de.elmenex.messeapp.core.exhibitorlist.HallListItem;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.module.android.listengine.datasource.ListDataSource;

public class HallListPage extends SearchableListPage<Hall> {
	private static final long serialVersionUID = 6980179399695943495L;

	private HallListType hallType;

	public HallListPage(HallListType hallType) {
		super(getTitleForType(hallType), false);
		this.hallType = hallType;
	}

	private static String getTitleForType(HallListType type) {
		String title = null;
		switch (type) {
		case EXHIBITORS_LIST:
		case HALLPLAN:
			title = CoreUtils.getResString(StringResourceIds.btn_exhibitor_halls);
			break;
		}
		return title;
	}

	@Override
	public void onItemClick(View v, Hall item) {
		// EXHIBITORS_LIST opens a HallListItem for the hall. HALLPLAN opens a HallPlanPage with
		// the hall's hallplanId and display name.
		switch (hallType) {
		case EXHIBITORS_LIST:
			new HallListItem(item).showInContentFrame();
			break;
		case HALLPLAN:
			new HallPlanPage(item.getHallplanId(), item.getDisplayName(), null).showInContentFrame();
			break;
		}
	}

	@Override
	@NonNull
	public ListDataSource<Hall> createDataSource() {
		// HallplanListPage overrides this to keep only the halls named in its comma-separated
		// list.
		return new HallListAdapter(searchable);
	}

	@Override
	protected String getTrackingName() {
		return ApiPath.HALL_LIST.toString();
	}
}
