/*
 * DAO for EventUserContent, named in that entity's daoClass; it forwards the connection source and
 * table config to AbstractUserContentDao rather than the AbstractTableDao used by the other DAOs
 * here.
 */
package de.elmenex.messeapp.core.ormlite.event;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import de.elmenex.module.android.data.usercontent.AbstractUserContentDao;

import java.sql.SQLException;

public class EventUserContentDao extends AbstractUserContentDao<EventUserContent> {

    public EventUserContentDao(ConnectionSource connectionSource, DatabaseTableConfig<EventUserContent> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

}
