package de.elmenex.messeapp.core.ormlite.category;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Entity class for SubeventCategory.
 */
@DatabaseTable(daoClass = SubeventCategoryDao.class, tableName = "SubeventCategory")
public class SubeventCategory extends AbstractCategory<SubeventCategory> {

    private static final long serialVersionUID = -6697695380928320575L;

    /**
     * Used by ORMLite when it builds rows from query results; the id stays null until set.
     */
    public SubeventCategory() {
        super();
    }

    public SubeventCategory(final String id) {
        super(id);
    }

    /**
     * Parent category.
     */
    @DatabaseField(columnName = PARENT_CATEGORY_ID_FIELD_NAME, foreign = true)
    private SubeventCategory parentCategory;

    /**
     * Returns the parentCategory.
     * The foreign field is not auto-refreshed, so only its id is set unless it was
     * loaded separately.
     * @return parent category
     */
    @Override
    public SubeventCategory getParentCategory() {
        return this.parentCategory;
    }

    /**
     * Sets the parentCategory.
     * @param parentCategory The parentCategory to set
     */
    @Override
    public void setParentCategory(final SubeventCategory parentCategory) {
        // A null parent is stored as a null parentCategoryId, which the column allows.
        this.parentCategory = parentCategory;
    }


}
