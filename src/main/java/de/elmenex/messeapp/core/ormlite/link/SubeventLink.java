/*
 * Link row owned by one Subevent. setObject places the subevent in slot 0 of the base class, ahead
 * of link text, type and param in slots 1 to 3.
 */
package de.elmenex.messeapp.core.ormlite.link;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.elmenex.messeapp.core.ormlite.event.Subevent;

@DatabaseTable(tableName = "SubeventLink", daoClass = SubeventLinkDao.class)
public class SubeventLink extends AbstractLink<Subevent> {
    private static final long serialVersionUID = 7286846825853530929L;

    public static final String SUBEVENT_ID_FIELD_NAME = "subeventId";

    /**
     * Kept as the subevent's id in a NOT NULL column. Without foreignAutoRefresh, only the id of
     * the loaded Subevent is set.
     */
    @DatabaseField(columnName = SUBEVENT_ID_FIELD_NAME, foreign = true, canBeNull = false)
    private Subevent subevent;

    @Override
    public Subevent getObject() {
        return subevent;
    }

    @Override
    public void setObject(Subevent object) {
        subevent = object;
        updateId(0, object);
    }
}
