/*
 * onCreate loads the detail page and the special-fair item, which share one id, and onCreateView
 * turns the page's sections into views that act on that item. If either record is missing, the
 * view stays the bare layout, which is why the view-building methods assume both are present.
 * Option views read the item's user content to show their state. After each change they write it
 * back through saveUserContent and then redraw their own text or icon. The calendar and share
 * options also need the contexts that onCreate refreshed, and they show nothing without them.
 */
package de.elmenex.messeapp.core.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import de.elmenex.messeapp.core.ormlite.detailpage.DetailPage;
import de.elmenex.messeapp.core.ormlite.detailpage.Section;
import de.elmenex.messeapp.core.ormlite.detailpage.SectionPart;
import de.elmenex.messeapp.core.ormlite.detailpage.SectionPart.OptionType;
import de.elmenex.messeapp.core.ormlite.flexnavi.CalendarContext;
import de.elmenex.messeapp.core.ormlite.flexnavi.FlexNaviShareContext;
import de.elmenex.messeapp.core.ormlite.sfi.SpecialFairItem;
import de.elmenex.messeapp.core.ormlite.sfi.SpecialFairItemUserContent;
import de.elmenex.messeapp.core.tools.ActionHandler;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.tools.WebImageCache;

import java.sql.SQLException;
import java.util.Locale;

/**
 * Detail page of a special-fair item, built from its DetailPage ("detailPageId", the item's id):
 * the logo, then each section in order with its title and parts. A button part runs its action,
 * an entity part opens its target, and an option part lets the user mark the item as favorite,
 * add its calendar context to the calendar or share its share context. Favorite and calendar
 * state are stored in the item's user content.
 */
public class SpecialFairDetailFragment extends BaseFragment {

    private static final String LOG_TAG = "SpecialFairDetail";
    private static final String TRACKING_SOURCE = "customEntity";

    /**
     * Set in onCreate after both lookups; saveUserContent writes through it.
     */
    private Dao<SpecialFairItemUserContent, String> userContentDao;
    private DetailPage detailPage;
    private SpecialFairItem item;
    private String pageTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before any database access, so the action bar title is kept even when loading
        // fails.
        pageTitle = getArguments().getString("pageTitle");

        try {
            // Needs a live MainActivity, since the database helper comes from its static instance.
            SqliteOpenHelper helper = MainActivity.getInstance().getDatabaseHelper();
            String detailPageId = getArguments().getString("detailPageId");
            Dao<DetailPage, String> detailPageDao = helper.getDao(DetailPage.class);
            Dao<SpecialFairItem, String> itemDao = helper.getDao(SpecialFairItem.class);
            // Both records are looked up with the same id; queryForId gives null when no row has
            // that id, and onCreateView then stays empty.
            detailPage = detailPageDao.queryForId(detailPageId);
            item = itemDao.queryForId(detailPageId);
            userContentDao = helper.getDao(SpecialFairItemUserContent.class);
            // Both contexts are held by id only; the user content comes with the item.
            if (item != null && item.getCalendarContext() != null) {
                Dao<CalendarContext, String> calendarContextDao = helper.getDao(CalendarContext.class);
                // refresh loads the context's row into the same object the item holds, so the
                // later getTitle, getStartDate and similar calls return stored values.
                calendarContextDao.refresh(item.getCalendarContext());
            }
            if (item != null && item.getShareContext() != null) {
                Dao<FlexNaviShareContext, String> shareContextDao = helper.getDao(FlexNaviShareContext.class);
                shareContextDao.refresh(item.getShareContext());
            }
        } catch (SQLException e) {
            // The page stays empty.
            Log.e(LOG_TAG, "failed to load detail page", e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.dynamic_detail, container, false);
        // With either record missing, the inflated layout is returned unfilled and no part or
        // option is built.
        if (detailPage == null || item == null) {
            return view;
        }

        ImageView logo = (ImageView) view.findViewById(ViewIds.logo);
        if (detailPage.getLogoUrl() != null) {
            // Without a logo URL the image view is removed from the layout rather than left blank.
            WebImageCache.getInstance().loadImage(detailPage.getLogoUrl(), logo);
        } else {
            logo.setVisibility(View.GONE);
        }

        LinearLayout root = (LinearLayout) view.findViewById(ViewIds.rootLinearLayout);
        // Sections and their parts are added in the order the page returns them; a blank title
        // adds no header, but that section's parts are still shown.
        for (Section section : detailPage.getSections()) {
            if (!CoreUtils.isBlank(section.getTitle())) {
                TextView header = (TextView) inflater.inflate(LayoutIds.item_section_header, root, false);
                header.setText(section.getTitle());
                root.addView(header);
            }
            for (SectionPart part : section.getSectionParts()) {
                View partView = createPartView(inflater, root, part);
                // createPartView returns null for unknown part types, unknown option kinds and
                // options whose context is missing, and these add nothing.
                if (partView != null) {
                    root.addView(partView);
                }
            }
        }
        return view;
    }

