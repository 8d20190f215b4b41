/*
 * Data access object for NewsCategory rows, named as daoClass in NewsCategory's table annotation;
 * ORMLite builds it through this constructor, which only passes both arguments to
 * AbstractTableDao.
 */
package de.elmenex.messeapp.core.ormlite.category;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import de.elmenex.module.android.database.AbstractTableDao;

import java.sql.SQLException;

/**
 * Entity Data Access Object for NewsCategory.
 */
public class NewsCategoryDao extends AbstractTableDao<NewsCategory> {

    public NewsCategoryDao(final ConnectionSource connectionSource,
            final DatabaseTableConfig<NewsCategory> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

}
