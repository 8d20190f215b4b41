/*
 * In-app web page. The URL, made absolute if it is relative, is stored in the page state along
 * with the title and page id, and ShareFragment displays it. Tracking uses the sanitized URL under
 * the INFOPAGE path.
 */
package de.elmenex.messeapp.core.pages;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import de.elmenex.messeapp.core.ApiPath;
import de.elmenex.messeapp.core.fragments.ShareFragment;
import de.elmenex.messeapp.core.tools.CoreUtils;

public class WebPage extends BasePage {

    public static final String URL = "url";
    /**
     * Set only by the string constructor, so a page restored from a Bundle has a null title and
     * its caption is "".
     */
    private String title;

    public WebPage(String pageId, String title, String url) {
        super(buildArguments(url));

        this.title = title;

        getPageState().putString("pageTitle", title);
        getPageState().putString("pageId", pageId);
    }

    private static Bundle buildArguments(String url) {
        Bundle args = new Bundle();
        args.putString(URL, toAbsoluteUrl(url));
        return args;
    }

    public WebPage(Bundle pageState) {
        super(pageState);
    }

    private static String toAbsoluteUrl(String url) {
        // Any "http" prefix, including "https", and the two file URL prefixes are kept. For
        // example, "faq.html" becomes getFilesUrl() followed by "faq.html".
        boolean isAbsoluteUrl = url.startsWith("http") || url.startsWith("file:///android_asset/") || url.startsWith("file:///data/data/");
        return isAbsoluteUrl ? url : CoreUtils.getFilesUrl() + url;
    }

    @Override
    public Fragment createFragment() {
        return new ShareFragment();
    }

    @Override
    public String getDefaultCaption() {
        return title == null ? "" : title;
    }

    @Override
    protected String getTrackingName() {
        // Uses the stored absolute URL, sanitized as a file name, so relative and absolute inputs
        // with the same target track alike.
        String url = CoreUtils.sanitizeFileName(getPageState().getString(URL));
        return ApiPath.INFOPAGE + url;
    }
}
