/*
 * Feeds a FragmentPagerAdapter from a replaceable FragmentProvider, forwarding title, item and
 * count lookups by position. When no provider is set, each lookup logs a warning and falls back to
 * an empty result.
 */
package de.elmenex.messeapp.core.fragments.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import de.elmenex.messeapp.core.fragments.FragmentProvider;

public abstract class AbstractProviderPagerAdapter extends FragmentPagerAdapter {

    private FragmentProvider provider;

	/*---------- ctor ----------*/

    public AbstractProviderPagerAdapter(FragmentManager fragmentManager, FragmentProvider provider) {
        super(fragmentManager);
        this.provider = provider;
    }

	/*---------- getter / setter ----------*/

    public void setProvider(FragmentProvider provider) {
        // Only swaps the reference. The pager re-reads count and items after notifyDataSetChanged,
        // and FragmentPagerAdapter keeps reusing the fragments it has already added for each
        // position.
        this.provider = provider;
    }

	/*---------- super ----------*/

    @Override
    public CharSequence getPageTitle(int position) {
        if(provider == null) {
            logMissingProvider();
            return null;
        }
        return provider.getPageTitle(position);
    }

    @Override
    public Fragment getItem(int position) {
        if(provider == null) {
            logMissingProvider();
            return null;
        }
        return provider.getFragment(position);
    }

    @Override
    public int getCount() {
        if(provider == null) {
            logMissingProvider();
            // Reporting 0 pages keeps the pager from asking for items while no provider is set.
            return 0;
        }
        return provider.getCount();
    }

	/*---------- convenience ----------*/

    private void logMissingProvider() {
        Log.w(AbstractProviderPagerAdapter.class.getSimpleName(), "Kein FragmentProvider angegeben!");
    }
}
