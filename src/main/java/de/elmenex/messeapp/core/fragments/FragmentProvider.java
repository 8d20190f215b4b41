/*
 * Supplies page titles, fragments and the page count by position for the pager adapters.
 */
package de.elmenex.messeapp.core.fragments;

import android.support.v4.app.Fragment;

public interface FragmentProvider {
    public CharSequence getPageTitle(int position);
    public Fragment getFragment(int position);
    public int getCount();
}
