/*
 * Opens the page named in a clicked view's tag in the content frame, and logs a warning when
 * PageManager has no such page.
 */
package de.elmenex.messeapp.core.fragments;

import android.util.Log;
import android.view.View;

import de.elmenex.messeapp.core.pages.BasePage;
import de.elmenex.messeapp.core.pages.PageManager;

class PageItemClickListener implements View.OnClickListener {
	final NaviFragment owner;

	PageItemClickListener(NaviFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View view) {
		String tag = (String)view.getTag();
		// A tag of pageitem##news yields the page id news.
		String pageItemId = tag.split("##")[1];
		
		BasePage page = PageManager.getPage(pageItemId);

		if (page != null) {
			page.showInContentFrame();
		} else {
			Log.w("NaviFragment", "no page item for '" + pageItemId + "' found.");
		}
	}
}
