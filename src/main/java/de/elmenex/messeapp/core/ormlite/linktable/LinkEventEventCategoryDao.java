/*
 * DAO for LinkEventEventCategory rows, named as daoClass on that table. All of its operations come
 * from AbstractTableDao.
 */
package de.elmenex.messeapp.core.ormlite.linktable;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import de.elmenex.module.android.database.AbstractTableDao;

import java.sql.SQLException;

public class LinkEventEventCategoryDao extends AbstractTableDao<LinkEventEventCategory> {

    /**
     * Passes the connection source and table config on unchanged. Any SQLException comes from the
     * base constructor.
     */
    public LinkEventEventCategoryDao(ConnectionSource connectionSource, DatabaseTableConfig<LinkEventEventCategory> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

}