    @Override
    protected String getActionBarTitle() {
        return pageTitle;
    }

    private View createPartView(LayoutInflater inflater, LinearLayout root, final SectionPart part) {
        switch (part.getType()) {
            case BUTTON: {
                TextView button = (TextView) inflater.inflate(LayoutIds.item_section_button, root, false);
                button.setText(part.getLabel());
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Buttons run their action kind and parameter, while entity rows below run
                        // their target type and id; both go through the same handler with the
                        // "customEntity" source.
                        ActionHandler.executeActionByName(TRACKING_SOURCE, part.getActionKind(), part.getActionParam());
                    }
                });
                return button;
            }
            case ENTITY: {
                View row = inflater.inflate(LayoutIds.drilldownitem_teaser, root, false);
                ((TextView) row.findViewById(ViewIds.listitem_name)).setText(part.getLabel());
                TextView teaser = (TextView) row.findViewById(ViewIds.listitem_teaser);
                // A blank text hides the teaser line, so the row shows only its label.
                if (CoreUtils.isBlank(part.getText())) {
                    teaser.setVisibility(View.GONE);
                } else {
                    teaser.setText(part.getText());
                }
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActionHandler.executeActionByName(TRACKING_SOURCE, part.getTargetType(), part.getTargetId());
                    }
                });
                return row;
            }
            case OPTION:
                return createOptionView(inflater, root, part);
            default:
                return null;
        }
    }

    /**
     * The option kind is the part's "type" attribute (favorite, share or calendar). An unknown
     * kind, or an option whose context the item lacks, shows nothing.
     */
    private View createOptionView(LayoutInflater inflater, LinearLayout root, SectionPart part) {
        OptionType optionType;
        try {
            // String.valueOf turns a null type into the text "null" instead of throwing, and
            // Locale.US keeps the upper-casing independent of the device language: "favorite"
            // becomes FAVORITE.
            optionType = OptionType.valueOf(String.valueOf(part.getTargetType()).toUpperCase(Locale.US));
        } catch (IllegalArgumentException e) {
            Log.w(LOG_TAG, "unknown option type: " + part.getTargetType());
            return null;
        }

        switch (optionType) {
            case FAVORITE: {
                View option = inflater.inflate(LayoutIds.item_favorite_option, root, false);
                ((TextView) option.findViewById(ViewIds.buttonLabel)).setText(part.getLabel());
                final TextView stateText = (TextView) option.findViewById(ViewIds.buttonText);
                // The state is shown once when the view is built and again after each toggle,
                // through the same captured text view.
                showFavoriteState(stateText);
                option.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggleFavorite();
                        showFavoriteState(stateText);
                    }
                });
                return option;
            }
            case CALENDAR: {
                // Without a calendar context there is nothing to add, so the option is not shown.
                if (item.getCalendarContext() == null) {
                    return null;
                }
                View option = inflater.inflate(LayoutIds.item_calendar_option, root, false);
                final ActionItemView calendarButton = new ActionItemView(ViewIds.addcalendar_button_layout, ViewIds.addcalendar_button_icon,
                        ViewIds.addcalendar_button_text, option);
                showCalendarState(calendarButton);
                calendarButton.setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addToCalendar();
                        // addToCalendar sets the in-calendar flag, so the redraw switches the
                        // button to the selected checkmark and the edit text.
                        showCalendarState(calendarButton);
                    }
                });
                return option;
            }
            case SHARE: {
                // Without a share context there is no subject or text to send, so no button is
                // shown.
                if (item.getShareContext() == null) {
                    return null;
                }
                TextView button = (TextView) inflater.inflate(LayoutIds.item_section_button, root, false);
                button.setText(part.getLabel());
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        share();
                    }
                });
                return button;
            }
            default:
                return null;
        }
    }

    private void showFavoriteState(TextView stateText) {
        // The text offers the opposite of the current state: the delete label while the item is a
        // favorite, and the add label otherwise.
        stateText.setText(CoreUtils.getResString(item.getUserContent().isFavorite()
                ? StringResourceIds.btn_favorite_delete : StringResourceIds.btn_favorite_add));
    }

    private void showCalendarState(ActionItemView calendarButton) {
        // The first icon and text apply when the item is already in the calendar, and the second
        // pair applies when it is not.
        calendarButton.setContent(item.getUserContent().isInCalendar(), DrawableIds.ic_checkmark_selected, DrawableIds.ic_checkmark_unselected,
                StringResourceIds.btn_calendar_edit, StringResourceIds.btn_calendar_add);
    }

    private void toggleFavorite() {
        SpecialFairItemUserContent userContent = item.getUserContent();
        boolean favorite = !userContent.isFavorite();
        // The new state is stored as a timestamp: the current time when adding and 0 when
        // removing.
        userContent.setFavoriteTimestamp(favorite ? System.currentTimeMillis() : 0L);
        // The label carries the item id without its topic, for example "customEntity_" followed by
        // that id.
        AnalyticsTracker.getInstance().trackEvent(favorite ? AnalyticsAction.FAVORITE_ADD : AnalyticsAction.FAVORITE_REMOVE,
                "customEntityDetails_optionButtonFavorite", "customEntity_" + item.getIdWithoutTopic(), 0L);
        // It is saved at once; if saving fails, the error is only logged and the toggled state
        // stays in memory.
        saveUserContent();
    }

    /**
     * Dates are "yyyy-MM-dd HH:mm" or "yyyy-MM-dd" (Berlin time). An item already added is not
     * offered again.
     */
    private void addToCalendar() {
        // An item already added only gets a toast, with no intent, tracking or save.
        if (item.getUserContent().isInCalendar()) {
            CoreUtils.showShortToastRes(StringResourceIds.msg_dateIsAlreadyInCalendar);
            return;
        }
        CalendarContext context = item.getCalendarContext();
        // Each date is first parsed as date and time; a value holding only the day falls back to
        // the date parser, and begin falls back to 0 if neither parser succeeds.
        long begin = CoreUtils.parseIsoDateTimeMillis(context.getStartDate(), CoreUtils.parseIsoDateMillis(context.getStartDate(), 0L));
        // A missing or unparsable end falls back to begin, which gives an event of zero length.
        long end = CoreUtils.parseIsoDateTimeMillis(context.getEndDate(), CoreUtils.parseIsoDateMillis(context.getEndDate(), begin));

        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setType("vnd.android.cursor.item/event");
        intent.putExtra("title", context.getTitle());
        intent.putExtra("eventLocation", context.getLocation());
        // Only the text "true", in any case, makes the event all-day; null and every other value
        // give false.
        intent.putExtra("allDay", "true".equalsIgnoreCase(context.isAllday()));
        intent.putExtra("beginTime", begin);
        intent.putExtra("endTime", end);
        CoreUtils.startIntentOnUiThread(intent);

        AnalyticsTracker.getInstance().trackEvent(AnalyticsAction.CALENDAR_DATE_ADD, "customEntityDetails_optionButtonCalendar",
                "customEntity_" + item.getIdWithoutTopic(), 0L);
        // The flag is set as soon as the editor is started, so the next tap shows the toast
        // whatever the user does in the calendar app.
        item.getUserContent().setInCalendar(true);
        saveUserContent();
    }

    private void share() {
        FlexNaviShareContext context = item.getShareContext();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getTitle());
        intent.putExtra(Intent.EXTRA_TEXT, context.getText());
        AnalyticsTracker.getInstance().trackEvent(AnalyticsAction.SOCIAL_MEDIA_POST, "customEntityDetails_optionButtonShare",
                "customEntity_" + item.getIdWithoutTopic(), 0L);
        // A chooser is shown each time, so the user picks the app to send to instead of a default
        // being used.
        startActivity(Intent.createChooser(intent, CoreUtils.getResString(StringResourceIds.shareactionprovider_share_with)));
    }

    private void saveUserContent() {
        try {
            // This writes the user content row of the item; an error is logged, and the in-memory
            // state is kept.
            userContentDao.update(item.getUserContent());
        } catch (SQLException e) {
            Log.e(LOG_TAG, "failed to save user content", e);
        }
    }
}
