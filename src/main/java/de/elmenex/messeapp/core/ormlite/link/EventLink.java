/*
 * Link row owned by one Event. setObject fills slot 0 of the base class, next to type, link text
 * and param in slots 1 to 3.
 */
package de.elmenex.messeapp.core.ormlite.link;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.elmenex.messeapp.core.ormlite.event.Event;

@DatabaseTable(tableName = "EventLink", daoClass = EventLinkDao.class)
public class EventLink extends AbstractLink<Event> {
    private static final long serialVersionUID = -1128665169958592247L;

    public static final String EVENT_ID_FIELD_NAME = "eventId";

    /**
     * Stored as the event's id in a NOT NULL column. Without foreignAutoRefresh, a loaded row
     * holds an Event with only its id filled in.
     */
    @DatabaseField(columnName = EVENT_ID_FIELD_NAME, foreign = true, canBeNull = false)
    private Event event;

    @Override
    public Event getObject() {
        return event;
    }

    @Override
    public void setObject(Event object) {
        event = object;
        updateId(0, object);
    }
}
