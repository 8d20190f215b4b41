/*
 * Shows a list of favorites and lets the user remove one through a long-press context menu. Each
 * fragment instance tags its menu items with its own group id, so it ignores selections from other
 * fragments' menus. A delete finds the row's id in the adapter's cursor and clears the favorite
 * timestamp on the matching user-content record. The record is an exhibitor or a subevent, chosen
 * by the list settings' delete item type. It then sends an analytics event with the item's name
 * and restarts the list loader.
 */
package de.elmenex.messeapp.core.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.j256.ormlite.dao.Dao;

import de.elmenex.messeapp.core.AnalyticsAction;
import de.elmenex.messeapp.core.AnalyticsTracker;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.activities.MainActivity;
import de.elmenex.messeapp.core.ormlite.SqliteOpenHelper;
import de.elmenex.messeapp.core.ormlite.event.Subevent;
import de.elmenex.messeapp.core.ormlite.event.SubeventUserContent;
import de.elmenex.messeapp.core.ormlite.exhibitor.Exhibitor;
import de.elmenex.messeapp.core.ormlite.exhibitor.ExhibitorUserContent;
import de.elmenex.messeapp.core.tools.CoreUtils;

import java.sql.SQLException;

public class FavoriteListFragment extends CorusListFragment {

    private final static String LOG_TAG = "FavoriteListFragment";
    private static final String FRAGMENT_ID_KEY = "FragmentId";
    /**
     * These values match the indexes of the delete and back entries that onCreateContextMenu adds.
     */
    private static int DELETE_ITEM_ID = 0;
    private static int BACK_ITEM_ID = 1;
    /**
     * Shared by all instances; it supplies group ids to fragments that had none in their
     * arguments.
     */
    private static int nextFragmentId = 0;
    private int fragmentId;

    private static int newFragmentId() {
        // Pre-increment makes the first id 1, so 0 is never handed out. Zero is what getInt
        // returns for a missing key, so it means "no id yet".
        return ++nextFragmentId;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = super.onCreateView(inflater, container, savedInstanceState);

        initListHelper(listView);

        return rootView;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentId = getArguments().getInt(FRAGMENT_ID_KEY);
        if (fragmentId == 0) fragmentId = newFragmentId();
    }

    @Override
    public void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
        menu.setHeaderTitle(CoreUtils.getResString(StringResourceIds.context_title_edit_favorites));
        final String[] menuItems = {CoreUtils.getResString(StringResourceIds.context_delete),
                CoreUtils.getResString(StringResourceIds.context_back)};
        for (int i = 0; i < menuItems.length; i++) {
            // Item id and order are the array index: delete gets 0 and back gets 1.
            menu.add(fragmentId, i, i, menuItems[i]);
        }
    }

    @Override
    public boolean onContextItemSelected(final MenuItem item) {

        // Returning false for another fragment's group lets the selection go to the fragment that
        // built the menu.
        if (item.getGroupId() != fragmentId) return false;

        final AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        final int menuItemIndex = item.getItemId();
        if (menuItemIndex == BACK_ITEM_ID) {
            return false;
        }
        if (menuItemIndex == DELETE_ITEM_ID) {
            final Cursor realCursor = listAdapter.getAdapter().getCursor();
            // The list position goes through positionAsId before moving the cursor, and column 0
            // of that row is taken as the favorite id.
            realCursor.moveToPosition(listAdapter.getAdapter().positionAsId(info.position));
            deleteFavorite(realCursor.getString(0));
        }
        return true;

    }

    /**
     * Removing a favorite sets its timestamp to 0 and keeps the record. Exhibitors are reached
     * through the exhibitor's user content, and subevents by looking up user content with the same
     * id. If the type matches neither, nothing is updated, but the loader still restarts and true
     * is returned. Any exception is logged and returns false without restarting.
     */
    private boolean deleteFavorite(final String favorite) {
        try {
            SqliteOpenHelper helper = MainActivity.getInstance().getDatabaseHelper();
            if (ContentType.EXHIBITOR.matchesName(listSettings.getDeleteItemType())) {
                Dao<Exhibitor, String> exhibitorDao = helper.getDao(Exhibitor.class);
                Dao<ExhibitorUserContent, String> exhibitorUCDao = helper.getDao(ExhibitorUserContent.class);
                Exhibitor exhibitor = exhibitorDao.queryForId(favorite);
                ExhibitorUserContent exhibitorUserContent = exhibitor.getUserContent();
                exhibitorUserContent.setFavoriteTimestamp(0L);
                exhibitorUCDao.update(exhibitorUserContent);

                trackExhibitorFavoriteRemoval(favorite);
            } else if (ContentType.SUBEVENT.matchesName(listSettings.getDeleteItemType())) {
                Dao<SubeventUserContent, String> subeventContentDao = helper.getDao(SubeventUserContent.class);
                SubeventUserContent subeventUserContent = subeventContentDao.queryForId(favorite);
                subeventUserContent.setFavoriteTimestamp(0L);
                subeventContentDao.update(subeventUserContent);

                trackEventFavoriteRemoval(favorite);
            }
        } catch (final Exception e) {
            Log.e(LOG_TAG, "cannot deleteFavorite " + favorite, e);
            return false;
        }
        listAdapter.restartLoading();
        return true;
    }

    private void trackEventFavoriteRemoval(final String eventId) {
        // The label is the prefix plus the subevent name, or "UNKNOWN" if the name can't be read.
        AnalyticsTracker.getInstance().trackEvent(AnalyticsAction.FAVORITE_REMOVE, "favoriteList_deleteOption ", "eventDate_" + getSubeventName(eventId), 0L);
    }

    private void trackExhibitorFavoriteRemoval(final String exhibitorId) {
        AnalyticsTracker.getInstance().trackEvent(AnalyticsAction.FAVORITE_REMOVE, "favoriteList_deleteOption ", "exhibitor_" + getExhibitorName(exhibitorId), 0L);
    }

    private String getExhibitorName(final String exhibitorId) {
        // Both a null name and a failed query give "UNKNOWN"; the empty initial value is always
        // overwritten.
        String toReturn = "";
        try {
            final Dao<Exhibitor, String> exhibitorDao = MainActivity.getInstance().getDatabaseHelper().getDao(Exhibitor.class);
            Exhibitor exhibitor = exhibitorDao.queryForId(exhibitorId);
            toReturn = exhibitor.getName();
            if (toReturn == null) toReturn = "UNKNOWN";
        } catch (SQLException e) {
            Log.e(LOG_TAG, "failed to get exhibitor for id " + exhibitorId, e);
            toReturn = "UNKNOWN";
        }
        return toReturn;
    }

    private String getSubeventName(final String subeventId) {
        String toReturn = "";
        try {
            final Dao<Subevent, String> eventDao = MainActivity.getInstance().getDatabaseHelper().getDao(Subevent.class);
            Subevent sub = eventDao.queryForId(subeventId);
            toReturn = sub.getName();
            if (toReturn == null) toReturn = "UNKNOWN";
        } catch (SQLException e) {
            Log.e(LOG_TAG, "failed to get subevent for id " + subeventId, e);
            toReturn = "UNKNOWN";
        }
        return toReturn;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // The id is stored under the same key that onCreate reads from the arguments.
        outState.putInt(FRAGMENT_ID_KEY, fragmentId);
    }
}
