/*
 * A non-searchable list page of the days on which subevents start, optionally limited to one
 * category. Tapping a day opens a SubeventDayPage for that date and the same category. Dates come
 * from SubeventDateSource, and the tracking path appends the category id when a category is set.
 */
package de.elmenex.messeapp.core.subevent;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.View;

import de.elmenex.messeapp.core.ApiPath;
import de.elmenex.messeapp.core.ormlite.category.SubeventCategory;
import de.elmenex.messeapp.core.pages.SearchableListPage;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.module.android.listengine.datasource.ListDataSource;

import java.util.Date;

public class SubeventDayListPage extends SearchableListPage<Date> {

  private static final long SERIAL_VERSION_ID = -1780450152918420355L;

  private final SubeventCategory category;

  public SubeventDayListPage(@StringRes int titleId) {
    this(titleId, null);
  }

  public SubeventDayListPage(@StringRes int titleId, SubeventCategory category) {
    // false turns search off; the title resource is resolved to text here.
    super(CoreUtils.getResString(titleId), false);
    this.category = category;
  }

  @Override
  public void onItemClick(View view, Date date) {
    // Passes the category on, so the opened day list stays within it.
    new SubeventDayPage(date, category).showInContentFrame();
  }

  @Override
  @NonNull
  public ListDataSource<Date> createDataSource() {
    return new SubeventDateSource(category);
  }

  @Override
  protected String getTrackingName() {
    return category == null ? ApiPath.DAY_LIST_SUBEVENT.toString() : ApiPath.DAY_LIST_SUBEVENT_CATEGORY.toString() + category.getIdWithoutTopic();
  }
}
