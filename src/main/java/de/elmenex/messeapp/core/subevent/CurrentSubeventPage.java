/*
 * A subevent list page for currently running subevents, with a caller-given or default title,
 * backed by a CurrentSubeventFilter.
 */
package de.elmenex.messeapp.core.subevent;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import de.elmenex.messeapp.core.ApiPath;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ormlite.event.Subevent;
import de.elmenex.module.android.listengine.datasource.ListDataSource;

public class CurrentSubeventPage extends SubeventList {

  private static final long SERIAL_VERSION_ID = -6297893950353596493L;

  public CurrentSubeventPage(@StringRes int titleId) {
    super(titleId);
  }

  public CurrentSubeventPage() {
    super(StringResourceIds.event_current);
  }

  @Override
  @NonNull
  public ListDataSource<Subevent> createDataSource() {
    // A new filter is made per data source, so its time bounds are taken at that moment.
    return new CurrentSubeventFilter();
  }

  @Override
  protected String getTrackingName() {
    return ApiPath.SUBEVENT_LIST_CURRENT.toString();
  }

}
