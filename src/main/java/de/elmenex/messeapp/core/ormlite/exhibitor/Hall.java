/*
 * Maps one row of the Hall table, holding a hall's name, hall plan id, display name and sort key.
 * The daoClass attribute names HallDao, so ORMLite builds that class when asked for this entity's
 * DAO. Stand rows refer to a Hall through their hallId foreign column.
 */
package de.elmenex.messeapp.core.ormlite.exhibitor;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.elmenex.module.android.database.TableEntity;

@DatabaseTable(tableName = "Hall", daoClass = HallDao.class)
public class Hall extends TableEntity {
    private static final long serialVersionUID = -4064063901875074470L;

    public static final String HALL_NAME_FIELD_NAME = "name";

    public static final String HALL_HALLPLAN_ID_FIELD_NAME = "hallplanId";

    public static final String HALL_DISPLAY_NAME_FIELD_NAME = "displayName";

    public static final String HALL_SORT_ID_FIELD_NAME = "sortId";

    /**
     * All four columns are NOT NULL, so each must be set before the entity is created or updated
     * in the database.
     */
    @DatabaseField(canBeNull = false, columnName = HALL_NAME_FIELD_NAME)
    private String name;

    @DatabaseField(canBeNull = false, columnName = HALL_HALLPLAN_ID_FIELD_NAME)
    private String hallplanId;

    @DatabaseField(canBeNull = false, columnName = HALL_DISPLAY_NAME_FIELD_NAME)
    private String displayName;

    /**
     * sortId is a String, so a database sort on it compares text: "10" comes before "9".
     */
    @DatabaseField(canBeNull = false, columnName = HALL_SORT_ID_FIELD_NAME)
    private String sortId;

    /**
     * The no-arg form leaves the id null; ORMLite also needs a no-argument constructor to
     * instantiate the rows it reads.
     */
    public Hall() {
        this(null);
    }

    public Hall(final String id) {
        // The id is held by the inherited TableEntity through updateId with index 0, not by a
        // field declared in this class.
        super(1);

        updateId(0, id);
    }

    /**
     * Lets a default-constructed Hall take its id later, through the same updateId(0, ...) call
     * the constructor uses.
     */
    public void setId(final String id) {
        updateId(0, id);
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }
    
    public String getHallplanId() {
		return hallplanId;
	}

	public void setHallplanId(String hallplanId) {
		this.hallplanId = hallplanId;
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
}
