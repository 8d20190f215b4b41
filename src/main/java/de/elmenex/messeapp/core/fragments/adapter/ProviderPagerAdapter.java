package de.elmenex.messeapp.core.fragments.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import de.elmenex.messeapp.core.fragments.FragmentProvider;

/**
 * Forwards fragment and count lookups to a FragmentProvider. It has no null check, so provider
 * must be non-null whenever getItem or getCount is called.
 */
public class ProviderPagerAdapter extends FragmentPagerAdapter {

	private FragmentProvider provider;

	/*---------- ctor ----------*/
	
	public ProviderPagerAdapter(FragmentManager fragmentManager, FragmentProvider provider) {
		super(fragmentManager);
		this.provider = provider;
	}
	
	/*---------- getter / setter ----------*/
	
	public void setProvider(FragmentProvider provider) {
		// Only stores the provider; nothing here triggers a refresh.
		this.provider = provider;
	}

	/*---------- super ----------*/
	
	@Override public Fragment getItem(int position) {
		return provider.getFragment(position);
	}
	
	@Override public int getCount() {
		return provider.getCount();
	}
	
	// -2: position none, pages are always recreated
	@Override public int getItemPosition(Object object) {  return -2; }
}
