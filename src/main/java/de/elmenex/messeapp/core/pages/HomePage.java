/*
 * Start page that stores a layout resource id for LayoutPageFragment. It is titled with the app
 * name string and tracked under the fixed HOME_PAGE path.
 */
package de.elmenex.messeapp.core.pages;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import de.elmenex.messeapp.core.ApiPath;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.fragments.LayoutPageFragment;
import de.elmenex.messeapp.core.tools.CoreUtils;

public class HomePage extends BasePage {

    public static final String LAYOUT_RES_ID = "layoutResId";

    public HomePage(int layoutResId) {
        super(buildArguments(layoutResId));

        // The title is looked up from resources only here; a page built from a Bundle keeps
        // whatever title that Bundle holds.
        getPageState().putString("pageTitle", CoreUtils.getResString(StringResourceIds.app_name));
    }

    private static Bundle buildArguments(int layoutResId) {
        Bundle args = new Bundle();

        args.putInt(LAYOUT_RES_ID, layoutResId);

        return args;
    }

    public HomePage(Bundle pageState) {
        super(pageState);
    }

    @Override
    public Fragment createFragment() {
        return new LayoutPageFragment();
    }

    @Override
    protected String getTrackingName() {
        return ApiPath.HOME_PAGE.toString();
    }
}
