/*
 * Maps a Stand row: a stand's names, sort key and the Hall it belongs to. The hall is a foreign
 * reference, so the table stores only the hall's id in the hallId column, and ORMLite reloads the
 * full Hall whenever a Stand is read. Unlike Hall, a Stand gets its id only through the
 * constructor.
 */
package de.elmenex.messeapp.core.ormlite.exhibitor;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.elmenex.module.android.database.TableEntity;

@DatabaseTable(tableName = "Stand", daoClass = StandDao.class)
public class Stand extends TableEntity {
    private static final long serialVersionUID = -4064063901875074470L;

    public static final String STAND_NAME_FIELD_NAME = "name";

    public static final String HALL_ID_FIELD_NAME = "hallId";

    public static final String STAND_SHORT_NAME_FIELD_NAME = "shortName";
    
    public static final String STAND_DISPLAY_NAME_FIELD_NAME = "displayName";

    public static final String STAND_SORT_ID_FIELD_NAME = "sortId";

    /**
     * Every column here is NOT NULL, including hallId, so a Stand needs a Hall set before it is
     * created.
     */
    @DatabaseField(canBeNull = false, columnName = STAND_NAME_FIELD_NAME)
    private String name;

    /**
     * foreignAutoRefresh makes ORMLite run an extra query for the Hall each time a Stand is
     * loaded, so getHall returns filled-in fields rather than just the id.
     */
    @DatabaseField(canBeNull = false, columnName = HALL_ID_FIELD_NAME, foreign = true, foreignAutoRefresh = true)
    private Hall hall;

    @DatabaseField(canBeNull = false, columnName = STAND_SHORT_NAME_FIELD_NAME)
    private String shortName;
    
    @DatabaseField(canBeNull = false, columnName = STAND_DISPLAY_NAME_FIELD_NAME)
    private String displayName;
    
    @DatabaseField(canBeNull = false, columnName = STAND_SORT_ID_FIELD_NAME)
    private String sortId;

    public Stand() {
        this(null);
    }

    /**
     * As in Hall, the id is held by the inherited TableEntity through updateId(0, ...), not by a
     * field here.
     */
    public Stand(final String id) {
        super(1);

        updateId(0, id);
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(final String shortName) {
        this.shortName = shortName;
    }
    
    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(final String displayName) {
        this.displayName = displayName;
    }
    
	public String getSortId() {
        return sortId;
    }

    public void setSortId(final String sortId) {
        this.sortId = sortId;
    }

    public Hall getHall() {
        return hall;
    }
    
    /**
     * Only the Hall's id is written into hallId; the Hall's other fields are stored through
     * HallDao, not through this entity.
     */
    public void setHall(Hall hall) {
        this.hall = hall;
    }
}
