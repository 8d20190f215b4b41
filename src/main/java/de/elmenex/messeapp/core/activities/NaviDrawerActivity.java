/*
 * Base activity for a navigation drawer made of an upper and a lower list of drawer items. A
 * chosen item opens either as a new page via onPageItemSelected or as a fragment in the content
 * frame, as the subclass's getContentType decides. Subclasses call initNavigationDrawer after
 * their layout is set; it binds the lists, attaches the toggle, fills the adapters and then sets
 * navigationReady. Until that flag is set, locking, menu preparation, toggle handling and state
 * syncing are skipped. DrawerToggle and DrawerItemClickListener reach back into the
 * package-private title and list fields.
 */
package de.elmenex.messeapp.core.activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;

import de.elmenex.messeapp.core.AppSettings;
import de.elmenex.messeapp.core.DrawableIds;
import de.elmenex.messeapp.core.LayoutIds;
import de.elmenex.messeapp.core.LinkTarget;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.drawer.DrawerAdapter;
import de.elmenex.messeapp.core.drawer.DrawerItem;
import de.elmenex.messeapp.core.pages.PageManager;

import java.util.AbstractMap;
import java.util.List;

/**
 * Diese Klasse stellt die Listenansicht im Drawer zur Verfügung
 *
 */
public abstract class NaviDrawerActivity extends BaseActivity {

    private static final String TAG = "NaviDrawerActivity";

    /**
     * Title shown while the drawer is open; set through initNavigationDrawer or setOriginalTitle,
     * and may be null.
     */
    String originalTitle;
    /**
     * Title of the shown content, saved by DrawerToggle when the drawer opens and restored when it
     * closes.
     */
    String currentTitle;

    private LinearLayout drawerContainer;
    protected DrawerLayout drawerLayout;
    private android.support.v4.app.ActionBarDrawerToggle drawerToggle;
    private ListView upperList;
    private ListView lowerList;

    /**
     * Kept in step with the adapters, so a tapped list position maps straight to its item.
     */
    List<DrawerItem> upperItems;
    /**
     * Stays null when no lower items were supplied; every lookup here checks for that.
     */
    List<DrawerItem> lowerItems;

    /**
     * Guards the drawer calls made outside initNavigationDrawer, since the views and the toggle
     * are null until it finishes.
     */
    boolean navigationReady = false;

