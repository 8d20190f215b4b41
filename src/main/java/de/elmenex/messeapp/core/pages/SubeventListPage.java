/*
 * A list page over subevents whose query depends on the constructor: all of an event, a time mode,
 * a subevent category, a day, or a day within an event category. Each constructor stores only the
 * fields that mark its variant. getTrackingName tests them in a fixed order: mode, then day plus
 * event category, then day, then subevent category, then none. Category names are read from the
 * database while the path is built.
 */
package de.elmenex.messeapp.core.pages;

import android.util.Log;

import com.j256.ormlite.dao.Dao;

import de.elmenex.messeapp.core.ApiPath;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.activities.MainActivity;
import de.elmenex.messeapp.core.ormlite.category.EventCategory;
import de.elmenex.messeapp.core.ormlite.category.SubeventCategory;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.tools.lists.ListQueries;
import de.elmenex.messeapp.core.tools.lists.ListSettings;

import java.sql.SQLException;
import java.util.Date;
import java.util.Locale;

/**
 * Which constructor ran decides which fields are set, and getTrackingName derives the API path from
 * those fields.
 */
public class SubeventListPage extends ListPage {

  /**
   * Set only by the customer-and-category constructor.
   */
  private String subeventCategoryId;
  /**
   * ISO date text of the chosen day, set by both date constructors.
   */
  private String dayText;
  /**
   * Set only by the mode constructor; when present it decides the tracking path over every other
   * field.
   */
  private SubeventListMode mode;
  /**
   * Set only together with dayText.
   */
  private String eventCategoryId;

  /**
   * Sets no extra field, so getTrackingName falls through to the plain subevent list path.
   */
  public SubeventListPage(String eventId) {
    super(ListQueries.subeventList(eventId));
  }

  public SubeventListPage(String eventId, SubeventListMode mode) {
    // mode must not be null, because the switch in createForMode dereferences it before the field
    // is stored.
    super(createForMode(eventId, mode));
    this.mode = mode;
  }

  public SubeventListPage(String customerId, String categoryId) {
    super(ListQueries.subeventsInCategory(categoryId, customerId));
    subeventCategoryId = categoryId;
  }

  public SubeventListPage(Date date) {
    super(ListQueries.subeventsOnDate(date));
    dayText = formatDay(date);
  }

  public SubeventListPage(Date date, String eventCategoryId) {
    // The day is formatted twice, once as query text for the list and once kept for tracking.
    super(ListQueries.subeventsByEventCategoryOnDay(formatDay(date), eventCategoryId));
    this.eventCategoryId = eventCategoryId;
    dayText = formatDay(date);
  }

  @Override
  protected String getTrackingName() {
    try {
      // mode is tested first, so a mode page never looks at the other fields.
      if (mode != null) {
        return modeTrackingPath();
      } else if (dayText != null && eventCategoryId != null) {
        // The category name is looked up to build the path. An unknown category gives a null path,
        // and so does a SQL failure, which is logged.
        EventCategory eventCategory = (EventCategory) MainActivity.getInstance().getDatabaseHelper().<Dao<EventCategory, String>, EventCategory>getDao(EventCategory.class).queryForId(eventCategoryId);
        if (eventCategory == null) {
          return null;
        }
        String category = eventCategory.getName();
        // Fills the template with the category name and then the day text; Locale.US keeps the
        // result independent of the device locale.
        return String.format(Locale.US, ApiPath.SUBEVENT_LIST_CATEGORY_DAY_TEMPLATE.toString(), category, dayText);
      } else if (dayText != null) {
        return ApiPath.SUBEVENT_LIST_DAY + dayText;
      } else if (subeventCategoryId != null) {
        SubeventCategory subeventCategory = (SubeventCategory) MainActivity.getInstance().getDatabaseHelper().<Dao<SubeventCategory, String>, SubeventCategory>getDao(SubeventCategory.class).queryForId(subeventCategoryId);
        // An unknown subevent category gives a null path, the same as for event categories.
        if (subeventCategory == null) {
          return null;
        }
        String category = subeventCategory.getName();
        // The category's name, not its id, is appended to the path.
        return ApiPath.SUBEVENT_LIST_CATEGORY + category;
      } else {
        // Only the event-id constructor reaches this branch.
        return ApiPath.SUBEVENT_LIST.toString();
      }
    } catch (SQLException e) {
      // A SQL failure from either category lookup is logged and ends in the null return below.
      Log.e(getClass().getSimpleName(), "failed to get category", e);
    }
    return null;
  }


  /**
   * Each query is anchored at the time the page is constructed, so a page kept open shows the
   * window as of its creation.
   */
  private static ListSettings createForMode(String eventId, SubeventListMode mode) {
    switch (mode) {
      case WHATS_ON_NOW: {
        return whatsOnNowSettings();
      }
      case TODAY: {
        return ListQueries.subeventsOnDate(new Date());
      }
      case CURRENT: {
        return ListQueries.subeventsAtTime(new Date());
      }
      case UPCOMING: {
        // Upcoming covers the next 120 minutes from now.
        return ListQueries.subeventsWithinMinutes(new Date(), 120);
      }
    }
    // Not reached for the four current modes.
    return null;
  }

  // range from 15 minutes before to 30 minutes after now
  private static ListSettings whatsOnNowSettings() {
    Date now = new Date();
    // 15 * 60 * 1000 = 900,000 ms, i.e. 15 minutes back.
    final Date beforeTime = new Date(now.getTime() - 15 * 60 * 1000);
    final long MINUTES_LATER = 30;
    // 30 * 60 * 1000 = 1,800,000 ms, i.e. 30 minutes ahead.
    final Date afterTime = new Date(now.getTime() + MINUTES_LATER * 60 * 1000);
    final ListSettings whatsOn = ListQueries.subeventsInTimeRange(now, beforeTime,  afterTime, null, CoreUtils.getResString(StringResourceIds.btn_programme_whats_on));
    // A dedicated caption is shown when nothing falls in the range.
    whatsOn.setEmptyIndicatorCaption(CoreUtils.getResString(StringResourceIds.whatson_empty));
    return whatsOn;
  }

  private static String formatDay(Date day) {
    // Uses the shared ISO date format, so the query text and the tracking path carry the same day
    // string.
    return CoreUtils.getIsoDateFormat().format(day);
  }

  private String modeTrackingPath() {
    // Mirrors createForMode: each mode has its own fixed tracking path.
    switch (mode) {
      case CURRENT: {
        return ApiPath.SUBEVENT_LIST_CURRENT.toString();
      }
      case TODAY: {
        return ApiPath.SUBEVENT_LIST_TODAY.toString();
      }
      case UPCOMING: {
        return ApiPath.SUBEVENT_LIST_UPCOMING.toString();
      }
      case WHATS_ON_NOW: {
        return ApiPath.SUBEVENT_LIST_WHATS_ON_NOW.toString();
      }
    }
    return null;
  }
}
