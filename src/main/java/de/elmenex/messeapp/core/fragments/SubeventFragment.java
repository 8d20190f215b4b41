/*
 * Loads one subevent in onCreate, together with its location's details and the first event linked
 * to it, and fills the inflated layout in onActivityCreated, which runs after onCreateView has set
 * rootView. The favorite button, the calendar button and the notes field all change the subevent's
 * user content. After each change, saveUserContent redraws the two buttons and writes the row
 * back. The note is saved in onPause, so it survives leaving the page. When the subevent cannot be
 * loaded, no view is filled and nothing is saved.
 */
package de.elmenex.messeapp.core.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;

import de.elmenex.messeapp.core.AnalyticsAction;
import de.elmenex.messeapp.core.AnalyticsTracker;
import de.elmenex.messeapp.core.DrawableIds;
import de.elmenex.messeapp.core.LayoutIds;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ViewIds;
import de.elmenex.messeapp.core.activities.MainActivity;
import de.elmenex.messeapp.core.pages.BaseFragment;
import de.elmenex.messeapp.core.ormlite.SqliteOpenHelper;
import de.elmenex.messeapp.core.ormlite.event.Event;
import de.elmenex.messeapp.core.ormlite.event.Location;
import de.elmenex.messeapp.core.ormlite.event.Subevent;
import de.elmenex.messeapp.core.ormlite.event.SubeventUserContent;
import de.elmenex.messeapp.core.ormlite.linktable.LinkEventSubevent;
import de.elmenex.messeapp.core.pages.EventDetailPage;
import de.elmenex.messeapp.core.pages.SubeventPageItem;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.tools.WebImageCache;
import de.elmenex.messeapp.core.tools.lists.CursorAdapterRegistry;
import de.elmenex.messeapp.core.tools.lists.ListQueries;
import de.elmenex.messeapp.core.tools.lists.ListSettings;
import de.elmenex.messeapp.core.update.dates.EventKind;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

/**
 * Detail page for one subevent, found by the "subeventId" argument: logo, name, date and time,
 * location, speaker, company, info text, the event it belongs to, its persons and links. The user
 * can mark it as favorite, add it to the calendar and keep a note; all three are stored in the
 * subevent's user content. Rows without content are hidden.
 */
public class SubeventFragment extends BaseFragment implements View.OnClickListener {

    private final static String LOG_TAG = "SubeventFragment";

    /**
     * Builds the adapters that fill the persons list and the links list; this fragment is handed
     * to each one.
     */
    private final CursorAdapterRegistry listController = new CursorAdapterRegistry();

    /**
     * Used only by saveUserContent. It is fetched before the subevent query, so it is null only
     * when getDao itself failed.
     */
    private Dao<SubeventUserContent, String> userContentDao;
    /**
     * Null when the id matches no row or the query failed; the rest of the fragment then leaves
     * the layout and the stored data alone.
     */
    private Subevent subevent;
    /**
     * Null when no link row exists; the event row is then hidden and its button gets no listener.
     */
    private Event parentEvent;
    private View rootView;
    private ActionItemView favoriteButton;
    private ActionItemView calendarButton;
    /**
     * Set only in setUpOptions, so it stays null when populateDetails never ran; saveNotes uses
     * that to skip saving.
     */
    private EditText notesInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            SqliteOpenHelper helper = MainActivity.getInstance().getDatabaseHelper();
            userContentDao = helper.getDao(SubeventUserContent.class);

            // The arguments are kept when the fragment is recreated, so the id needs no saving.
            Dao<Subevent, String> subeventDao = helper.getDao(Subevent.class);
            // ORMLite's queryForId returns null rather than throwing when no row has this id.
            subevent = subeventDao.queryForId(getArguments().getString(SubeventPageItem.SUBEVENT_ID));
            if (subevent == null) {
                return;
            }
            // The location is held by id only; refresh reads its name and action.
            if (subevent.getLocation() != null) {
                Dao<Location, String> locationDao = helper.getDao(Location.class);
                // Fills the fields of the location object in place from its row, so showLocation
                // and the calendar intent can read its name.
                locationDao.refresh(subevent.getLocation());
            }

