package de.elmenex.messeapp.core.fragments.adapter;

import android.support.v4.app.ay;

import de.elmenex.messeapp.core.fragments.FragmentProvider;

/**
 * Concrete AbstractProviderPagerAdapter with no overrides, so a null provider is tolerated.
 */
public class DefaultProviderPagerAdapter extends AbstractProviderPagerAdapter {

	/*---------- ctor ----------*/
	
	public DefaultProviderPagerAdapter(ay fragmentManager, FragmentProvider provider) {
		super(fragmentManager, provider);
	}
}
