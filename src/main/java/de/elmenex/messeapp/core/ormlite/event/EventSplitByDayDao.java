/*
 * DAO for EventSplitByDay rows, built by ORMLite from the daoClass on that entity; the constructor
 * forwards the connection source and table config to AbstractTableDao unchanged.
 */
package de.elmenex.messeapp.core.ormlite.event;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import de.elmenex.module.android.database.AbstractTableDao;

import java.sql.SQLException;

public class EventSplitByDayDao extends AbstractTableDao<EventSplitByDay> {

    public EventSplitByDayDao(ConnectionSource connectionSource, DatabaseTableConfig<EventSplitByDay> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

}
