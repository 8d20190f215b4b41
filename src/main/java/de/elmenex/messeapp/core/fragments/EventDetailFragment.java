/*
 * Shows the details of one event, loaded from the local database by the "eventId" fragment
 * argument. onCreate loads the event and its location, onCreateView inflates the layout, and
 * onActivityCreated fills it in through populateDetails. That method sets the texts and logo, then
 * builds three lists: person functions, subevents and links. Each list first runs its query to
 * count rows and hides its section when there are none. Otherwise it hands the query to a shared
 * adapter registry that renders the rows into a LinearLayout.
 */
package de.elmenex.messeapp.core.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import de.elmenex.messeapp.core.AppSettings;
import de.elmenex.messeapp.core.DrawableIds;
import de.elmenex.messeapp.core.LayoutIds;
import de.elmenex.messeapp.core.StyleIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.activities.MainActivity;
import de.elmenex.messeapp.core.ormlite.event.Event;
import de.elmenex.messeapp.core.ormlite.event.Location;
import de.elmenex.messeapp.core.ormlite.person.PersonFunction;
import de.elmenex.messeapp.core.pages.BasePage;
import de.elmenex.messeapp.core.pages.BaseFragment;
import de.elmenex.messeapp.core.pages.PageManager;
import de.elmenex.messeapp.core.tools.ActionHandler;
import de.elmenex.messeapp.core.tools.LinkType;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.tools.WebImageCache;
import de.elmenex.messeapp.core.tools.lists.CursorAdapterRegistry;
import de.elmenex.messeapp.core.tools.lists.ListQueries;
import de.elmenex.messeapp.core.tools.lists.ListSettings;
import de.elmenex.messeapp.core.update.dates.EventKind;

import java.sql.SQLException;

public class EventDetailFragment extends BaseFragment {

    private final static String LOG_TAG = "EventDetailFragment";

    /**
     * One registry holds the adapters for all three list sections: person functions, subevents and
     * links.
     */
    private final CursorAdapterRegistry listController = new CursorAdapterRegistry();

    private Dao<Event, String> eventDao;
    private Event event;
    private View rootView;
    private ImageView logoView;
    private String eventTitle;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            eventDao = MainActivity.getInstance().getDatabaseHelper().getDao(Event.class);

