/*
 * A subevent list page for one subevent category, titled with the category name and backed by a
 * SubeventCategoryFilter. Its tracking path appends the category id without topic.
 */
package de.elmenex.messeapp.core.subevent;

import android.support.annotation.NonNull;

import de.elmenex.messeapp.core.ApiPath;
import de.elmenex.messeapp.core.ormlite.category.SubeventCategory;
import de.elmenex.module.android.listengine.datasource.ListDataSource;
import de.elmenex.messeapp.core.ormlite.event.Subevent;

public class SubeventCategoryPage extends SubeventList {

  private static final long SERIAL_VERSION_ID = -275421086969517428L;
  private SubeventCategory category;

  public SubeventCategoryPage(@NonNull SubeventCategory category) {
    // category must not be null, because its name is read before the field is set.
    super(category.getName());
    this.category = category;
  }

  @Override
  @NonNull
  public ListDataSource<Subevent> createDataSource() {
    return new SubeventCategoryFilter(category);
  }

  @Override
  protected String getTrackingName() {
    return ApiPath.SUBEVENT_LIST_CATEGORY.toString() + category.getIdWithoutTopic();
  }

}
