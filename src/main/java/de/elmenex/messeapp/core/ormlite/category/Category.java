package de.elmenex.messeapp.core.ormlite.category;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Entity class for Category.
 */
@DatabaseTable(daoClass = CategoryDao.class, tableName = "Category")
public class Category extends AbstractCategory<Category> {

    private static final long serialVersionUID = -1316440671612690610L;

    /**
     * Used by ORMLite when it builds rows from query results; the id stays null until set.
     */
    public Category() {
        super();
    }

    public Category(final String id) {
        super(id);
    }

    /**
     * Parent category.
     */
    @DatabaseField(columnName = PARENT_CATEGORY_ID_FIELD_NAME, foreign = true)
    private Category parentCategory;

    /**
     * Returns the parentCategory.
     * The foreign field is not auto-refreshed, so only its id is set unless it was
     * loaded separately.
     * @return parent category
     */
    @Override
    public Category getParentCategory() {
        return this.parentCategory;
    }

    /**
     * Sets the parentCategory.
     * @param parentCategory The parentCategory to set
     */
    @Override
    public void setParentCategory(final Category parentCategory) {
        // A null parent is stored as a null parentCategoryId, which the column allows.
        this.parentCategory = parentCategory;
    }


}
