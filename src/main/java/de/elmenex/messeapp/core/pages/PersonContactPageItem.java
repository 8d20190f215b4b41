/*
 * Shows a contact-mail fragment for one person. The person's id and display name are stored in the
 * page state under PERSON_ID and PERSON_DISPLAY_NAME for readers of that state. No tracking name
 * is reported.
 */
package de.elmenex.messeapp.core.pages;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import de.elmenex.messeapp.core.fragments.ContactMailFragment;

public class PersonContactPageItem extends BasePage {

	public static final String PERSON_ID = "personId";
	public static final String PERSON_DISPLAY_NAME = "personDisplayName";

	public PersonContactPageItem(String personId, String personDisplayName) {
		super(buildArguments(personId, personDisplayName));
	}

	private static Bundle buildArguments(String personId, String personDisplayName) {
		Bundle options = new Bundle();
		options.putString(PERSON_ID, personId);
		options.putString(PERSON_DISPLAY_NAME, personDisplayName);

		return options;
	}

	/**
	 * Rebuilds the page from a saved state bundle.
	 */
	public PersonContactPageItem(Bundle bundle) {
		super(bundle);
	}

	@Override
	public Fragment createFragment() {
		return new ContactMailFragment();
	}

	@Override
	protected String getTrackingName() {
		return null;
	}
}
