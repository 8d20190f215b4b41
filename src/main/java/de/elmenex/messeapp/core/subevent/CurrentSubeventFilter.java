/*
 * Filters for subevents running right now: those starting today, at or before the current time,
 * and not yet ended. A missing start or end time counts as open on that side.
 */
package de.elmenex.messeapp.core.subevent;

import com.j256.ormlite.stmt.EnhancedWhere;

import de.elmenex.messeapp.core.ormlite.event.Subevent;
import de.elmenex.messeapp.core.tools.DateUtils;

import java.sql.SQLException;
import java.util.Date;

public class CurrentSubeventFilter extends SubeventDataManager {

  private static final long SERIAL_VERSION_ID = -7310101479586857033L;

  private Date startDate;
  private Date endDate;

  /**
   * Both bounds are fixed when the filter is created, so a long-lived filter keeps the time of its
   * creation.
   */
  public CurrentSubeventFilter() {
    Date now = new Date();
    startDate = DateUtils.startOfDay(now);
    // endDate is compared with the startTime and endTime columns, not with startDate.
    endDate = DateUtils.resetToEpochDay(now);
  }

  @Override
  protected void applyFilter(EnhancedWhere<Subevent> where) throws SQLException {
    where.and(
        where.eq("startDate", startDate),
        where.or(
            where.isNull("startTime"),
            where.le("startTime", endDate)
        ),
        where.or(
            where.isNull("endTime"),
            where.gt("endTime", endDate)
        )
    );
  }
}
