/*
 * Data access object for MatchCategory rows, named as daoClass in MatchCategory's table
 * annotation; ORMLite builds it through this constructor, which only passes both arguments to
 * AbstractTableDao.
 */
package de.elmenex.messeapp.core.ormlite.category;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import de.elmenex.module.android.database.AbstractTableDao;

import java.sql.SQLException;

/**
 * Entity Data Access Object for MatchCategory.
 */
public class MatchCategoryDao extends AbstractTableDao<MatchCategory> {

    public MatchCategoryDao(final ConnectionSource connectionSource,
            final DatabaseTableConfig<MatchCategory> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

}
