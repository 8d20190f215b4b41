/*
 * Data access object for EventCategory rows, named as daoClass in EventCategory's table
 * annotation; ORMLite builds it through this constructor, which only passes both arguments to
 * AbstractTableDao.
 */
package de.elmenex.messeapp.core.ormlite.category;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import de.elmenex.module.android.database.AbstractTableDao;

import java.sql.SQLException;

/**
 * Entity Data Access Object for EventCategory.
 */
public class EventCategoryDao extends AbstractTableDao<EventCategory> {

    public EventCategoryDao(final ConnectionSource connectionSource,
            final DatabaseTableConfig<EventCategory> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

}
