/*
 * ORMLite builds this DAO from the daoClass named on Event; its constructor only passes the
 * connection source and table config to AbstractTableDao.
 */
package de.elmenex.messeapp.core.ormlite.event;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import de.elmenex.module.android.database.AbstractTableDao;

import java.sql.SQLException;

public class EventDao extends AbstractTableDao<Event> {

    public EventDao(ConnectionSource connectionSource, DatabaseTableConfig<Event> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

}
