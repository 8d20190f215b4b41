/*
 * Data access object for Category rows, named as daoClass in Category's table annotation; ORMLite
 * builds it through this constructor, which only passes both arguments to AbstractTableDao.
 */
package de.elmenex.messeapp.core.ormlite.category;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import de.elmenex.module.android.database.AbstractTableDao;

import java.sql.SQLException;

/**
 * Entity Data Access Object for Category.
 */
public class CategoryDao extends AbstractTableDao<Category> {

    public CategoryDao(final ConnectionSource connectionSource,
            final DatabaseTableConfig<Category> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

}
