/*
 * DAO class named by FlexNaviFile's daoClass attribute; every operation is inherited from
 * AbstractTableDao.
 */
package de.elmenex.messeapp.core.ormlite.flexnavi;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import de.elmenex.module.android.database.AbstractTableDao;

import java.sql.SQLException;

public class FlexNaviFileDao extends AbstractTableDao<FlexNaviFile> {
    /**
     * FlexNaviFileDao constructor
     */
    public FlexNaviFileDao(ConnectionSource connectionSource, DatabaseTableConfig<FlexNaviFile> tableConfig) throws SQLException {
        // Forwards the connection source and table config unchanged.
        super(connectionSource, tableConfig);
    }

}
