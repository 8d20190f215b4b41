/*
 * Sections a cursor by three localized date-group labels that are resolved once when the class
 * loads; CursorIndexer sorts this shared static array in place, so section order follows the label
 * text.
 */
package de.elmenex.messeapp.core.tools.lists.indexers;

import android.database.Cursor;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.CoreUtils;

public class FavoriteDateIndexer extends CursorIndexer {


  private static final String [] favDateLabels = {
          CoreUtils.getResString(StringResourceIds.fav_dates_current),
          CoreUtils.getResString(StringResourceIds.fav_dates_upcoming),
          CoreUtils.getResString(StringResourceIds.fav_dates_past)
  };

  public FavoriteDateIndexer(Cursor cursor, String columnName) {
    super(cursor, columnName, favDateLabels, "", "");
  }
}