            // The first event the subevent is linked to counts as its parent.
            Dao<LinkEventSubevent, String> linkDao = helper.getDao(LinkEventSubevent.class);
            // queryForEq adds no ordering, so the parent is whichever matching row the database
            // returns first.
            List<LinkEventSubevent> links = linkDao.queryForEq(LinkEventSubevent.SUBEVENT_ID_FIELD_NAME, subevent.getId());
            if (!links.isEmpty()) {
                parentEvent = links.get(0).getEvent();
            }
        } catch (SQLException e) {
            // subevent stays null and populateDetails leaves the layout unfilled.
            Log.e(LOG_TAG, "failed to load subevent from db", e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is not attached to the container here. Every later lookup goes through
        // rootView.
        rootView = inflater.inflate(LayoutIds.subevent_detail, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (subevent != null) {
            populateDetails();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, including when the user leaves for the calendar app or another
        // page.
        saveNotes();
    }

    @Override
    protected String getActionBarTitle() {
        return subevent == null ? null : subevent.getName();
    }

    private void populateDetails() {
        ImageView logoView = (ImageView) rootView.findViewById(ViewIds.ivSubeventLogo);
        if (subevent.getLogoUrl() != null) {
            WebImageCache.getInstance().loadImage(subevent.getLogoUrl(), logoView);
        } else {
            logoView.setImageResource(DrawableIds.ic_launcher);
        }

        setText(ViewIds.tvDetailName, subevent.getName());
        showDateAndTime();
        showLocation();
        setTextOrHide(ViewIds.linearLayoutSpeaker, ViewIds.tvSpeaker, subevent.getSpeaker());
        setTextOrHide(ViewIds.linearLayoutCompany, ViewIds.tvCompany, subevent.getCompany());
        setTextOrHide(ViewIds.linearLayoutInfotext, ViewIds.tvInfotext, subevent.getInfoText());
        showParentEvent();

        // Each list is queried once just to count rows, and an adapter is built only when the
        // count is not zero.
        loadList(ViewIds.tvLvSubeventPersonsTitle, ViewIds.tvLvSubeventPersons,
                ListQueries.personsByFunction(EventKind.SUBEVENT, subevent.getId(), null, null));
        loadList(ViewIds.tvLvLinksTitle, ViewIds.lvLinks, ListQueries.subeventLinkList(subevent.getId(), null));

        // Runs last, and it requires the subevent to carry user content, because every option
        // method reads it without a null check.
        setUpOptions();
    }

    /**
     * Example: "Monday, 05. Jun 2017" and "10:00 - 11:30", or the full-time text.
     */
    private void showDateAndTime() {
        // Without a start date the whole time row is hidden, and the full-time flag and the times
        // are never read.
        if (subevent.getStartDate() == null) {
            rootView.findViewById(ViewIds.linearLayoutTime).setVisibility(View.GONE);
            return;
        }
        setText(ViewIds.tvDate, CoreUtils.formatLongDate(subevent.getStartDate()));
        if (subevent.isFulltime()) {
            setText(ViewIds.tvTimeFromTo, CoreUtils.getResString(StringResourceIds.pr_is_fulltime));
        } else {
            setText(ViewIds.tvTimeFromTo, CoreUtils.describeRange(CoreUtils.formatTime(subevent.getStartTime()), CoreUtils.formatTime(subevent.getEndTime())));
        }
    }

    /**
     * As on the event page: the location name is clickable when the location has an action.
     */
    private void showLocation() {
        final Location location = subevent.getLocation();
        // A blank name hides the row even when the location has an action.
        if (location == null || CoreUtils.isBlankOrNull(location.getName())) {
            rootView.findViewById(ViewIds.linearLayoutLocation).setVisibility(View.GONE);
            return;
        }
        TextView tvLocation = (TextView) rootView.findViewById(ViewIds.tvLocation);
        tvLocation.setText(location.getName());
        if (location.getActionType() != null) {
            // Without an action type the name is shown as plain text with no click handler.
            tvLocation.setOnClickListener(EventDetailFragment.createLocationClickListener(location, "subevent"));
        }
    }

    private void showParentEvent() {
        if (parentEvent == null) {
            rootView.findViewById(ViewIds.linearLayoutEventName).setVisibility(View.GONE);
            return;
        }
        setText(ViewIds.tvEventName, parentEvent.getName());
        // The listener is set only here, when a parent exists, so onClick never reaches
        // parentEvent.getId() with a null parent.
        rootView.findViewById(ViewIds.btn_parentEvent).setOnClickListener(this);
    }

    /**
     * Title and list are hidden when the query gives no rows.
     */
    private void loadList(int titleId, int listId, ListSettings listSettings) {
        View title = rootView.findViewById(titleId);
        LinearLayout list = (LinearLayout) rootView.findViewById(listId);
        // Clears any rows already in the container before it is hidden or refilled.
        list.removeAllViews();

        Cursor cursor = MainActivity.getInstance().getDatabaseHelper().getReadableDatabase().rawQuery(listSettings.getSql(), null);
        boolean empty = cursor.getCount() == 0;
        // Only the row count is needed here; createAdapter receives the settings, not this cursor.
        cursor.close();

        if (empty) {
            title.setVisibility(View.GONE);
            list.setVisibility(View.GONE);
        } else {
            listController.createAdapter(listSettings, list, this);
        }
    }

    private void setUpOptions() {
        // Each ActionItemView groups the layout, icon and text of one option button, all found
        // under rootView.
        favoriteButton = new ActionItemView(ViewIds.fav_button_layout, ViewIds.fav_button_icon, ViewIds.fav_button_text, rootView);
        calendarButton = new ActionItemView(ViewIds.addcalendar_button_layout, ViewIds.addcalendar_button_icon, ViewIds.addcalendar_button_text, rootView);
        favoriteButton.setClickListener(this);
        calendarButton.setClickListener(this);
        // Draws the stored state once, before any click.
        refreshOptions();

        notesInput = (EditText) rootView.findViewById(ViewIds.editTextNotes);
        notesInput.setText(subevent.getUserContent().getNotes());
    }

    private void refreshOptions() {
        SubeventUserContent userContent = subevent.getUserContent();
        // The icon and text follow the two flags; this is called again after every change to keep
        // the buttons in step with the stored content.
        favoriteButton.setContent(userContent.isFavorite(), DrawableIds.ic_indicate_favorite, DrawableIds.ic_indicate_favorite_inactive,
                StringResourceIds.btn_favorite_delete, StringResourceIds.btn_favorite_add);
        calendarButton.setContent(userContent.isInCalendar(), DrawableIds.ic_checkmark_selected, DrawableIds.ic_checkmark_unselected,
                StringResourceIds.btn_calendar_edit, StringResourceIds.btn_calendar_add);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Clicks arrive from the two option layouts and from the parent-event button; any other id
        // is ignored.
        if (id == ViewIds.fav_button_layout) {
            toggleFavorite();
        } else if (id == ViewIds.addcalendar_button_layout) {
            addToCalendar();
        } else if (id == ViewIds.btn_parentEvent) {
            new EventDetailPage(parentEvent.getId()).showInContentFrame();
        }
    }

    private void toggleFavorite() {
        SubeventUserContent userContent = subevent.getUserContent();
        // The favorite flag is stored as a timestamp. The current time marks the subevent as a
        // favorite, and 0 clears it.
        boolean favorite = !userContent.isFavorite();
        userContent.setFavoriteTimestamp(favorite ? System.currentTimeMillis() : 0L);
        AnalyticsTracker.getInstance().trackEvent(favorite ? AnalyticsAction.FAVORITE_ADD : AnalyticsAction.FAVORITE_REMOVE,
                "subeventDetails_optionButtonFavorite", "subevent_" + subevent.getName(), 0L);
        saveUserContent();
    }

    /**
     * Opens the calendar app with the subevent filled in. A subevent already added is not offered
     * again.
     */
    private void addToCalendar() {
        SubeventUserContent userContent = subevent.getUserContent();
        // Once the flag is set, this page never clears it, so every later tap only shows the
        // toast.
        if (userContent.isInCalendar()) {
            CoreUtils.showShortToastRes(StringResourceIds.msg_dateIsAlreadyInCalendar);
            return;
        }

        // Opens the calendar's event editor. The extras title, description, eventLocation, allDay,
        // beginTime and endTime pre-fill its fields.
        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setType("vnd.android.cursor.item/event");
        intent.putExtra("title", subevent.getName());
        intent.putExtra("description", subevent.getInfoText());
        if (subevent.getLocation() != null) {
            intent.putExtra("eventLocation", subevent.getLocation().getName());
        }
        intent.putExtra("allDay", subevent.isFulltime());
        if (subevent.getStartDate() != null) {
            long day = subevent.getStartDate().getTime();
            // A full-time subevent gets the start date's millis as both begin and end. Otherwise
            // the start date is combined with the start time for the begin and with the end time
            // for the end, so a 10:00 to 11:30 slot on the start day gives those two instants.
            intent.putExtra("beginTime", subevent.isFulltime() ? day : atTime(subevent.getStartDate(), subevent.getStartTime()));
            intent.putExtra("endTime", subevent.isFulltime() ? day : atTime(subevent.getStartDate(), subevent.getEndTime()));
        }
        CoreUtils.startIntentOnUiThread(intent);

        AnalyticsTracker.getInstance().trackEvent(AnalyticsAction.CALENDAR_DATE_ADD, "subeventDetails_optionButtonCalendar",
                "subevent_" + subevent.getName(), 0L);
        // Set as soon as the editor is started, before the user saves or cancels anything there.
        userContent.setInCalendar(true);
        saveUserContent();
    }

    /**
     * The day of date at the clock time of time, both read in the Berlin zone the importer used.
     * A missing time gives the start of the day.
     */
    private static long atTime(Date date, Date time) {
        // Only the day part of date is kept. The clock text of time is then appended after a
        // space, and the combined text is parsed back into millis.
        String day = CoreUtils.getIsoDateFormat().format(date);
        // date.getTime() is passed to the parser as well as the text.
        return CoreUtils.parseIsoDateTimeMillis(day + " " + (time == null ? "00:00" : CoreUtils.getTimeFormat().format(time)), date.getTime());
    }

    /**
     * A blank note is stored as null. Nothing is written when the note did not change.
     */
    private void saveNotes() {
        // Null when the layout was never filled, for example when the subevent failed to load.
        if (notesInput == null) {
            return;
        }
        String notes = notesInput.getText().toString();
        if (CoreUtils.isBlank(notes)) {
            notes = null;
        }
        String oldNotes = subevent.getUserContent().getNotes();
        // The comparison is null-safe. A blank note over an empty stored note writes nothing, and
        // so does unchanged text; only a real change is stored and tracked.
        if (notes == null ? oldNotes != null : !notes.equals(oldNotes)) {
            subevent.getUserContent().setNotes(notes);
            AnalyticsTracker.getInstance().trackEvent(AnalyticsAction.NOTE, "subeventDetails_noteFieldEdit", "subevent_" + subevent.getName(), 0L);
            saveUserContent();
        }
    }

    private void saveUserContent() {
        // The buttons are redrawn before the write, so they show the new state even if the update
        // then fails.
        refreshOptions();
        try {
            // ORMLite's update changes an existing row, found by its id; it does not insert a
            // missing one.
            userContentDao.update(subevent.getUserContent());
        } catch (SQLException e) {
            Log.e(LOG_TAG, "failed to save user content", e);
        }
    }

    /**
     * The id must name a TextView under rootView, or the cast fails.
     */
    private void setText(int textViewId, String text) {
        ((TextView) rootView.findViewById(textViewId)).setText(text);
    }

    private void setTextOrHide(int rowId, int textViewId, String text) {
        // A blank or null value hides the whole row, including its label, not just the text view.
        if (CoreUtils.isBlankOrNull(text)) {
            rootView.findViewById(rowId).setVisibility(View.GONE);
        } else {
            setText(textViewId, text);
        }
    }
}
