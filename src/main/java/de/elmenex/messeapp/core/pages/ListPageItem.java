/*
 * Generic list page built from ListSettings; it reports no tracking name.
 */
package de.elmenex.messeapp.core.pages;

import android.os.Bundle;

import de.elmenex.messeapp.core.tools.lists.ListSettings;

public class ListPageItem extends ListPage {

	public ListPageItem(ListSettings settings) {
		this(settings, true);
	}

	public ListPageItem(ListSettings settings, boolean notifyOnChange) {
		super(settings);

		// Put into the page state after the superclass has taken the settings; the one-argument
		// constructor passes true.
		getPageState().putBoolean("notifyOnDatasetChanged", notifyOnChange);
	}

	public ListPageItem(Bundle options) {
		super(options);
	}

	@Override
	protected String getTrackingName() {
		return null;
	}
}
