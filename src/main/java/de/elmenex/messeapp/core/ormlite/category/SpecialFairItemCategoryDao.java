/*
 * Data access object for SpecialFairItemCategory rows, named as daoClass in that entity's table
 * annotation; ORMLite builds it through this (ConnectionSource, DatabaseTableConfig) constructor,
 * which only passes both arguments to AbstractTableDao.
 */
package de.elmenex.messeapp.core.ormlite.category;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import de.elmenex.module.android.database.AbstractTableDao;

import java.sql.SQLException;

/**
 * Entity Data Access Object for SpecialFairItemCategory.
 */
public class SpecialFairItemCategoryDao extends AbstractTableDao<SpecialFairItemCategory> {

    public SpecialFairItemCategoryDao(final ConnectionSource connectionSource,
            final DatabaseTableConfig<SpecialFairItemCategory> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

}
