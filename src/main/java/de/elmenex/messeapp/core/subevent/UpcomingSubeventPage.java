/*
 * A subevent list page for upcoming subevents, with a caller-given or default title, backed by an
 * UpcomingSubeventFilter.
 */
package de.elmenex.messeapp.core.subevent;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import de.elmenex.messeapp.core.ApiPath;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ormlite.event.Subevent;
import de.elmenex.module.android.listengine.datasource.ListDataSource;

public class UpcomingSubeventPage extends SubeventList {

  private static final long SERIAL_VERSION_ID = -888780819599824680L;

  public UpcomingSubeventPage(@StringRes int titleId) {
    super(titleId);
  }

  public UpcomingSubeventPage() {
    super(StringResourceIds.event_upcoming);
  }

  @Override
  @NonNull
  public ListDataSource<Subevent> createDataSource() {
    // A new filter is made per data source, so the 120-minute window starts from that moment.
    return new UpcomingSubeventFilter();
  }

  @Override
  protected String getTrackingName() {
    return ApiPath.SUBEVENT_LIST_UPCOMING.toString();
  }

}
