/*
 * DAO class that FlexNaviItem's daoClass attribute names; all reads and writes come from
 * AbstractTableDao.
 */
package de.elmenex.messeapp.core.ormlite.flexnavi;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import de.elmenex.module.android.database.AbstractTableDao;

import java.sql.SQLException;

public class FlexNaviItemDao extends AbstractTableDao<FlexNaviItem> {
    /**
     * FlexNaviItemDao constructor
     */
    public FlexNaviItemDao(ConnectionSource connectionSource, DatabaseTableConfig<FlexNaviItem> tableConfig) throws SQLException {
        // Passes the connection source and table config through unchanged.
        super(connectionSource, tableConfig);
    }

}
