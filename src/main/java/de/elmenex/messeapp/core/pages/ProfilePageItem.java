/*
 * Shows one of three profile screens chosen by ProfileType: the overview menu, the match profile
 * or the VMP profile. The same type picks both the fragment and the matching tracking path.
 */
package de.elmenex.messeapp.core.pages;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import de.elmenex.messeapp.core.ApiPath;
import de.elmenex.messeapp.core.activities.ProfileType;
import de.elmenex.messeapp.core.fragments.profile.MatchProfileFragment;
import de.elmenex.messeapp.core.fragments.profile.ProfileMenuFragment;
import de.elmenex.messeapp.core.fragments.profile.VmpProfileFragment;

public class ProfilePageItem extends BasePage {

	/**
	 * Set only by the ProfileType constructor; it is not written to the page state.
	 */
	private ProfileType profileType;

	public ProfilePageItem(ProfileType type) {
		// Passes null as the arguments bundle.
		super(null);
		profileType = type;
	}

	public ProfilePageItem(Bundle bundle) {
		super(bundle);
	}

	@Override
	public Fragment createFragment() {
		BaseFragment fragment = null;
		// A fresh fragment is made for each call; a type outside these three cases leaves the
		// result null.
		switch (profileType) {
		case OVERVIEW:
			fragment = new ProfileMenuFragment();
			break;
		case MATCH:
			fragment = new MatchProfileFragment();
			break;
		case VMP:
			fragment = new VmpProfileFragment();
			break;
		}

		return fragment;
	}

	@Override
	protected String getTrackingName() {
		String name = null;

		switch (profileType) {
		case OVERVIEW:
			name = ApiPath.PROFILE_OVERVIEW.toString();
			break;
		case MATCH:
			name = ApiPath.PROFILE_MATCH.toString();
			break;
		case VMP:
			name = ApiPath.PROFILE_VMP.toString();
			break;
		}

		return name;
	}
}
