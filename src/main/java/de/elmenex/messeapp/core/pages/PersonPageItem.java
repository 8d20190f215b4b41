/*
 * Shows the detail fragment for one person and keeps the person's id under PERSON_ID in the page
 * state. The tracking name is the person-details path plus the person's display name, read from
 * the database each time it is asked for.
 */
package de.elmenex.messeapp.core.pages;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.j256.ormlite.dao.Dao;

import de.elmenex.messeapp.core.ApiPath;
import de.elmenex.messeapp.core.activities.MainActivity;
import de.elmenex.messeapp.core.fragments.personDetail.PersonDetailFragment;
import de.elmenex.messeapp.core.ormlite.person.Person;

import java.sql.SQLException;

public class PersonPageItem extends BasePage {

	public static final String PERSON_ID = "personId";

	public PersonPageItem(String personId) {
		super(buildArguments(personId));
	}

	private static Bundle buildArguments(String personId) {
		Bundle options = new Bundle();
		options.putString(PERSON_ID, personId);
		return options;
	}

	public PersonPageItem(Bundle bundle) {
		super(bundle);
	}

	@Override
	public Fragment createFragment() {
		return new PersonDetailFragment();
	}

	@Override
	protected String getTrackingName() {
		String name = null;

		try {
			// An id with no row yields null, which leaves the name null; a SQLException does the
			// same after logging.
			Person p = MainActivity.getInstance().getDatabaseHelper().<Dao<Person, String>, Person>getDao(Person.class).queryForId(getPageState().getString(PERSON_ID));
			if (p != null) {
				name = ApiPath.PERSON_DETAILS.toString() + p.getDisplayName();
			}
		} catch (SQLException e) {
			Log.e(getClass().getSimpleName(), "failed to load person for id: " + getPageState().getString(PERSON_ID), e);
		}

		return name;
	}
}
