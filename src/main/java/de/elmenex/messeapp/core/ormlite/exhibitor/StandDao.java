/*
 * DAO class that Stand's daoClass attribute names; it adds nothing to AbstractTableDao.
 */
package de.elmenex.messeapp.core.ormlite.exhibitor;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import de.elmenex.module.android.database.AbstractTableDao;

import java.sql.SQLException;

public class StandDao extends AbstractTableDao<Stand> {
    /**
     * StandDao constructor
     */
    public StandDao(ConnectionSource connectionSource, DatabaseTableConfig<Stand> tableConfig) throws SQLException {
        // Passes the connection source and table config through unchanged.
        super(connectionSource, tableConfig);
    }

}
