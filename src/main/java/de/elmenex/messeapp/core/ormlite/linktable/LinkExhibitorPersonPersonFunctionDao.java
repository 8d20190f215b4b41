/*
 * DAO for LinkExhibitorPersonPersonFunction rows, named as daoClass on that table. Every operation
 * comes from AbstractTableDao.
 */
package de.elmenex.messeapp.core.ormlite.linktable;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import de.elmenex.module.android.database.AbstractTableDao;

import java.sql.SQLException;

public class LinkExhibitorPersonPersonFunctionDao extends AbstractTableDao<LinkExhibitorPersonPersonFunction> {

    /**
     * Passes the connection source and table config unchanged to AbstractTableDao. An SQLException
     * from there propagates to the caller.
     */
    public LinkExhibitorPersonPersonFunctionDao(ConnectionSource connectionSource, DatabaseTableConfig<LinkExhibitorPersonPersonFunction> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

}
