package de.elmenex.messeapp.core.ormlite.event;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.elmenex.module.android.database.TableEntity;

import java.util.Date;

/**
 * Per-day entry of an Event: a start date with a start and end time, tied to its event by the
 * required eventId column.
 */
@DatabaseTable(
        daoClass = EventSplitByDayDao.class,
        tableName = "EventSplitByDay"
)
public class EventSplitByDay extends TableEntity {

    private static final long serialVersionUID = -2594846227016656497L;
    public static final String EVENT_ID_FIELD_NAME = "eventId";
    public static final String START_DATE_FIELD_NAME = "startDate";
    public static final String START_TIME_FIELD_NAME = "startTime";
    public static final String END_TIME_FIELD_NAME = "endTime";

    @DatabaseField(canBeNull = false, columnName = EVENT_ID_FIELD_NAME, foreign = true)
    private Event event;

    @DatabaseField(columnName = START_DATE_FIELD_NAME)
    private Date startDate;

    @DatabaseField(columnName = START_TIME_FIELD_NAME)
    private Date startTime;

    @DatabaseField(columnName = END_TIME_FIELD_NAME)
    private Date endTime;

    public EventSplitByDay() {
        super(2);
    }

    // Field setters / getters

    public Event getEvent() {
        return event;
    }

    /**
     * The event and the start date are also handed to updateId, so setting them is what gives this
     * row its id, one per event and day; there is no separate id setter. The eventId column is NOT
     * NULL, so a null event cannot be stored.
     */
    public void setEvent(Event event) {
        this.event = event;
        updateId(0, event);
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
        updateId(1, String.valueOf(startDate.getTime()));
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

}
