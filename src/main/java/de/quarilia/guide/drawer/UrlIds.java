/*
 * Holds one compile-time int constant, copied into any class reading it.
 */
package de.quarilia.guide.drawer;

public final class UrlIds {
    public static final int url_news_rss_feeds = 2131099648;
}
