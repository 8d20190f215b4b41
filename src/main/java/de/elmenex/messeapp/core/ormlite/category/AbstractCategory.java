package de.elmenex.messeapp.core.ormlite.category;

import android.util.Log;

import com.j256.ormlite.field.DatabaseField;

import de.elmenex.messeapp.core.CoreApplication;
import de.elmenex.messeapp.core.ormlite.SqliteOpenHelper;
import de.elmenex.module.android.database.DbHelperBuilder;
import de.elmenex.module.android.database.TableEntity;
import de.elmenex.module.android.database.ReadOnlyDbHelper;
import de.elmenex.module.android.database.query.WhereQueryBuilder;

import java.sql.SQLException;

/**
 * Base for the category tables. The self type T lets each subclass read and set a parent of its
 * own class, so parents never cross tables.
 */
public abstract class AbstractCategory<T extends AbstractCategory<T>> extends TableEntity {

    private static final long serialVersionUID = -5326473952036683108L;

    public AbstractCategory() {
        // ORMLite builds entities through the no-argument constructor; the id stays null until
        // setId is called.
        this(null);
    }

    public static final String NAME_FIELD_NAME = "name";
    public static final String ALIAS_FIELD_NAME = "alias";
    /**
     * Every subclass maps its parent field to this column, and hasSubcategories filters on it, so
     * both must keep the same name.
     */
    public static final String PARENT_CATEGORY_ID_FIELD_NAME = "parentCategoryId";

    public AbstractCategory(final String id) {
        // One id part is reserved and filled only through slot 0.
        super(1);
        updateId(0, id);
    }

    /**
     * Name of the category.
     */
    @DatabaseField(columnName = NAME_FIELD_NAME, canBeNull = false)
    private String name;

    /**
     * Alias name for the category.
     */
    @DatabaseField(columnName = ALIAS_FIELD_NAME)
    private String alias;

    /**
     * Getter of the property <tt>name</tt>.
     * @return Returns the name.
     */
    public String getName() {
        return name;
    }

    /**
     * @param id the id to set
     */
    public void setId(String id) {
        updateId(0, id);
    }

    /**
     * Setter of the property <tt>name</tt>.
     * @param name The name to set.
     */
    public void setName(final String name) {
        this.name = name;
    }

    /**
     * Getter of the property <tt>alias</tt>.
     * @return Returns the alias.
     */
    public String getAlias() {
        return alias;
    }

    /**
     * Setter of the property <tt>alias</tt>.
     * @param alias The alias to set.
     */
    public void setAlias(final String alias) {
        this.alias = alias;
    }

    /**
     * Returns the parentCategory.
     * The foreign field is not auto-refreshed, so only its id is set unless it was
     * loaded separately.
     * @return parent category
     */
    public abstract T getParentCategory();

    public abstract void setParentCategory(final T parentCategory);

    /**
     * Convenience method to determine if the category is a parent category of other categories.
     * @return true if this category is a parent category
     */
    public boolean hasSubcategories() {
        // Stays false when the query throws, so a database error reads as "no subcategories".
        boolean hasSubcategories = false;

        try {
            final SqliteOpenHelper openHelper =
                CoreApplication.getAppComponent().activity().getDatabaseHelper();

            // The helper is built for the runtime class, so a NewsCategory counts only rows in the
            // NewsCategory table.
            final ReadOnlyDbHelper dbHelper2 =
                DbHelperBuilder.of(getClass()).withOpenHelper(openHelper).build();
            final WhereQueryBuilder q = dbHelper2.getRegistration();
            // Children are the rows whose parent column holds this category's id.
            q.newWhere().eq(PARENT_CATEGORY_ID_FIELD_NAME, getId());

            hasSubcategories = q.countOf() > 0;
            dbHelper2.close();
        } catch (final SQLException e) {
            Log.e("AbstractCategory", "error getting child category count for category " + getId(),
                e);
        }

        return hasSubcategories;
    }
}
