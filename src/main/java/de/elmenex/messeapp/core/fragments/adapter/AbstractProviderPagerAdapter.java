package de.elmenex.messeapp.core.fragments.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.ay;
import android.support.v4.app.bf;
import android.util.Log;

import de.elmenex.messeapp.core.fragments.FragmentProvider;

/**
 * Same delegation as ProviderPagerAdapter, but it tolerates a null provider. In that case it logs
 * a warning and returns no title, no fragment and a count of 0.
 */
public abstract class AbstractProviderPagerAdapter extends bf {

    private FragmentProvider provider;

	/*---------- ctor ----------*/

    public AbstractProviderPagerAdapter(ay fragmentManager, FragmentProvider provider) {
        super(fragmentManager);
        this.provider = provider;
    }

	/*---------- getter / setter ----------*/

    public void setProvider(FragmentProvider provider) {
        this.provider = provider;
    }

	/*---------- super ----------*/

    @Override
    public CharSequence c(int position) {
        // A null provider gives a null title.
        if(provider == null) {
            logMissingProvider();
            return null;
        }
        return provider.getPageTitle(position);
    }

    @Override
    public Fragment a(int position) {
        if(provider == null) {
            logMissingProvider();
            return null;
        }
        return provider.getFragment(position);
    }

    @Override
    public int b() {
        // The count is 0 while no provider is set.
        if(provider == null) {
            logMissingProvider();
            return 0;
        }
        return provider.getCount();
    }

	/*---------- convenience ----------*/

    private void logMissingProvider() {
        // Logged on every call made without a provider, so it can repeat many times.
        Log.w(AbstractProviderPagerAdapter.class.getSimpleName(), "Kein FragmentProvider angegeben!");
    }
}
