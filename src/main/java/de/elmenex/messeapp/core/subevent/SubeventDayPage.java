/*
 * A subevent list page for a single day, optionally within one category. It is titled with the
 * formatted date and sorted chronologically through a SubeventDayFilter.
 */
package de.elmenex.messeapp.core.subevent;

import android.support.annotation.NonNull;

import de.elmenex.messeapp.core.ApiPath;
import de.elmenex.messeapp.core.ormlite.category.SubeventCategory;
import de.elmenex.messeapp.core.ormlite.event.Subevent;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.tools.DateUtils;
import de.elmenex.module.android.util.StringUtils;
import de.elmenex.module.android.listengine.datasource.ListDataSource;

import java.util.Date;

public class SubeventDayPage extends SubeventList {

  private static final long SERIAL_VERSION_ID = 2773306760389126840L;

  private Date date;
  private final SubeventCategory category;

  public SubeventDayPage(Date date, SubeventCategory category) {
    super(DateUtils.formatDate(date, false), SubeventSortOrder.CHRONOLOGICAL, category);
    // Stored at the start of the day, as SubeventDayFilter also does.
    this.date = DateUtils.startOfDay(date);
    this.category = category;
  }

  @Override
  @NonNull
  public ListDataSource<Subevent> createDataSource() {
    return new SubeventDayFilter(date, category);
  }

  @Override
  protected String getTrackingName() {
    // Uses the ISO 8601 form of the start-of-day date. With a category, the category id and that
    // date fill the template; otherwise the date is appended to the day path. Unlike
    // SubeventListPage, it uses the id, not the name.
    String s = CoreUtils.formatIso8601WithColon(date);
    return category == null ? ApiPath.SUBEVENT_LIST_DAY.toString() + s : StringUtils.formatString(ApiPath.SUBEVENT_LIST_CATEGORY_DAY_TEMPLATE.toString(), category.getIdWithoutTopic(), s);
  }
}
