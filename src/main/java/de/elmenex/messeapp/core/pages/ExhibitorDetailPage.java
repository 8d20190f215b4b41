/*
 * Shows one exhibitor. The page state holds only the exhibitor id and the ordinal of a news entry
 * to scroll to, and ExhibitorDetailFragment is created to show them. The exhibitor row is loaded
 * only when a tracking name is requested, and it is not kept afterwards.
 */
package de.elmenex.messeapp.core.pages;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.j256.ormlite.dao.Dao;

import de.elmenex.messeapp.core.ApiPath;
import de.elmenex.messeapp.core.activities.MainActivity;
import de.elmenex.messeapp.core.fragments.exhibitor.ExhibitorDetailFragment;
import de.elmenex.messeapp.core.ormlite.exhibitor.Exhibitor;

import java.sql.SQLException;

public class ExhibitorDetailPage extends BasePage {

    /**
     * The constructor without an ordinal stores -1 under this key.
     */
    public static final String SCROLL_TO_NEWS_ENTRY = "scrollToNewsEntryOrd";
    public static final String EXHIBITOR_ID = "exhibitorId";

    public ExhibitorDetailPage(String exhibitorId, int newsEntryOrd) {
        super(buildArguments(exhibitorId, newsEntryOrd));
    }

    public ExhibitorDetailPage(String exhibitorId) {
        super(buildArguments(exhibitorId, -1));
    }

    private static Bundle buildArguments(String exhibitorId, int newsEntryOrd) {
        Bundle args = new Bundle();

        args.putString(EXHIBITOR_ID, exhibitorId);
        args.putInt(SCROLL_TO_NEWS_ENTRY, newsEntryOrd);

        return args;
    }

    public ExhibitorDetailPage(Bundle pageState) {
        super(pageState);
    }

    @Override
    public Fragment createFragment() {
        return new ExhibitorDetailFragment();
    }

    @Override
    protected String getTrackingName() {
        String trackingName = null;

        try {
            // Runs a new database query on every call; the result is not cached in a field.
            Exhibitor exhibitor = MainActivity.getInstance().getDatabaseHelper().<Dao<Exhibitor, String>, Exhibitor>getDao(Exhibitor.class).queryForId(getPageState().getString(EXHIBITOR_ID));
            // A missing row and an SQLException both leave trackingName null, so the page then
            // reports no tracking name.
            if (exhibitor == null) {
                Log.w(getClass().getSimpleName(), "no exhibitor with id: " + getPageState().getString(EXHIBITOR_ID));
            } else {
                trackingName = ApiPath.EXHIBITOR_DETAILS.toString() + exhibitor.getName();
            }
        } catch (SQLException e) {
            Log.e(getClass().getSimpleName(), "failed to load exhibitor for id: " + getPageState().getString(EXHIBITOR_ID), e);
        }

        return trackingName;
    }
}
