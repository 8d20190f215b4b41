/*
 * Data access object for SubeventCategory rows, named as daoClass in SubeventCategory's table
 * annotation; ORMLite builds it through this constructor, which only passes both arguments to
 * AbstractTableDao unchanged.
 */
package de.elmenex.messeapp.core.ormlite.category;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import de.elmenex.module.android.database.AbstractTableDao;

import java.sql.SQLException;

/**
 * Entity Data Access Object for SubeventCategory.
 */
public class SubeventCategoryDao extends AbstractTableDao<SubeventCategory> {

    public SubeventCategoryDao(final ConnectionSource connectionSource,
            final DatabaseTableConfig<SubeventCategory> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

}
