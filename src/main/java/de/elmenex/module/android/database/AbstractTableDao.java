/*
 * Base ORMLite DAO for TableEntity subclasses keyed by String ids. It overrides the three builder
 * factories so that queries, updates and deletes come back as the Where* builder types, which the
 * casts in DbHelper.updateBuilder and deleteBuilder expect.
 */
package de.elmenex.module.android.database;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import de.elmenex.module.android.database.query.WhereDeleteBuilder;
import de.elmenex.module.android.database.query.WhereQueryBuilder;
import de.elmenex.module.android.database.query.WhereUpdateBuilder;

import java.sql.SQLException;

public abstract class AbstractTableDao<T extends TableEntity> extends BaseDaoImpl<T, String> {
    public AbstractTableDao(ConnectionSource connectionSource, DatabaseTableConfig<T> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

    @Override
    public WhereQueryBuilder<T> queryBuilder() {
        return new WhereQueryBuilder<T>(databaseType, tableInfo, this);
    }

    @Override
    public WhereUpdateBuilder<T> updateBuilder() {
        return new WhereUpdateBuilder<T>(databaseType, tableInfo, this);
    }

    @Override
    public WhereDeleteBuilder<T> deleteBuilder() {
        return new WhereDeleteBuilder<T>(databaseType, tableInfo, this);
    }
}
