package de.elmenex.messeapp.core.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import de.elmenex.messeapp.core.activities.MainActivity;

/**
 * Receives the result of the feed update that refreshRss started and then reloads the list on the
 * UI thread, whether the update succeeded or not.
 */
class RssRefreshRunnable extends ResultReceiver implements Runnable {
	final CorusListFragment fragment;

	RssRefreshRunnable(CorusListFragment corusListFragment, Handler handler) {
		super(handler);
		fragment = corusListFragment;
	}

	@Override
	protected void onReceiveResult(int resultCode, Bundle resultData) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			run();
		} else {
			MainActivity.getInstance().runOnUiThread(this);
		}
	}

	@Override
	public void run() {
		// The list view may have been destroyed while the update ran.
		if (fragment.listAdapter != null) {
			fragment.reloadList();
		}
	}
}
