/*
 * Builds a list page for one RSS news feed. Every constructor funnels into the four-argument one.
 * That constructor picks a feed entry from a string-array resource by index, maps it to an id
 * through AppSettings and hands the resulting list settings to ListPage. The page id goes into the
 * page state bundle, and the tracking path depends on the feed kind.
 */
package de.elmenex.messeapp.core.pages;

import android.util.Log;

import de.elmenex.messeapp.core.ApiPath;
import de.elmenex.messeapp.core.AppSettings;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.UrlResourceIds;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.tools.lists.ListQueries;
import de.elmenex.messeapp.core.tools.lists.ListSettings;

public class NewsPageItem extends ListPage {

  public static final String NEWS_PAGE_ID = "news";

  private NewsPageKind feedType;

  public NewsPageItem(NewsPageKind feedType) {
    // Chains through the page-id constructor, so the feed number ends up 0 and the title null.
    this(null, feedType);
  }

  public NewsPageItem(NewsPageKind feedType, int feedNumber) {
    this(null, feedType, feedNumber, null);
  }

  public NewsPageItem(NewsPageKind feedType, int feedNumber, String title) {
    this(null, feedType, feedNumber, title);
  }

  public NewsPageItem(String pageId, NewsPageKind feedType) {
    this(pageId, feedType, 0, null);
  }

  public NewsPageItem(String pageId, NewsPageKind feedType, int feedNumber, String title) {
    // super() must run first, so the list settings are built from the arguments alone; a null
    // pageId is still stored under the "pageId" key.
    super(createNewsList(feedNumber, title));
    this.feedType = feedType;
    getPageState().putString("pageId", pageId);
  }

  @Override
  protected String getTrackingName() {
    String listPath = null;
    // RSS_NEWS is the only kind, so the path is the news-source path with "rss" appended.
    switch (feedType) {
      case RSS_NEWS: {
        listPath = ApiPath.NEWS_LIST_WITH_SOURCE + "rss";
        break;
      }
    }
    return listPath;
  }

  private static ListSettings createNewsList(int feedNumber, String title) {
    final String[] newsFeeds = CoreUtils.getResStringArray(UrlResourceIds.url_news_rss_feeds);
    // An index past the end falls back to feed 0; for example, feedNumber 3 with two configured
    // feeds uses the first feed.
    if (feedNumber >= newsFeeds.length) {
      Log.w("NewsPageItem", "news feed index out of range, use 0 as default");
      feedNumber = 0;
    }
    // A null title falls back to the news button text.
    ListSettings listSettings = ListQueries.rssNewsList(AppSettings.getInstance().getIdForValue(newsFeeds[feedNumber]),
        title == null ? CoreUtils.getResString(StringResourceIds.btn_news) : title);
    listSettings.setBannerPlaceId("news_list_source_messe_SponsorTabBar");
    return listSettings;
  }


}
