/*
 * Shows a single event. The event id, plus an optional caption, goes into the page state. The
 * matching Event row is read through the ORMLite DAO while the page is constructed. The loaded
 * event then decides the caption, the tracking name and whether the page is shown at all. A
 * missing row or an SQLException leaves the event null, so the caption and tracking name are null
 * and showInContentFrame displays nothing.
 */
package de.elmenex.messeapp.core.pages;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.j256.ormlite.dao.Dao;

import de.elmenex.messeapp.core.ApiPath;
import de.elmenex.messeapp.core.fragments.EventDetailFragment;
import de.elmenex.messeapp.core.ormlite.event.Event;

import java.sql.SQLException;

/**
 * Page for one event. Both constructors load the event; it stays null when no row matches the
 * stored id.
 */
public class EventDetailPage extends BasePage {

    /**
     * Page state key that holds the event id; the DAO lookup reads the id back from here.
     */
    public static final String EVENT_ID = "eventId";

    private Event event;

    /**
     * Passes a null caption, which is stored under "caption" like any other value.
     */
    public EventDetailPage(String eventId) {
        this(eventId, null);
    }

    public EventDetailPage(String eventId, String caption) {
        super(buildArguments(eventId, caption));

        try {
            // The id is read back from the page state rather than taken from the parameter, so
            // this lookup matches the one in the Bundle constructor exactly.
            event = getPageActivity().getDatabaseHelper().<Dao<Event, String>, Event>getDao(Event.class).queryForId(getPageState().getString(EVENT_ID));
        } catch (SQLException e) {
            Log.e(getClass().getSimpleName(), "failed to load event for id: " + eventId, e);
        }
    }

    private static Bundle buildArguments(String eventId, String caption) {
        Bundle args = new Bundle();

        args.putString(EVENT_ID, eventId);
        args.putString("caption", caption);

        return args;
    }

    public EventDetailPage(Bundle pageState) {
        super(pageState);

        try {
            event = getPageActivity().getDatabaseHelper().<Dao<Event, String>, Event>getDao(Event.class).queryForId(getPageState().getString(EVENT_ID));
        } catch (SQLException e) {
            Log.e(getClass().getSimpleName(), "failed to load event for id: " + getPageState().getString(EVENT_ID), e);
        }
    }

    @Override
    public Fragment createFragment() {
        return new EventDetailFragment();
    }

    @Override
    public String getDefaultCaption() {
        // Null while no event was loaded.
        return event == null ? null : event.getName();
    }

    @Override
    public void showInContentFrame() {
        // Without an event, the page only logs a warning and the superclass display step is
        // skipped.
        if (event == null) {
            Log.w(getClass().getSimpleName(), "Kein Event für ID " + getPageState().getString(EVENT_ID) + " gefunden");
        } else {
            super.showInContentFrame();
        }
    }

    @Override
    protected String getTrackingName() {
        // For example, a loaded event yields the EVENT_DETAILS path text followed by the event
        // name; without an event the result is null.
        return event == null ? null : ApiPath.EVENT_DETAILS.toString() + event.getName();
    }
}
