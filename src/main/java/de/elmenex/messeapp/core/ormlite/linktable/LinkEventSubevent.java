/*
 * Join row linking one Event to one Subevent. setEvent and setSubevent store their object and pass
 * it to updateId as slots 0 and 1. Both columns are NOT NULL foreign keys with foreignAutoRefresh,
 * so a loaded row has both objects fully read rather than only their ids.
 */
package de.elmenex.messeapp.core.ormlite.linktable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.elmenex.messeapp.core.ormlite.event.Event;
import de.elmenex.messeapp.core.ormlite.event.Subevent;
import de.elmenex.module.android.database.TableEntity;

/**
 * Table for storing the link between event and subevent
 *
 */
@DatabaseTable(daoClass = LinkEventSubeventDao.class, tableName = "LinkEventSubevent")
public class LinkEventSubevent extends TableEntity {
    private static final long serialVersionUID = -6190179667332200936L;

    public static final String EVENT_ID_FIELD_NAME = "eventId";
    public static final String SUBEVENT_ID_FIELD_NAME = "subeventId";

    /**
     * The event's id, required on every row. The subevent column below has the same settings.
     */
    @DatabaseField(
            canBeNull = false,
            columnName = EVENT_ID_FIELD_NAME,
            foreign = true,
            foreignAutoRefresh = true
    )
    private Event event;

    @DatabaseField(
            canBeNull = false,
            columnName = SUBEVENT_ID_FIELD_NAME,
            foreign = true,
            foreignAutoRefresh = true
    )
    private Subevent subevent;

    /**
     * Default constructor for ormlite
     */
    @SuppressWarnings("UnusedDeclaration")
    public LinkEventSubevent() {
        // 1+1 covers the two slots, 0 and 1, used by the setters.
        super(1+1);
    }

    public Event getEvent() {
        return event;
    }

    public void setEvent(Event event) {
        this.event = event;
        updateId(0, event);
    }

    public Subevent getSubevent() {
        return subevent;
    }

    public void setSubevent(Subevent subevent) {
        this.subevent = subevent;
        updateId(1, subevent);
    }

}
