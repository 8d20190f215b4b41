/*
 * Sections a cursor by hall display names. The names are loaded through an ORMLite DAO from the
 * main activity's database helper and limited to halls whose topic matches the topic selected in
 * AppSettings. Labels carry a hall prefix resource, and the leading catch-all section is labelled
 * with that prefix plus a no-hall resource.
 */
package de.elmenex.messeapp.core.tools.lists.indexers;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;

import de.elmenex.messeapp.core.AppSettings;
import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.activities.MainActivity;
import de.elmenex.messeapp.core.ormlite.exhibitor.Hall;
import de.elmenex.messeapp.core.tools.CoreUtils;

import java.util.LinkedList;
import java.util.List;

public class HallIndexer extends CursorIndexer {

  public HallIndexer(Cursor cursor, String columnName, Context context) {
    super(cursor, columnName, loadHallNames(context), CoreUtils.getResString(StringResourceIds.section_prefix_hall), CoreUtils.getResString(StringResourceIds.section_name_no_hall));
  }

  private static String[] loadHallNames(Context context) {
    List<String> halls = new LinkedList<String>();

    try {
      Dao hallsDao = MainActivity.getInstance().getDatabaseHelper().getDao(Hall.class);
      
      PreparedQuery<Hall> preparedHallQuery =  hallsDao.queryBuilder().where().eq("topic", AppSettings.getInstance().selectedTopic).prepare();
      CloseableIterator<Hall> hallIterator = hallsDao.iterator(preparedHallQuery);
      while (hallIterator.hasNext()) {
        Hall hall = hallIterator.next();
        // A null display name becomes an empty key, which sorts first and is at or below every
        // value.
        halls.add(hall.getDisplayName() == null ? "" : hall.getDisplayName());
      }
      hallIterator.close();
    } catch (Exception e) {
      Log.e("HallIndexer", "failed to get all halls", e);
    }

    return halls.toArray(new String[halls.size()]);
  }
}
