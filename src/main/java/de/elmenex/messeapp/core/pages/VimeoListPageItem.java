/*
 * List page of videos for a given source, built from the vimeoVideos list query and given a fixed
 * banner place id. The source string also serves as the default caption. The tracking name is the
 * news-list-with-source path plus "vimeo".
 */
package de.elmenex.messeapp.core.pages;

import de.elmenex.messeapp.core.ApiPath;
import de.elmenex.messeapp.core.tools.lists.ListQueries;
import de.elmenex.messeapp.core.tools.lists.ListSettings;

public class VimeoListPageItem extends ListPage {

	private static final String TAG = "VimeoListPageItem";

	/**
	 * Used only by getDefaultCaption.
	 */
	private String source;

	public VimeoListPageItem(String source) {
		super(createListSettings(source));
		this.source = source;
	}

	private static ListSettings createListSettings(String source) {
		// Settings come from the shared query; only the banner place is added here.
		ListSettings settings = ListQueries.vimeoVideos(source);
		settings.setBannerPlaceId("news_list_source_vimeo_SponsorTabBar");

		return settings;
	}

	@Override
	protected String getTrackingName() {
		return ApiPath.NEWS_LIST_WITH_SOURCE + "vimeo";
	}

	@Override
	public String getDefaultCaption() {
		return source;
	}
}
