/*
 * Builder variant that produces a writable DbHelper bound to one DataSource instead of a
 * ReadOnlyDbHelper. build and withOpenHelper are redirected to the chaining versions, so a fluent
 * chain keeps this subtype.
 */
package de.elmenex.module.android.database;

public class DataSourceDbHelperBuilder extends DbHelperBuilder {
    private DataSource dataSource;

    final DbHelperBuilder builder;

    DataSourceDbHelperBuilder(DbHelperBuilder builder) {
        super();
        this.builder = builder;
    }

    @Override
    public DataSourceDbHelperBuilder withOpenHelper(DatabaseHelper openHelper) {
        return withOpenHelperChained(openHelper);
    }

    @Override
    public DbHelper build() {
        return buildDbHelper();
    }

    public DataSourceDbHelperBuilder withDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
        return this;
    }

    public DataSourceDbHelperBuilder withOpenHelperChained(DatabaseHelper openHelper) {
        // The cast holds because the superclass method returns this same object.
        return (DataSourceDbHelperBuilder) super.withOpenHelper(openHelper);
    }

    public DbHelper buildDbHelper() {
        if (openHelper == null) {
            throw new IllegalStateException("sqlite open helper must be set");
        }
        if (dataSource == null) {
            dataSource = DataSource.WEBSERVICE;
        }

        DbHelper<TableEntity> result = new DbHelper<TableEntity>();
        result.entityClass = entityClass;
        result.helper = openHelper;
        result.dataSource = dataSource;
        // initDao runs here and loads the row cache, so building already queries the database.
        result.initDao();
        return result;
    }
}
