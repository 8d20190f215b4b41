/*
 * Opens the event programme as a list. The given ListSettings bundle is nested in the page state
 * under LIST_SETTINGS, the title comes from the programme string resource, and ListPageFragment
 * displays it.
 */
package de.elmenex.messeapp.core.pages;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import de.elmenex.messeapp.core.ApiPath;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.fragments.ListPageFragment;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.tools.lists.ListSettings;

public class EventListPage extends BasePage {

    /**
     * Key of the nested ListSettings bundle; code reading this page state must look inside this
     * key, not at the top level.
     */
    public static final String LIST_SETTINGS = "listsettings";

    public EventListPage(ListSettings settings) {
        super(buildArguments(settings));

        getPageState().putString("pageTitle", CoreUtils.getResString(StringResourceIds.btn_programme));
    }

    private static Bundle buildArguments(ListSettings settings) {
        Bundle args = new Bundle();
        args.putBundle(LIST_SETTINGS, settings.getBundle());
        return args;
    }

    public EventListPage(Bundle pageState) {
        super(pageState);
    }

    @Override
    public Fragment createFragment() {
        return new ListPageFragment();
    }

    @Override
    protected String getTrackingName() {
        return ApiPath.EVENT_LIST.toString();
    }
}
