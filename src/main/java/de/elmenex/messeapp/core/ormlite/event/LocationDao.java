/*
 * ORMLite builds this DAO from the daoClass on Location; the constructor only forwards the
 * connection source and table config to AbstractTableDao.
 */
package de.elmenex.messeapp.core.ormlite.event;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import de.elmenex.module.android.database.AbstractTableDao;

import java.sql.SQLException;

public class LocationDao extends AbstractTableDao<Location> {

    public LocationDao(ConnectionSource connectionSource, DatabaseTableConfig<Location> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

}
