/*
 * Filters subevents to a single day in chronological order, optionally within a category handed to
 * the superclass.
 */
package de.elmenex.messeapp.core.subevent;

import com.j256.ormlite.stmt.EnhancedWhere;

import de.elmenex.messeapp.core.ormlite.category.SubeventCategory;
import de.elmenex.messeapp.core.ormlite.event.Subevent;
import de.elmenex.messeapp.core.tools.DateUtils;

import java.sql.SQLException;
import java.util.Date;

public class SubeventDayFilter extends SubeventDataManager {

  private static final long SERIAL_VERSION_ID = 768553231386973350L;

  private Date date;

  public SubeventDayFilter(Date date, SubeventCategory category) {
    super(SubeventSortOrder.CHRONOLOGICAL, category);
    // Cutting to the start of the day means the time of the passed date does not affect the
    // equality test on startDate.
    this.date = DateUtils.startOfDay(date);
  }

  @Override
  protected void applyFilter(EnhancedWhere<Subevent> where) throws SQLException {
    where.eq("startDate", date);
  }
}
