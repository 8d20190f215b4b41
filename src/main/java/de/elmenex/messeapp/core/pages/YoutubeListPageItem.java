/*
 * List page of videos for a given source, built from the youtubeVideos list query and given a
 * fixed banner place id. The source string also serves as the default caption. The tracking name
 * is the news-list-with-source path plus "youtube".
 */
package de.elmenex.messeapp.core.pages;

import de.elmenex.messeapp.core.ApiPath;
import de.elmenex.messeapp.core.tools.lists.ListQueries;
import de.elmenex.messeapp.core.tools.lists.ListSettings;

public class YoutubeListPageItem extends ListPage {

	private static final String TAG = "YoutubeListPageItem";

	/**
	 * Used only by getDefaultCaption.
	 */
	private String source;

	public YoutubeListPageItem(String source) {
		super(createListSettings(source));
		this.source = source;
	}

	private static ListSettings createListSettings(String source) {
		// Settings come from the shared query; only the banner place is added here.
		ListSettings settings = ListQueries.youtubeVideos(source);
		settings.setBannerPlaceId("news_list_source_youtube_SponsorTabBar");

		return settings;
	}

	@Override
	protected String getTrackingName() {
		return ApiPath.NEWS_LIST_WITH_SOURCE + "youtube";
	}

	@Override
	public String getDefaultCaption() {
		return source;
	}
}
