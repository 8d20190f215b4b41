/*
 * Link row owned by one Exhibitor. setObject puts the exhibitor into slot 0 of the base class,
 * while type, link text and param use slots 1 to 3.
 */
package de.elmenex.messeapp.core.ormlite.link;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.elmenex.messeapp.core.ormlite.exhibitor.Exhibitor;

@DatabaseTable(tableName = "ExhibitorLink", daoClass = ExhibitorLinkDao.class)
public class ExhibitorLink extends AbstractLink<Exhibitor> {
    private static final long serialVersionUID = -7375109918982863703L;

    public static final String EXHIBITOR_ID_FIELD_NAME = "exhibitorId";

    /**
     * Holds the exhibitor's id in a NOT NULL column. Because foreignAutoRefresh is not set, a
     * loaded row's Exhibitor has only its id filled in.
     */
    @DatabaseField(columnName = EXHIBITOR_ID_FIELD_NAME, foreign = true, canBeNull = false)
    private Exhibitor exhibitor;

    @Override
    public Exhibitor getObject() {
        return exhibitor;
    }

    @Override
    public void setObject(Exhibitor object) {
        exhibitor = object;
        updateId(0, object);
    }
}
