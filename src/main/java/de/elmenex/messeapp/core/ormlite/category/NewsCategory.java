package de.elmenex.messeapp.core.ormlite.category;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Entity class for NewsCategory.
 */
@DatabaseTable(daoClass = NewsCategoryDao.class, tableName = "NewsCategory")
public class NewsCategory extends AbstractCategory<NewsCategory> {

    private static final long serialVersionUID = 1296235417274184516L;

    /**
     * Used by ORMLite when it builds rows from query results; the id stays null until set.
     */
    public NewsCategory() {
        super();
    }

    public NewsCategory(final String id) {
        super(id);
    }

    /**
     * Parent category.
     */
    @DatabaseField(columnName = PARENT_CATEGORY_ID_FIELD_NAME, foreign = true)
    private NewsCategory parentCategory;

    /**
     * Returns the parentCategory.
     * The foreign field is not auto-refreshed, so only its id is set unless it was
     * loaded separately.
     * @return parent category
     */
    @Override
    public NewsCategory getParentCategory() {
        return this.parentCategory;
    }

    /**
     * Sets the parentCategory.
     * @param parentCategory The parentCategory to set
     */
    @Override
    public void setParentCategory(final NewsCategory parentCategory) {
        // A null parent is stored as a null parentCategoryId, which the column allows.
        this.parentCategory = parentCategory;
    }


}
