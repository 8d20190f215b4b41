/*
 * Favorites list page. The ListSettings bundle itself becomes the page state, FavoriteListFragment
 * shows it, and no tracking name is reported.
 */
package de.elmenex.messeapp.core.pages;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.fragments.FavoriteListFragment;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.tools.lists.ListSettings;

public class FavoritesPage extends BasePage {
    public FavoritesPage(ListSettings settings) {
        // Unlike EventListPage, the settings are not nested; their bundle is the page state
        // itself.
        super(settings.getBundle());

        getPageState().putString("pageTitle", CoreUtils.getResString(StringResourceIds.tab_favorites));
    }

    public FavoritesPage(Bundle pageState) {
        super(pageState);
    }

    @Override
    public Fragment createFragment() {
        return new FavoriteListFragment();
    }

    @Override
    protected String getTrackingName() {
        // A null tracking name is returned, so nothing is tracked for this page.
        return null;
    }
}
