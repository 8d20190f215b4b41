/*
 * Page made from a layout resource id and a title, shown by NaviFragment. Extra arguments and a
 * page id can be added to the page state on top of the base values. The title is kept in a field
 * for the caption and in the page state under "pageTitle", from which the Bundle constructor
 * restores the field.
 */
package de.elmenex.messeapp.core.pages;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import de.elmenex.messeapp.core.ApiPath;
import de.elmenex.messeapp.core.fragments.NaviFragment;

public class LayoutPage extends BasePage {

    public static final String LAYOUT_RES_ID = "layoutResId";
    private String title;

    public LayoutPage(int layoutResId, String title, Bundle args) {
        this(layoutResId, title);
        // putAll runs after the title is stored, so an entry in args with the same key, such as
        // "pageTitle" or LAYOUT_RES_ID, overwrites it in the page state; the title field keeps the
        // constructor value.
        getPageState().putAll(args);
    }

    public LayoutPage(int layoutResId, String title) {
        super(buildArguments(layoutResId));
        this.title = title;

        getPageState().putString("pageTitle", title);
    }

    public LayoutPage(int layoutResId, String title, String pageId) {
        super(buildArguments(layoutResId));
        this.title = title;

        getPageState().putString("pageTitle", title);
        getPageState().putString("pageId", pageId);
    }

    private static Bundle buildArguments(int layoutResId) {
        Bundle args = new Bundle();

        args.putInt(LAYOUT_RES_ID, layoutResId);

        return args;
    }

    public LayoutPage(Bundle pageState) {
        super(pageState);
        this.title = getPageState().getString("pageTitle");
    }

    @Override
    public Fragment createFragment() {
        return new NaviFragment();
    }

    @Override
    public String getDefaultCaption() {
        return title;
    }

    @Override
    protected String getTrackingName() {
        // The tracking name is NAVIGATION_PAGE followed by the stored title; a null title is
        // appended as "null".
        return ApiPath.NAVIGATION_PAGE + getPageState().getString("pageTitle");
    }
}