    /**
     * Locking keeps the drawer closed and stops swipe opening; before initialisation the call has
     * no effect.
     */
    public void setDrawerLocked(boolean locked) {
        if (navigationReady) {
            if (locked) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            } else {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }
        }
    }

    /**
     * Initialisiere NavigationDrawer
     * integrierte Liste wird mit Navigationspunkten befüllt
     */
    protected void initNavigationDrawer(String title, List<DrawerItem> upperItems, List<DrawerItem> lowerItems) {
        // Requires a content view holding these ids to be set first, otherwise the calls on the
        // views below throw.
        drawerLayout = (DrawerLayout) findViewById(ViewIds.drawer_layout);
        drawerLayout.setDrawerShadow(DrawableIds.drawer_shadow, Gravity.START);

        drawerContainer = (LinearLayout) findViewById(ViewIds.left_drawer);
        upperList = (ListView) findViewById(ViewIds.left_drawer_upper_list);
        lowerList = (ListView) findViewById(ViewIds.left_drawer_lower_list);

        //add listModel as ClickListeners
        upperList.setOnItemClickListener(
                new DrawerItemClickListener(NaviDrawerActivity.this, DrawerItemGroup.UPPER_ITEMS));
        lowerList.setOnItemClickListener(
                new DrawerItemClickListener(NaviDrawerActivity.this, DrawerItemGroup.LOWER_ITEMS));

        // The toggle must exist before syncState below and before the drawer delivers any events
        // to it.
        setUpDrawerToggle();

        setOriginalTitle(title);
        setUpperItems(upperItems);
        setLowerItems(lowerItems);
        // Brings the indicator in line with whether the drawer is currently open or closed.
        drawerToggle.syncState();

        // Set last, so the guarded methods only run once lists, adapters and toggle are all in
        // place.
        navigationReady = true;
    }

    private void setUpDrawerToggle() {
        //create the drawerToggle ActionBar interaction
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setHomeButtonEnabled(true);

        // The activity is passed twice: once as the NaviDrawerActivity whose title fields the
        // toggle edits, once as the plain Activity the support toggle needs.
        drawerToggle = new DrawerToggle(this, NaviDrawerActivity.this,
                drawerLayout, AppSettings.getInstance().navigationDrawerIcon,
                StringResourceIds.drawer_open, StringResourceIds.drawer_close);
        // setDrawerListener replaces any earlier listener, so the toggle's title handling runs at
        // the end of each open and close.
        drawerLayout.setDrawerListener(drawerToggle);

        drawerToggle.setDrawerIndicatorEnabled(true);
    }

    protected void setOriginalTitle(String title) {
        originalTitle = title;
    }

    /**
     * Initiiere Liste der im Drawer dargestellten Navigationspunkte
     */
    protected void setUpperItems(List<DrawerItem> items) {
        // Each call builds a new adapter rather than updating the old one, so replacing the items
        // resets the list.
        this.upperItems = items;
        DrawerAdapter drawerAdapter = new DrawerAdapter(this, LayoutIds.drawer_list_item, items);
        upperList.setAdapter(drawerAdapter);
    }

    protected void setLowerItems(List<DrawerItem> items) {
        // A null list leaves the lower list and lowerItems untouched, which is how a drawer
        // without a lower part is set up.
        if (items == null) {
            return;
        }
        this.lowerItems = items;
        DrawerAdapter drawerAdapter = new DrawerAdapter(this, LayoutIds.drawer_list_item, items);
        lowerList.setAdapter(drawerAdapter);
    }

    /**
     * Öffnet den gewählten Navigationspunkt je nach ContentType
     * als Fragment oder über onPageItemSelected
     */
    void selectDrawerItem(int position, DrawerItemGroup itemGroup) {
        DrawerItem selectedItem;

        // The position indexes the list that was tapped; only that list gets the checked mark, and
        // the other list keeps its own.
        if (itemGroup == DrawerItemGroup.LOWER_ITEMS) {
            selectedItem = lowerItems.get(position);
            lowerList.setItemChecked(position, true);
        } else {
            selectedItem = upperItems.get(position);
            upperList.setItemChecked(position, true);
        }

        // The home item never opens a page: on the dashboard it only closes the drawer, elsewhere
        // it finishes this activity.
        if (selectedItem.getId().equals("Drawer:Home")) {
            // Schließe NavigationDrawer
            if (this instanceof DashboardActivity) {
                drawerLayout.closeDrawer(drawerContainer);
            } else {
                // Activity schließen
                finish();
            }
        } else {
            // The subclass's content type decides whether the item opens in a new activity or
            // replaces the fragment in the content frame.
            switch (getContentType()) {
                // Activity mode hands on only an id string: the item's target when it has no page
                // object, otherwise the page's own id.
                case ACTIVITY:
                    //starte eine neue Activity
                    if (selectedItem.page == null) {
                        //open pageItem with pageId
                        onPageItemSelected(new AbstractMap.SimpleEntry<LinkTarget, String>(LinkTarget.PAGEITEM, selectedItem.target));
                    } else {
                        //open pageItem with the id of its page; the drawer item's id names it in the registry
                        PageManager.registerPageAs(selectedItem.getId(), selectedItem.page);
                        onPageItemSelected(new AbstractMap.SimpleEntry<LinkTarget, String>(LinkTarget.PAGEITEM, selectedItem.page.getPageId()));
                    }
                    break;
                case FRAGMENT:
                    //open fragment
                    if (selectedItem.page == null) {
                        // The looked-up page is cached on the item, so later selections of it skip
                        // the lookup.
                        selectedItem.page = PageManager.getPage(selectedItem.target);
                    }

                    selectedItem.page.openAsRoot(ViewIds.content_frame);
                    // setCurrentTitle also stores the title, so DrawerToggle can restore it after
                    // the drawer closes.
                    setCurrentTitle(selectedItem.title);

                    break;
            }
            //Schließe NavigationDrawer
            drawerLayout.closeDrawer(drawerContainer);
        }
    }

    /**
     * Find a DrawerItem by its name.
     *
     * @param name The name of the DrawerItem.
     */
    public DrawerItem findDrawerItem(String name) {
        //search in upper items
        for (int position = 0; position < upperItems.size(); position++) {
            DrawerItem item = upperItems.get(position);
            // Ids match ignoring case, and the upper list wins when both lists hold the same id.
            if (item.getId().equalsIgnoreCase(name)) {
                return item;
            }
        }
        //search in lower items
        if (lowerItems != null) {
            for (int i = 0; i < lowerItems.size(); i++) {
                DrawerItem item = lowerItems.get(i);
                if (item.getId().equalsIgnoreCase(name)) {
                    return item;
                }
            }
        }

        //log
        Log.e(TAG, "selectNavigationDrawerItem: DrawerItem name not found: " + name);
        // Null after the error log means neither list held the name; callers must check for it.
        return null;
    }

    /**
     * NavigationLeiste. Wähle Navigationspunkt nach Bedingung aus
     *
     * @return true, wenn ein Navigationspunkt mit diesem Namen gefunden und ausgewählt wurde
     */
    public boolean selectDrawerItemByName(String page) {
        boolean selected = false;

        //search in upper items
        for (int position = 0; position < upperItems.size(); position++) {
            // Same case-insensitive match as findDrawerItem, but the hit is also opened through
            // selectDrawerItem.
            if (upperItems.get(position).getId().equalsIgnoreCase(page)) {
                selectDrawerItem(position, DrawerItemGroup.UPPER_ITEMS);
                selected = true;
                return selected;
            }
        }

        //search in lower items
        if (lowerItems != null) {
            for (int position = 0; position < lowerItems.size(); position++) {
                if (lowerItems.get(position).getId().equalsIgnoreCase(page)) {
                    selectDrawerItem(position, DrawerItemGroup.LOWER_ITEMS);
                    return true;
                }
            }
            // The not-found error is logged only when a lower list exists; with no lower items a
            // miss returns false without a log entry.
            Log.e(TAG, "selectNavigationDrawerItem: DrawerItem name not found: " + page);
        }

        return selected;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features can only be requested before the subclass sets its content view; the bar
        // is then hidden until needed.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        // ActionBar ausblenden
        getActionBar().hide();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // if the navigation drawer is open, hide action items related to the content view
        if (navigationReady) {
            // While the drawer is open every menu item is hidden; they show again once it closes
            // and DrawerToggle rebuilds the menu.
            boolean drawerOpen = drawerLayout.isDrawerOpen(drawerContainer);
            for (int i = 0; i < menu.size(); i++) {
                menu.getItem(i).setVisible(!drawerOpen);
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * The toggle consumes its home button taps; everything else, and every item before
     * initialisation, falls through to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //der NavigationDrawer wird auch über diesen Toggle-Button aufgerufen
        return (navigationReady && drawerToggle.onOptionsItemSelected(item))
                || super.onOptionsItemSelected(item);
    }

    protected void setCurrentTitle(String title) {
        currentTitle = title;
        getActionBar().setTitle(currentTitle);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (navigationReady) {
            // Re-syncs the indicator after state restore, when the drawer may already be open.
            drawerToggle.syncState();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (navigationReady) {
            // Passes the new configuration on so the toggle can reload its indicator resources.
            drawerToggle.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Empty here, so in activity mode a selection only has an effect if a subclass overrides this.
     */
    public void onPageItemSelected(AbstractMap.SimpleEntry<LinkTarget, String> selectedPage) {}

    /**
     * Read on every selection, so the value may be fixed or change between selections.
     */
    protected abstract ContentType getContentType();

}
