/*
 * DAO for LinkExhibitorCategory rows, named as daoClass on that table. It adds no methods to
 * AbstractTableDao.
 */
package de.elmenex.messeapp.core.ormlite.linktable;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import de.elmenex.module.android.database.AbstractTableDao;

import java.sql.SQLException;

public class LinkExhibitorCategoryDao extends AbstractTableDao<LinkExhibitorCategory> {

    /**
     * Passes the connection source and table config on unchanged. SQLException can come from the
     * base constructor.
     */
    public LinkExhibitorCategoryDao(ConnectionSource connectionSource, DatabaseTableConfig<LinkExhibitorCategory> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

}
