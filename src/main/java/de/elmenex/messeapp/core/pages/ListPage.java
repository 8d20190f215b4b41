/*
 * Deprecated base for pages whose whole state is a single ListSettings bundle. The fragment and
 * the caption are both rebuilt from that state on every call, so later changes to the state show
 * up in them.
 */
package de.elmenex.messeapp.core.pages;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import de.elmenex.messeapp.core.ApiPath;
import de.elmenex.messeapp.core.fragments.CorusListFragment;
import de.elmenex.messeapp.core.tools.lists.ListSettings;

@Deprecated
public abstract class ListPage extends BasePage {

    public ListPage(ListSettings listSettings) {
        super(listSettings.getBundle());
    }

    public ListPage(Bundle pageState) {
        super(pageState);
    }

    @Override
    public Fragment createFragment() {
        return CorusListFragment.newInstance(new ListSettings(getPageState()));
    }

    protected static String buildTrackingName(ApiPath path) {
        return buildTrackingName(path.toString());
    }

    /**
     * For example, "/exhibitor/category/" becomes "_exhibitor_category_", then
     * "exhibitor_category_" after the first underscore is dropped, and finally
     * "exhibitor_category__SponsorTabBar".
     */
    protected static String buildTrackingName(String path) {
        path = path.replace("/", "_");
        path = path.startsWith("_") ? path.substring(1) : path;

        return path + "_SponsorTabBar";
    }

    @Override
    public String getDefaultCaption() {
        return new ListSettings(getPageState()).getListTitle();
    }
}
