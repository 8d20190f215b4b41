/*
 * Holds one user's state for an event in the EventUserContent table: a required back reference to
 * the Event, a favourite timestamp and an icon bitmask. Event.setUserContent sets the back
 * reference through setRelatedObject, and setFavoriteTimestamp keeps bit 0 of the bitmask equal to
 * the favourite state.
 */
package de.elmenex.messeapp.core.ormlite.event;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.elmenex.module.android.data.usercontent.AbstractUserContent;

@DatabaseTable(
        daoClass = EventUserContentDao.class,
        tableName = "EventUserContent"
)
public class EventUserContent extends AbstractUserContent<Event> {

    public static final String EVENT_ID_FIELD_NAME = "eventId";
    public static final String FAVORITE_TIMESTAMP_FIELD_NAME = "favoriteTimestamp";
    public static final String MINI_ICON_BITMASK_FIELD_NAME = "miniIconBitmask";

    private static final long serialVersionUID = -7855435853509745261L;

    @DatabaseField(canBeNull = false, columnName = EVENT_ID_FIELD_NAME, foreign = true)
    private Event event;

    @DatabaseField(canBeNull = false, defaultValue = "0", columnName = FAVORITE_TIMESTAMP_FIELD_NAME)
    private long favoriteTimestamp;

    @DatabaseField(columnName = MINI_ICON_BITMASK_FIELD_NAME)
    private int miniIconBitmask;

    // Field setters / getters

    public EventUserContent() {
        this(null);
    }

    public EventUserContent(String id) {
        super(1);
        updateId(0, id);
    }

    @Override
    public Event getRelatedObject() {
        return event;
    }

    @Override
    public void setRelatedObject(Event event) {
        this.event = event;
    }

    public void setId(String id) {
        updateId(0, id);
    }

    public boolean isFavorite() {
        // Any positive timestamp counts as favourite; 0, which is the column default, and negative
        // values do not.
        return favoriteTimestamp > 0;
    }

    public long getFavoriteTimestamp() {
        return favoriteTimestamp;
    }

    public void setFavoriteTimestamp(long favoriteTimestamp) {
        this.favoriteTimestamp = favoriteTimestamp;

        // Only bit 0 changes and the other bits stay: with a mask of 6, a timestamp of 42 gives 6
        // | 1 = 7, and a later 0 gives 7 & ~1 = 6.
        if (favoriteTimestamp > 0) {
            miniIconBitmask |= 1;
        } else {
            miniIconBitmask &= ~1;
        }
    }

}
