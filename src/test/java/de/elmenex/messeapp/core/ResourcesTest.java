/*
 * Robolectric tests that the resource ids the code refers to resolve to real resources. The main
 * menus must hold the items the main activity handles, the search menu must give a platform
 * SearchView plus its hint string, and FastScrollListView must end up with fast scroll on once it
 * has rows laid out.
 */
package de.elmenex.messeapp.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Menu;
import android.view.View.MeasureSpec;
import android.widget.ArrayAdapter;
import android.widget.PopupMenu;
import android.widget.SearchView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.elmenex.messeapp.core.tools.lists.FastScrollListView;
import de.elmenex.module.android.listengine.ListStringResources;
import de.elmenex.module.android.listengine.SearchIdResources;
import de.elmenex.module.android.listengine.ViewIdResources;
import de.elmenex.module.android.util.StringUtils;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    /**
     * JUnit makes a new test instance for each test method, so each test gets a freshly set up
     * activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private Menu inflate(int... menuIds) {
        // The null anchor is fine because the popup is never shown; it only supplies an empty Menu
        // for the inflater.
        Menu menu = new PopupMenu(activity, null).getMenu();
        for (int id : menuIds) {
            activity.getMenuInflater().inflate(id, menu);
        }
        return menu;
    }

    @Test
    public void mainMenusHoldTheItemsMainActivityHandles() {
        // Both files go into one menu, so each item only has to exist in one of them.
        Menu menu = inflate(MenuIds.main, MenuIds.imprint);

        assertNotNull(menu.findItem(ViewIds.mn_update));
        assertNotNull(menu.findItem(ViewIds.mn_options));
        assertNotNull(menu.findItem(ViewIds.mn_imprint));
    }

    @Test
    public void searchMenuGivesAPlatformSearchViewAndItsHint() {
        Menu menu = inflate(SearchIdResources.search);

        assertTrue(menu.findItem(ViewIdResources.action_search).getActionView() instanceof SearchView);
        // The expected text is the English string, so this holds only while the tests run under an
        // English locale.
        assertEquals("Search", StringUtils.getString(activity, ListStringResources.action_search));
    }

    @Test
    public void fastScrollListViewScrollsFastThroughItsStyle() {
        FastScrollListView list = new FastScrollListView(activity, null);
        // 200 rows make the list far taller than the 800-pixel viewport set below.
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Collections.nCopies(200, "row")));
        for (int pass = 0; pass < 2; pass++) { // the second pass sees the rows of the first
            list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            list.invalidateViews();
        }

        assertTrue(list.isFastScrollEnabled());
    }
}
