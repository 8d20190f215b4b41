/*
 * A concrete AbstractProviderPagerAdapter with no overrides, so all title, item and count lookups
 * and the missing-provider fallbacks come from the base class.
 */
package de.elmenex.messeapp.core.fragments.adapter;

import android.support.v4.app.FragmentManager;

import de.elmenex.messeapp.core.fragments.FragmentProvider;

public class DefaultProviderPagerAdapter extends AbstractProviderPagerAdapter {

	/*---------- ctor ----------*/
	
	public DefaultProviderPagerAdapter(FragmentManager fragmentManager, FragmentProvider provider) {
		super(fragmentManager, provider);
	}
}
