/*
 * Filters for subevents about to start: today's subevents whose start time is after the current
 * time and at most 120 minutes later, plus today's subevents without a start time.
 */
package de.elmenex.messeapp.core.subevent;

import com.j256.ormlite.stmt.EnhancedWhere;

import de.elmenex.messeapp.core.ormlite.event.Subevent;
import de.elmenex.messeapp.core.tools.DateUtils;

import java.sql.SQLException;
import java.util.Date;

public class UpcomingSubeventFilter extends SubeventDataManager {

  private static final long SERIAL_VERSION_ID = -2377620300794093331L;
  private static final int WINDOW_MINUTES = 120;

  private Date startDate;
  private Date endDate;
  private Date windowEnd;

  public UpcomingSubeventFilter() {
    Date now = new Date();
    startDate = DateUtils.startOfDay(now);
    endDate = DateUtils.resetToEpochDay(now);
    // The window ends 120 minutes after the current time. A start exactly at the window end is
    // included (le), while one exactly at the current time is not (gt).
    windowEnd = DateUtils.addMinutes(endDate, WINDOW_MINUTES);
  }

  @Override
  protected void applyFilter(EnhancedWhere<Subevent> where) throws SQLException {
    where.and(
        where.eq("startDate", startDate),
        where.or(
            where.isNull("startTime"),
            where.and(
                where.gt("startTime", endDate),
                where.le("startTime", windowEnd)
            )
        )
    );
  }
}
