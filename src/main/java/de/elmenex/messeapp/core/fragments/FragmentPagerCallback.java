/*
 * Lets a listener learn when the fragment for a pager position is added to or removed from its
 * ViewPager.
 */
package de.elmenex.messeapp.core.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

public interface FragmentPagerCallback {
	void onPageFragmentAdded(int position, Fragment fragment, ViewPager viewPager);
	void onPageFragmentRemoved(int position, Fragment fragment, ViewPager viewPager);
}
