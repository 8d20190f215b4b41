/*
 * Opens a link in another app instead of showing a fragment. showInContentFrame records two
 * analytics entries and then starts an ACTION_VIEW intent through CoreUtils on the UI thread.
 * Relative links get the app's files URL prepended before they go into the page state. The title
 * and URL are also kept in fields, filled either from the constructor arguments or from a saved
 * page state.
 */
package de.elmenex.messeapp.core.pages;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import de.elmenex.messeapp.core.AnalyticsAction;
import de.elmenex.messeapp.core.AnalyticsTracker;
import de.elmenex.messeapp.core.ApiPath;
import de.elmenex.messeapp.core.tools.CoreUtils;

public class ExternalLinkPage extends BasePage {
    public static final String EXTERNAL_LINK_PAGE = "ExternalLinkPageItem";
    public static final String URL = "url";

    private String title;
    private String url;

    public ExternalLinkPage(Bundle pageState) {
        super(pageState);

        this.title = pageState.getString("pageTitle");
        // A restored page takes the URL from the state, where it was stored in absolute form.
        this.url = pageState.getString(URL);
    }

    public ExternalLinkPage(String pageId, String title, String url) {
        super(buildArguments(url));

        this.title = title;
        this.url = url;

        getPageState().putString("pageTitle", title);
        getPageState().putString("pageId", pageId);
    }

    private static Bundle buildArguments(String url) {
        Bundle args = new Bundle();
        // The absolute form is stored, while the url field keeps the argument exactly as given.
        args.putString(URL, toAbsoluteUrl(url));
        return args;
    }

    private static String toAbsoluteUrl(String url) {
        // Any "http" prefix, including "https", and the two file URL prefixes are kept. For
        // example, "info.html" becomes getFilesUrl() followed by "info.html".
        boolean isAbsoluteUrl = url.startsWith("http") || url.startsWith("file:///android_asset/") || url.startsWith("file:///data/data/");
        return isAbsoluteUrl ? url : CoreUtils.getFilesUrl() + url;
    }

    @Override
    protected String getTrackingName() {
        // Built from the stored absolute URL, sanitized as a file name, after the INFOPAGE path.
        String url = CoreUtils.sanitizeFileName(getPageState().getString(URL));
        return ApiPath.INFOPAGE + url;
    }

    @Override
    public String getDefaultCaption() {
        return title == null ? "" : title;
    }

    @Override
    protected Fragment createFragment() {
        // No fragment is used, because showInContentFrame below never calls the superclass and
        // only hands the URL to another app.
        return null;
    }

    @Override
    public void showInContentFrame() {
        // The event category combines "external_" with the page id, and the label combines "url_"
        // with the url field.
        AnalyticsTracker.getInstance().trackEvent(AnalyticsAction.OPEN_URL, "external_" + getPageId(), "url_" + url, 0);
        Log.d(EXTERNAL_LINK_PAGE, "openExternURL(" + url + ")");
        AnalyticsTracker.getInstance().trackPath(ApiPath.WEBSITE, url);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        CoreUtils.startIntentOnUiThread(intent);
    }
}
