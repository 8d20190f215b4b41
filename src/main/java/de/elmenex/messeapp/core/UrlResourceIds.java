/*
 * The id is assigned in a static block, so it is not a compile-time constant and cannot be a
 * switch case label.
 */
package de.elmenex.messeapp.core;

public final class UrlResourceIds {
    public static final int url_news_rss_feeds;

    static {
        url_news_rss_feeds = 2131099648;
    }
}
