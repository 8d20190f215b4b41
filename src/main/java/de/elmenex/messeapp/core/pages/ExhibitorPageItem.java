/*
 * Shows the appointment form for one exhibitor and keeps the exhibitor's id under EXHIBITOR_ID in
 * the page state. The tracking name is the meeting-form path followed by the exhibitor's name,
 * read from the database each time it is asked for.
 */
package de.elmenex.messeapp.core.pages;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.j256.ormlite.dao.Dao;

import de.elmenex.messeapp.core.ApiPath;
import de.elmenex.messeapp.core.activities.MainActivity;
import de.elmenex.messeapp.core.fragments.AppointmentFragment;
import de.elmenex.messeapp.core.ormlite.exhibitor.Exhibitor;

import java.sql.SQLException;

public class ExhibitorPageItem extends BasePage {

	public static final String EXHIBITOR_ID = "exhibitorId";

	public ExhibitorPageItem(String exhibitorId) {
		super(buildArguments(exhibitorId));
	}

	private static Bundle buildArguments(String exhibitorId) {
		Bundle options = new Bundle();
		options.putString(EXHIBITOR_ID, exhibitorId);
		return options;
	}

	public ExhibitorPageItem(Bundle bundle) {
		super(bundle);
	}

	@Override
	public Fragment createFragment() {
		return new AppointmentFragment();
	}

	@Override
	protected String getTrackingName() {
		String name = null;

		try {
			// An id with no row yields null from queryForId, which leaves the name null; a
			// SQLException does the same after logging.
			Exhibitor e = MainActivity.getInstance().getDatabaseHelper().<Dao<Exhibitor, String>, Exhibitor>getDao(Exhibitor.class).queryForId(getPageState().getString(EXHIBITOR_ID));
			if (e != null) {
				name = ApiPath.MEETING_FORMULAR.toString() + e.getName();
			}
		} catch (SQLException e) {
			Log.e(getClass().getSimpleName(), "failed to load exhibitor for id: " + getPageState().getString(EXHIBITOR_ID), e);
		}

		return name;
	}
}
