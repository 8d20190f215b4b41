/*
 * Navigation page that stores its page id and title in the page state. The caption falls back to
 * an empty string, and the tracking path appends the title to NAVIGATION_PAGE.
 */
package de.elmenex.messeapp.core.pages;

import de.elmenex.messeapp.core.ApiPath;

public class NaviPage extends NaviBasePage {

    private final String title;

    public NaviPage(String pageId, String title, String[][] rows) {
        super(rows);

        this.title = title;

        getPageState().putString("pageTitle", title);
        getPageState().putString("pageId", pageId);
    }

    @Override
    public String getDefaultCaption() {
        return title == null ? "" : title;
    }

    @Override
    protected String getTrackingName() {
        return ApiPath.NAVIGATION_PAGE.toString() + getPageState().getString("pageTitle");
    }
}
