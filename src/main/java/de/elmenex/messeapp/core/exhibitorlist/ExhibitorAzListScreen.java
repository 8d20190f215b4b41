/*
 * Alphabetical exhibitor list page titled with the A–Z button text and passing true as the second
 * constructor argument. It builds its rows from a SponsorExhibitorList that receives the inherited
 * searchable flag, and reports the exhibitor-list path for tracking.
 */
package de.elmenex.messeapp.core.exhibitorlist;

import android.support.annotation.NonNull;

import de.elmenex.messeapp.core.ApiPath;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ormlite.exhibitor.Exhibitor;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.module.android.listengine.datasource.ListDataSource;

public class ExhibitorAzListScreen extends ExhibitorItemBase {

	private static final long serialVersionUID11 = 5281997076288403867L;

	public ExhibitorAzListScreen() {
		super(CoreUtils.getResString(StringResourceIds.btn_exhibitors_az), true);
	}

	@Override
	protected String getTrackingName() {
		return ApiPath.EXHIBITOR_LIST.toString();
	}

	@Override
	public @NonNull ListDataSource<Exhibitor> createDataSource() {
		return new SponsorExhibitorList(searchable);
	}

}
