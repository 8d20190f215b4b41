/*
 * Maps a LinkSubeventSubeventCategory row, which links a subevent to a subevent category, for
 * ORMLite via LinkSubeventSubeventCategoryDao. The two foreign columns are NOT NULL, store ids and
 * are auto-refreshed on read. Their setters copy the objects into ID slots 0 and 1 through
 * updateId. The isExplicitLink flag is a plain column with a default of 0, and its setter leaves
 * the ID slots alone.
 */
package de.elmenex.messeapp.core.ormlite.linktable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.elmenex.messeapp.core.ormlite.category.SubeventCategory;
import de.elmenex.messeapp.core.ormlite.event.Subevent;
import de.elmenex.module.android.database.TableEntity;

@DatabaseTable(daoClass = LinkSubeventSubeventCategoryDao.class, tableName = "LinkSubeventSubeventCategory")
public class LinkSubeventSubeventCategory extends TableEntity {

    private static final long serialVersionUID = -7259000433923075940L;

    public static final String SUBEVENT_ID_FIELD_NAME = "subeventId";
    public static final String SUBEVENT_CATEGORY_ID_FIELD_NAME = "subeventCategoryId";
    public static final String IS_EXPLICIT_LINK_FIELD_NAME = "isExplicitLink";

    public LinkSubeventSubeventCategory() {
        super(2); // Number of IDs (composite key)
    }

    /**
     * The subevent reference is stored as its id in the subeventId column and loaded in full when
     * a row is read.
     */
    @DatabaseField(canBeNull = false,
                   columnName = LinkSubeventSubeventCategory.SUBEVENT_ID_FIELD_NAME,
                   foreign = true,
                   foreignAutoRefresh = true)
    private Subevent subevent;

    public Subevent getSubevent() {
        return this.subevent;
    }

    public void setSubevent(final Subevent subevent) {
        this.subevent = subevent;
        // The subevent takes slot 0.
        this.updateId(0, this.subevent);
    }

    @DatabaseField(canBeNull = false,
                   columnName = LinkSubeventSubeventCategory.SUBEVENT_CATEGORY_ID_FIELD_NAME,
                   foreign = true,
                   foreignAutoRefresh = true)
    private SubeventCategory subeventCategory;

    public SubeventCategory getSubeventCategory() {
        return this.subeventCategory;
    }

    public void setSubeventCategory(final SubeventCategory subeventCategory) {
        this.subeventCategory = subeventCategory;
        // The category takes slot 1, the second of the two slots.
        this.updateId(1, this.subeventCategory);
    }

    /**
     * Rows inserted without this flag get 0 from the column default and read back as false.
     */
    @DatabaseField(
            canBeNull = false,
            defaultValue = "0",
            columnName = LinkSubeventSubeventCategory.IS_EXPLICIT_LINK_FIELD_NAME)
    private boolean isExplicitLink;

    public boolean isExplicitLink() {
        return this.isExplicitLink;
    }

    public void setExplicitLink(final boolean isExplicitLink) {
        // This only changes the flag column and does not touch the two ID slots.
        this.isExplicitLink = isExplicitLink;
    }
}
