/*
 * Maps one row of the LinkExhibitorStand table, which links an exhibitor to a stand, for ORMLite
 * through LinkExhibitorStandDao. The two foreign fields store the ids of the linked objects in
 * their columns. Each object is also handed to the inherited updateId under a fixed slot: 0 for
 * the exhibitor and 1 for the stand, which matches the two IDs given to the superclass. The
 * constructor fills both slots at once, and the setters each refresh only their own slot. The
 * master flag is a plain column and is never passed to updateId.
 */
package de.elmenex.messeapp.core.ormlite.linktable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.elmenex.messeapp.core.ormlite.exhibitor.Exhibitor;
import de.elmenex.messeapp.core.ormlite.exhibitor.Stand;
import de.elmenex.module.android.database.TableEntity;

@DatabaseTable(daoClass = LinkExhibitorStandDao.class, tableName = "LinkExhibitorStand")
public class LinkExhibitorStand extends TableEntity {

    private static final long serialVersionUID = -4550249589373542215L;

    public static final String STAND_ID_FIELD_NAME = "standId";
    public static final String EXHIBITOR_ID_FIELD_NAME = "exhibitorId";
    public static final String EXHIBITOR_IS_MASTER_FIELD_NAME = "exhibitorIsMaster";

    /**
     * Because foreignAutoRefresh is set, a queried link row comes back with the whole stand
     * loaded, not only its id. canBeNull = false makes the column NOT NULL.
     */
    @DatabaseField(
            canBeNull = false,
            columnName = LinkExhibitorStand.STAND_ID_FIELD_NAME,
            foreign = true,
            foreignAutoRefresh = true)
    private Stand stand;

    @DatabaseField(
            canBeNull = false,
            columnName = LinkExhibitorStand.EXHIBITOR_ID_FIELD_NAME,
            foreign = true,
            foreignAutoRefresh = true)
    private Exhibitor exhibitor;

    /**
     * The column default of 0 means a row inserted without this value reads back as false.
     */
    @DatabaseField(
            canBeNull = false,
            defaultValue = "0",
            columnName = LinkExhibitorStand.EXHIBITOR_IS_MASTER_FIELD_NAME)
    private boolean exhibitorIsMaster;

    public LinkExhibitorStand() {
        // ORMLite needs a no-argument constructor. This one passes null for both sides, so both ID
        // slots are first given null until the setters run.
        this(null, null);
    }

    public LinkExhibitorStand(final Exhibitor exhibitor, final Stand stand) {
        super(2); // Number of IDs (composite key)

        this.exhibitor = exhibitor;
        this.stand = stand;

        // Set exhibitor id.
        this.updateId(0, exhibitor, false);

        // Set stand id.
        this.updateId(1, stand, true);
    }

    public Stand getStand() {
        return this.stand;
    }

    public void setStand(final Stand stand) {
        this.stand = stand;
        // Slot 1 must stay the index the constructor uses for the stand, or the two ID positions
        // would no longer line up.
        this.updateId(1, this.stand);
    }

    public Exhibitor getExhibitor() {
        return this.exhibitor;
    }

    public void setExhibitor(final Exhibitor exhibitor) {
        this.exhibitor = exhibitor;
        // Slot 0 is the exhibitor's slot in both the constructor and this setter.
        this.updateId(0, this.exhibitor);
    }

    public boolean isExhibitorIsMaster() {
        return this.exhibitorIsMaster;
    }

    public void setExhibitorIsMaster(final boolean exhibitorIsMaster) {
        this.exhibitorIsMaster = exhibitorIsMaster;
    }
}
