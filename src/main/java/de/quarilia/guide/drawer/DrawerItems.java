/*
 * Builds the entries of a navigation drawer menu as DrawerItem objects, each given an id string, a
 * label looked up with CoreUtils.getResString, an icon and a target. drawerItems adds five entries
 * in fixed order: Home, Events, Favorites, Hall and Info. Only Favorites uses the other two
 * methods, which supply the parallel tab titles and per-tab list queries for its TabsPage.
 */
package de.quarilia.guide.drawer;

import de.elmenex.messeapp.core.drawer.DrawerItem;
import de.elmenex.messeapp.core.pages.LayoutPage;
import de.elmenex.messeapp.core.pages.TabsPage;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.tools.lists.ListQueries;
import de.elmenex.messeapp.core.tools.lists.ListSettings;

import java.util.ArrayList;
import java.util.List;

public class DrawerItems {

    /**
     * Each call builds a new list and reads the label strings afresh; list order is the order of
     * the add calls.
     */
    public List<DrawerItem> drawerItems() {
        List<DrawerItem> menuItems = new ArrayList<>();

        LayoutPage homePage = new LayoutPage(R.layout.home_activity, CoreUtils.getResString(R.string.btn_home));
        menuItems.add(new DrawerItem("Drawer:Home", CoreUtils.getResString(R.string.btn_home), R.drawable.ic_tab_home, homePage));
        
        // Events, Hall and Info pass a plain String as the fourth argument instead of a page
        // object.
        menuItems.add(new DrawerItem("Drawer:Events", CoreUtils.getResString(R.string.btn_programme_whats_on), R.drawable.ic_tab_events, "whatson"));

        String[] favorite_Titles = favoriteTitles();
        ListSettings[][] favorite_Lists = favoritesGroups();
        // Title i labels group i, so both arrays must keep the same length and order.
        TabsPage favoritesPage = new TabsPage(favorite_Lists, favorite_Titles);
        menuItems.add(new DrawerItem("Drawer:Favorites", CoreUtils.getResString(R.string.tab_favorites), R.drawable.ic_tab_favorites, favoritesPage));
        
        menuItems.add(new DrawerItem("Drawer:Hall", CoreUtils.getResString(R.string.tab_hall), R.drawable.ic_tab_hallplan, "hallsNavi"));
        menuItems.add(new DrawerItem("Drawer:Info", CoreUtils.getResString(R.string.tab_info), R.drawable.ic_tab_info, "pagenavi_info"));
        return menuItems;
    }

    /**
     * Returns four groups; the third holds two queries whose labels reuse fav_exhibitors and
     * fav_dates, while favoriteTitles names that tab fav_notes.
     */
    public ListSettings[][] favoritesGroups() {
        ListSettings[][] groups = {
                {
                        ListQueries.favoriteExhibitorsByHall(CoreUtils.getResString(R.string.fav_exhibitors)),
                },
                {
                        ListQueries.favoriteSubevents(CoreUtils.getResString(R.string.fav_dates)),
                },
                {
                        ListQueries.notesExhibitorsByHall(CoreUtils.getResString(R.string.fav_exhibitors)),
                        ListQueries.notesSubevents(CoreUtils.getResString(R.string.fav_dates)),
                },
                {ListQueries.appointmentExhibitors(null, CoreUtils.getResString(R.string.fav_meetings))}
        };
        return groups;
    }


    public String[] favoriteTitles() {
        String[] titles = {
                CoreUtils.getResString(R.string.fav_exhibitors),
                CoreUtils.getResString(R.string.fav_dates),
                CoreUtils.getResString(R.string.fav_notes),
                CoreUtils.getResString(R.string.fav_meetings)};

        return titles;
    }

}
