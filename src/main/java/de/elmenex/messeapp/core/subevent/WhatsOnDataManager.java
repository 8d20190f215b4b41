/*
 * Narrows SubeventDataManager to subevents that start near the current time. The date and time
 * bounds are computed once, in the constructor, and applyFilter adds them to the query. A manager
 * kept for a while keeps its original window.
 */
package de.elmenex.messeapp.core.subevent;

import com.j256.ormlite.stmt.EnhancedWhere;

import de.elmenex.messeapp.core.StringResourceIds;
import de.elmenex.messeapp.core.ormlite.category.SubeventCategory;
import de.elmenex.messeapp.core.ormlite.event.Subevent;
import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.messeapp.core.tools.DateUtils;

import java.sql.SQLException;
import java.util.Date;

/**
 * Lists the subevents of the current day that start between 15 minutes 
 * before and 30 minutes after the time of creation.
 */
public class WhatsOnDataManager extends SubeventDataManager {
	private static final long serialVersionUID = -7310101479586857033L;
	
	private final Date dayStart;
	private final Date windowStart;
	private final Date windowEnd;
	
	
	public WhatsOnDataManager(SubeventCategory category) {
		super(SubeventSortOrder.CHRONOLOGICAL, category);
		
		Date now = new Date();
		
		this.dayStart = DateUtils.startOfDay(now);
		
		// resetToEpochDay keeps the time of day of now, and startTime is compared against it; the
		// date is checked separately through dayStart. Created at 10:00, the window runs from
		// 09:45 to 10:30.
		Date time = DateUtils.resetToEpochDay(now);
		this.windowStart = DateUtils.addMinutes(time, -15);
		this.windowEnd = DateUtils.addMinutes(time, 30);
	}
	
	
	/**
	 * All three conditions must hold and both bounds are inclusive, so subevents starting exactly
	 * at 09:45 or 10:30 in the example are listed.
	 */
	@Override 
	protected void applyFilter(EnhancedWhere<Subevent> where) throws SQLException {
		where.and(
				where.eq("startDate", this.dayStart), 
				where.ge("startTime", this.windowStart), 
				where.le("startTime", this.windowEnd));
	}
	
	@Override 
	public String getTitle() {
		return CoreUtils.getResString(StringResourceIds.whatson_empty);
	}
}