            // If the lookup or the DAO call throws, event stays null and populateDetails later
            // leaves the layout unfilled.
            event = eventDao.queryForId(getArguments().getString("eventId"));
            if (event != null) {
                // The refresh fills the location object from its own row, so showLocation can read
                // its name and action fields.
                MainActivity.getInstance().getDatabaseHelper().getDao(Location.class).refresh(event.getLocation());
            }

        } catch (final SQLException e) {
            Log.e(LOG_TAG, "failed to load event from db", e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Kept in a field because showLocation looks up its views through rootView rather than
        // getView().
        rootView = inflater.inflate(LayoutIds.event_detail, container, false);

        return rootView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // fetch logo image
        logoView = (ImageView) getView().findViewById(ViewIds.ivEventLogo);

        populateDetails();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // Uses the same key as the argument that onCreate reads the event id from.
        if (event != null) outState.putString("eventId", event.getId());
        super.onSaveInstanceState(outState);
    }

    /**
     * Builds one title and list pair per person function of the selected topic. The first function
     * uses the pair already in the layout. Each later function clones both reference views and
     * inserts them after the previous list, so three functions give the original pair plus two
     * cloned pairs, in query order.
     */
    private void loadPersonFunctions() {

        try {
            final TextView tvTitleRef = (TextView) getView().findViewById(ViewIds.tvLvEventPersonsTitle);
            final LinearLayout llTitleRef = (LinearLayout) getView().findViewById(ViewIds.tvLvEventPersons);
            final LinearLayout rootSiblingRefView = (LinearLayout) getView().findViewById(ViewIds.eventDetailRootLinearLayout);

            //read from db
            final Dao<PersonFunction, String> personFunctionDao = MainActivity.getInstance().getDatabaseHelper().getDao(PersonFunction.class);
            final QueryBuilder<PersonFunction, String> qeb = personFunctionDao.queryBuilder();

            qeb.where().eq("topic", AppSettings.getInstance().selectedTopic);

            final PreparedQuery<PersonFunction> qe = qeb.prepare();
            final CloseableIterator<PersonFunction> it = personFunctionDao.iterator(qe);
            boolean firstRun = true;
            TextView tvTitlePrev = tvTitleRef;
            LinearLayout llListPrev = llTitleRef;
            while (it.hasNext()) {
                if (!firstRun) {
                    // clone and add function title after previous list
                    tvTitlePrev = CoreUtils.cloneAndAddViewAfter(tvTitleRef, llListPrev, rootSiblingRefView);
                    // The clone gets the prompt style and a top padding of 6 set here.
                    tvTitlePrev.setTextAppearance(rootSiblingRefView.getContext(), StyleIds.CsInfoTextPrompt);
                    tvTitlePrev.setPadding(0, CoreUtils.pxToDp(6.0F), 0, 0);
                    // clone and add function list after cloned listname
                    llListPrev = CoreUtils.cloneAndAddViewAfter(llTitleRef, tvTitlePrev, rootSiblingRefView);
                }

                addPersonFunction(tvTitlePrev, llListPrev, it.next());

                firstRun = false;
            }
            // The iterator is closed only when the loop finishes; if the loop throws, the catch
            // below logs the error and returns.
            it.close();

        } catch (final SQLException e) {
            Log.e(getClass().getSimpleName(), "failed to get person functions", e);
            return;
        }

    }

    private void addPersonFunction(final TextView tvTitle, final LinearLayout llTitle, final PersonFunction personFunction) {
        tvTitle.setText(personFunction.getTargetName());

        // The same settings object is used twice: once for the count query and once for the
        // adapter, so the visible rows match the count.
        final ListSettings listSettings = ListQueries.personsByFunction(EventKind.EVENT, event.getId(), personFunction.getId(), null);

        llTitle.removeAllViews();

        final Cursor cursor = MainActivity.getInstance().getDatabaseHelper().getReadableDatabase().rawQuery(listSettings.getSql(), null);

        // A function with no persons for this event hides its title and list but keeps them in the
        // layout.
        if (cursor.getCount() == 0) {
            tvTitle.setVisibility(View.GONE);
            llTitle.setVisibility(View.GONE);
            cursor.close();
            return;
        }

        cursor.close();

        listController.createAdapter(listSettings, llTitle, this);
    }

    private void loadSubevents(final boolean datesListActive) {

        final View tvTitle = getView().findViewById(ViewIds.tvLvSubeventsTitle);
        final LinearLayout llTitle = (LinearLayout) getView().findViewById(ViewIds.tvLvSubevents);

        llTitle.removeAllViews();

        final ListSettings listSettings = ListQueries.subeventsByLocationOnDay(event.getId(), null);

        final Cursor cursor = MainActivity.getInstance().getDatabaseHelper().getReadableDatabase().rawQuery(listSettings.getSql(), null);

        // When datesListActive is false, the section is hidden even if the query returns rows.
        if (!datesListActive || cursor.getCount() == 0) {
            tvTitle.setVisibility(View.GONE);
            llTitle.setVisibility(View.GONE);
            cursor.close();
            return;
        }

        cursor.close();

        listController.createAdapter(listSettings, llTitle, this);
    }

    private void setViewVisibility(final int layoutRef, final int visibility) {
        final View layout = getView().findViewById(layoutRef);
        // A layout without this view id is ignored rather than failing.
        if (layout == null) return;

        layout.setVisibility(visibility);
    }

    private void setTextViewText(final int tvRef, final String s) {
        try {
            final TextView textView = (TextView) getView().findViewById(tvRef);
            // A null text clears the view. Any exception, such as a missing view, is caught and
            // the text is left unchanged.
            if (s == null) textView.setText("");
            else textView.setText(s);
        } catch (Exception e) {
        }
    }

    private void setTextAt(final String text, final int id) {
        try {
            // Only reverses the argument order; the inner call already catches exceptions.
            setTextViewText(id, text);
        } catch (Exception e) {
        }
    }

    private void setTextOrHide(final int txtRow, final int txtField, final String text) {
        // A blank or null text hides the whole row. A row with text is not made visible again
        // here.
        if (CoreUtils.isBlankOrNull(text)) {
            setViewVisibility(txtRow, View.GONE);
        } else {
            setTextViewText(txtField, text);
        }
    }

    private void setOptionalText(final int textViewLinearLayout, final String attributeName, final int textViewId) {
        String s = null;
        if (!CoreUtils.isBlankOrNull(attributeName)) s = attributeName;
        setTextOrHide(textViewLinearLayout, textViewId, s);
    }

    @SuppressWarnings("deprecation")
    private void populateDetails() {
        if (event != null) {

            loadLogo(event.getLogoUrl());

            setTextAt(event.getName(), ViewIds.tvDetailName);
            eventTitle = event.getName();
            showLocation();

            // With a null attribute this call always hides the speaker row.
            setOptionalText(ViewIds.linearLayoutSpeaker, null, ViewIds.tvSpeaker);

            String date = null;
            String startDate = null;
            String endDate = null;

            if (event.getStartDate() != null) {
                // Each date is formatted as ISO and then turned into the medium local form. A
                // missing date stays null, and describeRange gets both ends.
                startDate = CoreUtils.isoToMediumLocalDate(CoreUtils.getIsoDateFormat().format(event.getStartDate()));
            }

            if (event.getEndDate() != null) {
                endDate = CoreUtils.isoToMediumLocalDate(CoreUtils.getIsoDateFormat().format(event.getEndDate()));
            }

            date = CoreUtils.describeRange(startDate, endDate);

            // If describeRange yields a blank or null string, the date row is hidden.
            setTextOrHide(ViewIds.linearLayoutDateAndTime, ViewIds.tvDateFromTo, date);


            setOptionalText(ViewIds.linearLayoutInfotext, event.getInfoText(), ViewIds.tvInfotext);

            loadPersonFunctions();
            loadSubevents(event.isDatesListActive());
            loadLinks();
        }
    }

    private void showLocation() {
        final Location location = event.getLocation();
        final LinearLayout llLocation = (LinearLayout) rootView.findViewById(ViewIds.linearLayoutLocation);
        final TextView tvLocation = (TextView) rootView.findViewById(ViewIds.tvLocation);
        // A missing location or a blank name hides the whole location row.
        if (location == null || CoreUtils.isBlankOrNull(location.getName())) {
            llLocation.setVisibility(View.GONE);
        } else {
            tvLocation.setText(location.getName());
            // The click listener switches on the action type, so it is attached only when one is
            // set.
            if (location.getActionType() != null) {
                tvLocation.setClickable(true);
                tvLocation.setOnClickListener(createLocationClickListener(location, "event"));
            }
        }
    }

    /**
     * Reads the location's action fields each time it is clicked. A PAGE_LINK target is looked up
     * as a page; if it exists, it gets the action params and is shown in the content frame, and an
     * unknown target does nothing. Every other type goes to ActionHandler along with the given
     * source label.
     */
    static View.OnClickListener createLocationClickListener(final Location location, final String source) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final LinkType actionType = location.getActionType();
                switch (actionType) {
                case PAGE_LINK:
                    final BasePage page = PageManager.getPage(location.getActionTarget());
                    if (page != null) {
                        page.addExtraParams(location.getActionParams());
                        page.showInContentFrame();
                    }
                    break;
                default:
                    ActionHandler.executeAction(source, actionType, location.getActionTarget());
                    break;
                }
            }
        };
    }

    private void loadLogo(final String logoUrl) {
        if (logoUrl != null) {
            WebImageCache.getInstance().loadImage(logoUrl, logoView);
        } else {
            // Without a logo URL, the launcher icon is shown instead.
            logoView.setImageResource(DrawableIds.ic_launcher);
        }
    }

    /**
     * load links of the event
     */
    private void loadLinks() {

        final View linkListTitle = getView().findViewById(ViewIds.tvLvLinksTitle);
        final LinearLayout linkList = (LinearLayout) getView().findViewById(ViewIds.lvLinks);
        // The container is cleared first, so it starts with no rows before the adapter fills it.
        linkList.removeAllViews();

        final ListSettings listSettings = ListQueries.eventLinkList(event.getId(), null);
        final Cursor cursor = MainActivity.getInstance().getDatabaseHelper().getReadableDatabase().rawQuery(listSettings.getSql(), null);
        // if empty link, do not show
        if (cursor.getCount() == 0) {
            linkListTitle.setVisibility(View.GONE);
            linkList.setVisibility(View.GONE);
            cursor.close();
            return;
        }

        cursor.close();

        this.listController.createAdapter(listSettings, linkList, this);

    }

    @Override
    protected String getActionBarTitle() {
        // Stays null until populateDetails runs with a loaded event.
        return eventTitle;
    }

}
