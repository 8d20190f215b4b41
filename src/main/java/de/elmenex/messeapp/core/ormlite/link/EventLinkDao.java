/*
 * DAO for EventLink rows, named as daoClass on that table. It adds nothing to AbstractTableDao.
 */
package de.elmenex.messeapp.core.ormlite.link;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import de.elmenex.module.android.database.AbstractTableDao;

import java.sql.SQLException;

public class EventLinkDao extends AbstractTableDao<EventLink> {
    /**
     * Forwards the connection source and table config unchanged, so any SQLException comes from
     * the base constructor.
     */
    public EventLinkDao(ConnectionSource connectionSource, DatabaseTableConfig<EventLink> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }
}
