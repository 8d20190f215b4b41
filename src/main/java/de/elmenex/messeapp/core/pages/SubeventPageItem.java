/*
 * Shows the fragment for one subevent and keeps its id under SUBEVENT_ID in the page state. The
 * tracking name is the subevent-details path plus the subevent's name, read from the database each
 * time it is asked for.
 */
package de.elmenex.messeapp.core.pages;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.j256.ormlite.dao.Dao;

import de.elmenex.messeapp.core.ApiPath;
import de.elmenex.messeapp.core.activities.MainActivity;
import de.elmenex.messeapp.core.fragments.SubeventFragment;
import de.elmenex.messeapp.core.ormlite.event.Subevent;

import java.sql.SQLException;

public class SubeventPageItem extends BasePage {

	public static final String SUBEVENT_ID = "subeventId";

	public SubeventPageItem(String subeventId) {
		super(buildArguments(subeventId));
	}

	private static Bundle buildArguments(String subeventId) {
		Bundle options = new Bundle();
		options.putString(SUBEVENT_ID, subeventId);
		return options;
	}

	public SubeventPageItem(Bundle bundle) {
		super(bundle);
	}

	@Override
	public Fragment createFragment() {
		return new SubeventFragment();
	}

	@Override
	protected String getTrackingName() {
		String name = null;

		try {
			// An id with no row yields null, which leaves the name null; a SQLException does the
			// same after logging.
			Subevent s = MainActivity.getInstance().getDatabaseHelper().<Dao<Subevent, String>, Subevent>getDao(Subevent.class).queryForId(getPageState().getString(SUBEVENT_ID));
			if (s != null) {
				name = ApiPath.SUBEVENT_DETAILS.toString() + s.getName();
			}
		} catch (SQLException e) {
			Log.e(getClass().getSimpleName(), "failed to load subevent for id: " + getPageState().getString(SUBEVENT_ID), e);
		}

		return name;
	}
}
