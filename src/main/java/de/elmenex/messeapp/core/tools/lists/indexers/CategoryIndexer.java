/*
 * Sections a cursor column by two localized strings read through CoreUtils; CursorIndexer sorts
 * them, so their order follows their text, and it adds its own leading catch-all section.
 */
package de.elmenex.messeapp.core.tools.lists.indexers;

import android.database.Cursor;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.tools.CoreUtils;

public class CategoryIndexer extends CursorIndexer {

  public CategoryIndexer(Cursor cursor, String columnName) {
    super(cursor, columnName, categoryNames(), "", "");
  }

  private static String[] categoryNames() {
    return new String[] {
      CoreUtils.getResString(StringResourceIds.category_all),
      CoreUtils.getResString(StringResourceIds.category_categories)
    };
  }
}
