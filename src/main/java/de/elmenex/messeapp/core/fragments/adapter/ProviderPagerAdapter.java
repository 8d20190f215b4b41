package de.elmenex.messeapp.core.fragments.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.ay;
import android.support.v4.app.bf;

import de.elmenex.messeapp.core.fragments.FragmentProvider;

/**
 * Forwards fragment and count lookups to a FragmentProvider. It has no null check, so provider
 * must be non-null whenever a or b is called.
 */
public class ProviderPagerAdapter extends bf {

	private FragmentProvider provider;

	/*---------- ctor ----------*/
	
	public ProviderPagerAdapter(ay fragmentManager, FragmentProvider provider) {
		super(fragmentManager);
		this.provider = provider;
	}
	
	/*---------- getter / setter ----------*/
	
	public void setProvider(FragmentProvider provider) {
		// Only stores the provider; nothing here triggers a refresh.
		this.provider = provider;
	}

	/*---------- super ----------*/
	
	@Override public Fragment a(int position) {
		return provider.getFragment(position);
	}
	
	@Override public int b() {
		return provider.getCount();
	}
	
	// -2: position none, pages are always recreated
	@Override public int a(Object object) {  return -2; }
}
