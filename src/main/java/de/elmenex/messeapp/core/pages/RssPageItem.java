/*
 * Shows web content in a WebContentFragment, given either a URL or a serializable RSS news entry,
 * plus a flag for the share button. The tracking name depends on which one is in the page state.
 * An entry gives the news-item template with "RSS" and its title. A URL gives the website path
 * followed by the URL.
 */
package de.elmenex.messeapp.core.pages;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import de.elmenex.messeapp.core.ApiPath;
import de.elmenex.messeapp.core.fragments.WebContentFragment;
import de.elmenex.messeapp.core.ormlite.news.RssNewsEntry;

import java.util.Locale;

public class RssPageItem extends BasePage {

	public static final String URL = "url";
	public static final String RSS_NEWS_ENTRY = "rssNewsEntry";
	public static final String SHOW_SHARE_BUTTON = "showShareButton";

	public RssPageItem(String url) {
		// The share button is off by default.
		this(url, false);
	}

	public RssPageItem(String url, boolean showShareButton) {
		super(buildArguments(url, showShareButton));
	}

	public RssPageItem(RssNewsEntry rssNewsEntry, boolean showShareButton) {
		super(buildArguments(rssNewsEntry, showShareButton));
	}

	private static Bundle buildArguments(String url, boolean showShareButton) {
		Bundle options = new Bundle();
		options.putString(URL, url);
		options.putBoolean(SHOW_SHARE_BUTTON, showShareButton);
		return options;
	}

	/**
	 * The entry is stored as a Serializable, and no URL key is written in this case.
	 */
	private static Bundle buildArguments(RssNewsEntry rssNewsEntry, boolean showShareButton) {
		Bundle options = new Bundle();
		options.putSerializable(RSS_NEWS_ENTRY, rssNewsEntry);
		options.putBoolean(SHOW_SHARE_BUTTON, showShareButton);
		return options;
	}

	public RssPageItem(Bundle bundle) {
		super(bundle);
	}

	@Override
	public Fragment createFragment() {
		return new WebContentFragment();
	}

	@Override
	protected String getTrackingName() {
		// The entry wins when both keys are present; String.format with Locale.US receives "RSS"
		// and the title as arguments. A null URL gives the website path followed by "null" through
		// string concatenation.
		return getPageState().getSerializable(RSS_NEWS_ENTRY) != null ? String.format(Locale.US, ApiPath.NEWS_ITEM_TEMPLATE.toString(), "RSS",
				((RssNewsEntry) getPageState().getSerializable(RSS_NEWS_ENTRY)).getTitle()) : ApiPath.WEBSITE + getPageState().getString(URL);
	}
}
