/*
 * ORMLite builds this DAO from the daoClass on Subevent; the constructor only hands the connection
 * source and table config to AbstractTableDao.
 */
package de.elmenex.messeapp.core.ormlite.event;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import de.elmenex.module.android.database.AbstractTableDao;

import java.sql.SQLException;

public class SubeventDao extends AbstractTableDao<Subevent> {

    public SubeventDao(ConnectionSource connectionSource, DatabaseTableConfig<Subevent> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

}
