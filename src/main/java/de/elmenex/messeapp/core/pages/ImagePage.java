/*
 * Shows an image given either as a resource id or as a URL, together with a background color and a
 * title, all stored in the page state for ImageFragment. A URL that CoreUtils.isValidUrl rejects
 * is treated as a path relative to the app's files path. The tracking name is built from the
 * stored URL.
 */
package de.elmenex.messeapp.core.pages;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import de.elmenex.messeapp.core.ApiPath;
import de.elmenex.messeapp.core.fragments.ImageFragment;
import de.elmenex.messeapp.core.tools.CoreUtils;

public class ImagePage extends BasePage {

    public static final String IMAGE_RES_ID = "imageResId";
    public static final String IMAGE_URL = "imageUrl";
    public static final String BACKGROUND_COLOR = "backgroundColor";

    public ImagePage(int imageResId, int backgroundColor, String pageTitle) {
        // The resource constructor passes no URL, but IMAGE_URL is still written by the else
        // branch in buildArguments.
        super(buildArguments(imageResId, null, backgroundColor));
        getPageState().putString("pageTitle", pageTitle);
    }

    public ImagePage(String imageUrl, int backgroundColor, String pageTitle) {
        // This overload stores a null page id.
        this(null, imageUrl, backgroundColor, pageTitle);
    }

    public ImagePage(String pageId, String imageUrl, int backgroundColor, String pageTitle) {
        // URL constructors store 0 as the resource id.
        super(buildArguments(0, imageUrl, backgroundColor));
        getPageState().putString("pageTitle", pageTitle);
        getPageState().putString("pageId", pageId);
    }

    private static Bundle buildArguments(int imageResId, String imageUrl, int backgroundColor) {
        Bundle args = new Bundle();

        args.putInt(IMAGE_RES_ID, imageResId);
        args.putInt(BACKGROUND_COLOR, backgroundColor);
        // For example, a valid URL is stored unchanged, while "plan.png" becomes getFilesPath()
        // followed by "plan.png".
        if (CoreUtils.isValidUrl(imageUrl)) {
            args.putString(IMAGE_URL, imageUrl);
        } else {
            args.putString(IMAGE_URL, CoreUtils.getFilesPath() + imageUrl);
        }

        return args;
    }

    @Override
    public String getDefaultCaption() {
        // The caption is the stored title, which can be null.
        return getPageState().getString("pageTitle");
    }

    public ImagePage(Bundle pageState) {
        super(pageState);
    }

    @Override
    public Fragment createFragment() {
        return new ImageFragment();
    }

    @Override
    protected String getTrackingName() {
        // The stored URL, already prefixed if it was relative, is sanitized as a file name and
        // appended to the IMAGE path.
        String url = CoreUtils.sanitizeFileName(getPageState().getString(IMAGE_URL));
        return ApiPath.IMAGE + url;
    }
}
