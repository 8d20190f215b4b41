/*
 * Join row linking one Exhibitor to one Category, with an optional rank and an explicit-link flag.
 * Only the two references feed updateId, as slot 0 for the exhibitor and slot 1 for the category.
 * Rank and flag live only in their fields. Rows can be built empty through the no-argument
 * constructor or filled through the two-argument one, and both paths run the same updateId calls.
 * ORMLite auto-refreshes both references when a row is loaded.
 */
package de.elmenex.messeapp.core.ormlite.linktable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.elmenex.messeapp.core.ormlite.category.Category;
import de.elmenex.messeapp.core.ormlite.exhibitor.Exhibitor;
import de.elmenex.module.android.database.TableEntity;

/**
 * Table for storing an exhibitor to category link
 *
 */

@DatabaseTable(daoClass = LinkExhibitorCategoryDao.class, tableName = "LinkExhibitorCategory")
public class LinkExhibitorCategory extends TableEntity {
    private static final long serialVersionUID = -4550249589373542215L;

    public static final String EXHIBITOR_ID_FIELD_NAME = "exhibitorId";
    public static final String CATEGORY_ID_FIELD_NAME = "categoryId";
    public static final String TOP_OF_THE_LIST_RANK_FIELD_NAME = "topOfTheListRank";
    public static final String IS_EXPLICIT_LINK_FIELD_NAME = "isExplicitLink";

    @DatabaseField(
            canBeNull = false,
            columnName = EXHIBITOR_ID_FIELD_NAME,
            foreign = true,
            foreignAutoRefresh = true)
    private Exhibitor exhibitor;

    @DatabaseField(
            canBeNull = false,
            columnName = CATEGORY_ID_FIELD_NAME,
            foreign = true,
            foreignAutoRefresh = true)
    private Category category;

    /**
     * Nullable column. Because it is an Integer, an empty column reads back as null rather than 0.
     */
    @DatabaseField(columnName = TOP_OF_THE_LIST_RANK_FIELD_NAME)
    private Integer topOfTheListRank;

    /**
     * NOT NULL with a column default of 0, which reads back as false.
     */
    @DatabaseField(
            canBeNull = false,
            columnName = LinkExhibitorCategory.IS_EXPLICIT_LINK_FIELD_NAME,
            defaultValue = "0"
    )
    private boolean isExplicitLink;

    /**
     * Default constructor for ormlite
     */
    @SuppressWarnings("UnusedDeclaration")
    public LinkExhibitorCategory() {
        // Delegates with two nulls, so a new row starts with no exhibitor or category, yet both
        // slots still pass through updateId.
        this(null, null);
    }

    public LinkExhibitorCategory(Exhibitor exhibitor, Category category) {
        super(1+1);
        this.exhibitor = exhibitor;
        this.category = category;
        // Uses the three-argument form of updateId. The last argument is false for slot 0 and true
        // for slot 1, the final call.
        updateId(0, exhibitor, false);
        updateId(1, category, true);
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
        updateId(1, category);
    }

    public Exhibitor getExhibitor() {
        return exhibitor;
    }

    public void setExhibitor(Exhibitor exhibitor) {
        this.exhibitor = exhibitor;
        updateId(0, exhibitor);
    }

    /**
     * Null for a row without a rank.
     */
    public Integer getTopOfTheListRank() {
        return topOfTheListRank;
    }

    /**
     * Takes a primitive int, so this setter can never return the rank to null. Only a fresh object
     * or a row with an empty column holds null.
     */
    public void setTopOfTheListRank(int topOfTheListRank) {
        this.topOfTheListRank = topOfTheListRank;
    }

    public boolean isExplicitLink() {
        return isExplicitLink;
    }

    /**
     * Stored in the field only, with no updateId call, unlike the two reference setters.
     */
    public void setExplicitLink(boolean explicitLink) {
        isExplicitLink = explicitLink;
    }
}
