/*
 * Builder state lives in two fields: of fixes the entity class and withOpenHelper sets the
 * database helper. build ends the chain, or asDataSourceBuilder switches it to the writable
 * variant.
 */
package de.elmenex.module.android.database;

/**
 * Builds a plain ReadOnlyDbHelper. asDataSourceBuilder switches to a builder that yields a DbHelper
 * bound to a data source.
 */
public class DbHelperBuilder<T extends TableEntity> {
    public static final String TAG = "DbHelperBuilder";

    protected Class<T> entityClass;
    protected DatabaseHelper openHelper;

    DbHelperBuilder() {
    }

    public static <T extends TableEntity> DbHelperBuilder<T> of(Class<T> klass) {
        DbHelperBuilder<T> builder = new DbHelperBuilder<T>();
        builder.entityClass = klass;
        return builder;
    }

    public DbHelperBuilder<T> withOpenHelper(DatabaseHelper openHelper) {
        this.openHelper = openHelper;
        return this;
    }

    /**
     * Both fields are copied, so an open helper set before the switch carries over, and one can
     * also be set afterwards.
     */
    public DataSourceDbHelperBuilder asDataSourceBuilder() {
        DataSourceDbHelperBuilder sourceBuilder = new DataSourceDbHelperBuilder(this);
        sourceBuilder.entityClass = entityClass;
        sourceBuilder.openHelper = openHelper;
        return sourceBuilder;
    }

    public ReadOnlyDbHelper<T> build() {
        // Building fails at once with IllegalStateException when no open helper was set; the
        // entity class is not checked.
        if (openHelper == null) {
            throw new IllegalStateException("sqlite open helper must be set");
        }
        ReadOnlyDbHelper<T> result = new ReadOnlyDbHelper<T>();
        result.entityClass = entityClass;
        result.helper = openHelper;
        result.initDao();
        return result;
    }
}
