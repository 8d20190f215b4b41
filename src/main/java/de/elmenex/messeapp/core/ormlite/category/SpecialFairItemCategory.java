package de.elmenex.messeapp.core.ormlite.category;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Entity class for SpecialFairItemCategory.
 */
@DatabaseTable(daoClass = SpecialFairItemCategoryDao.class,
               tableName = "SpecialFairItemCategory")
public class SpecialFairItemCategory extends AbstractCategory<SpecialFairItemCategory> {

    private static final long serialVersionUID = 8238597103213947313L;

    /**
     * Used by ORMLite when it builds rows from query results; the id stays null until set by
     * setId.
     */
    public SpecialFairItemCategory() {
        super();
    }

    public SpecialFairItemCategory(final String id) {
        super(id);
    }

    /**
     * Parent category.
     */
    @DatabaseField(columnName = PARENT_CATEGORY_ID_FIELD_NAME, foreign = true)
    private SpecialFairItemCategory parentCategory;

    /**
     * Returns the parentCategory.
     * The foreign field is not auto-refreshed, so only its id is set unless it was
     * loaded separately.
     * @return parent category
     */
    @Override
    public SpecialFairItemCategory getParentCategory() {
        return this.parentCategory;
    }

    /**
     * Sets the parentCategory.
     * @param parentCategory The parentCategory to set
     */
    @Override
    public void setParentCategory(final SpecialFairItemCategory parentCategory) {
        // A null parent is stored as a null parentCategoryId, which the column allows.
        this.parentCategory = parentCategory;
    }


}
