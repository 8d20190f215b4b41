/*
 * Placeholder page that shows the page-not-available fragment under a caption and reports no
 * tracking name.
 */
package de.elmenex.messeapp.core.pages;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.fragments.PageNotAvailableFragment;
import de.elmenex.messeapp.core.tools.CoreUtils;

public class NotFoundPageItem extends BasePage {

	public NotFoundPageItem() {
		// With no caption given, the page_not_available_title string resource is used.
		this(CoreUtils.getResString(StringResourceIds.page_not_available_title));
	}

	public NotFoundPageItem(String caption) {
		super(buildArguments(caption));
	}

	private static Bundle buildArguments(String caption) {
		Bundle options = new Bundle();
		// The caption is stored under pageTitle.
		options.putString("pageTitle", caption);
		return options;
	}

	@Override
	public Fragment createFragment() {
		return new PageNotAvailableFragment();
	}

	@Override
	protected String getTrackingName() {
		return null;
	}
}
