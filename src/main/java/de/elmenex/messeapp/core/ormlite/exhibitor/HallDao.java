/*
 * DAO class that Hall's daoClass attribute names; every operation comes from AbstractTableDao.
 */
package de.elmenex.messeapp.core.ormlite.exhibitor;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import de.elmenex.module.android.database.AbstractTableDao;

import java.sql.SQLException;

public class HallDao extends AbstractTableDao<Hall> {
    /**
     * HallDao constructor
     */
    public HallDao(ConnectionSource connectionSource, DatabaseTableConfig<Hall> tableConfig) throws SQLException {
        // Passes the connection source and table config straight through.
        super(connectionSource, tableConfig);
    }

}
