/*
 * Join row between one Event and one EventCategory, plus a flag marking the link as explicit. The
 * two reference setters store their object and pass it to updateId, the event as slot 0 and the
 * category as slot 1. The flag is kept only in its field and never reaches updateId. Both
 * references carry foreignAutoRefresh, so ORMLite loads each referenced row in full when a link
 * row is read, not just its id.
 */
package de.elmenex.messeapp.core.ormlite.linktable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.elmenex.messeapp.core.ormlite.category.EventCategory;
import de.elmenex.messeapp.core.ormlite.event.Event;
import de.elmenex.module.android.database.TableEntity;

/**
 * Table for storing the link between event and category
 *
 */
@DatabaseTable(daoClass = LinkEventEventCategoryDao.class, tableName = "LinkEventEventCategory")
public class LinkEventEventCategory extends TableEntity {

    private static final long serialVersionUID = 6802175708251435125L;

    public static final String EVENT_ID_FIELD_NAME = "eventId";
    public static final String EVENT_CATEGORY_ID_FIELD_NAME = "eventCategoryId";
    public static final String IS_EXPLICIT_LINK_FIELD_NAME = "isExplicitLink";

    /**
     * NOT NULL foreign column holding the event's id. The same settings apply to the category
     * column below.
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
            columnName = EVENT_CATEGORY_ID_FIELD_NAME,
            foreign = true,
            foreignAutoRefresh = true
    )
    private EventCategory eventCategory;

    /**
     * Created NOT NULL with a column default of 0, which reads back as false.
     */
    @DatabaseField(
            canBeNull = false,
            columnName = LinkEventEventCategory.IS_EXPLICIT_LINK_FIELD_NAME,
            defaultValue = "0"
    )
    private boolean isExplicitLink;

    /**
     * Default constructor for ormlite
     */
    @SuppressWarnings("UnusedDeclaration")
    public LinkEventEventCategory() {
        // 1+1 matches the two slots, 0 and 1, that setEvent and setEventCategory pass to updateId.
        super(1+1);
    }

    public Event getEvent() {
        return event;
    }

    public void setEvent(Event event) {
        this.event = event;
        updateId(0, event);
    }

    public EventCategory getEventCategory() {
        return eventCategory;
    }

    public void setEventCategory(EventCategory eventCategory) {
        this.eventCategory = eventCategory;
        updateId(1, eventCategory);
    }

    public boolean isExplicitLink() {
        return isExplicitLink;
    }

    /**
     * Unlike the two reference setters, this one does not call updateId, so changing the flag
     * leaves the slots as they were.
     */
    public void setExplicitLink(boolean explicitLink) {
        isExplicitLink = explicitLink;
    }
}
