/*
 * An unfiltered, searchable person list under a title set by the caller, backed by
 * PersonListAdapterBase; PersonItemPage handles taps on a person.
 */
package de.elmenex.messeapp.core.person;

import android.support.annotation.NonNull;

import de.elmenex.messeapp.core.ApiPath;
import de.elmenex.messeapp.core.ormlite.person.Person;
import de.elmenex.module.android.listengine.datasource.ListDataSource;

public class PersonListPage extends PersonItemPage {
	public PersonListPage(String title) {
		super(title, true);
	}

	@Override
	@NonNull
	public ListDataSource<Person> createDataSource() {
		return new PersonListAdapterBase(searchable);
	}

	/**
	 * Fixed key: every PersonListPage shares one tracking name.
	 */
	@Override
	protected String getTrackingName() {
		return ApiPath.PERSON_LIST.toString();
	}
}
