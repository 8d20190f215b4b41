/*
 * Posted to the UI thread by CorusListFragment.setLoading when called from another thread, it
 * shows or hides the fragment's loading indicator.
 */
package de.elmenex.messeapp.core.fragments;

import android.view.View;

class LoadingVisibilityRunnable implements Runnable {
	final CorusListFragment fragment;
	final boolean active;

	LoadingVisibilityRunnable(CorusListFragment corusListFragment, boolean active) {
		fragment = corusListFragment;
		this.active = active;
	}

	@Override
	public void run() {
		if (active) {
			fragment.loadingIndicator.setVisibility(View.VISIBLE);
		} else {
			fragment.loadingIndicator.setVisibility(View.GONE);
		}
	}
}
