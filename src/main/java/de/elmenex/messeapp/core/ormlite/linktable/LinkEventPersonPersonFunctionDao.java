/*
 * DAO for LinkEventPersonPersonFunction rows, named as daoClass on that table. It adds no queries
 * to AbstractTableDao.
 */
package de.elmenex.messeapp.core.ormlite.linktable;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import de.elmenex.module.android.database.AbstractTableDao;

import java.sql.SQLException;

public class LinkEventPersonPersonFunctionDao extends AbstractTableDao<LinkEventPersonPersonFunction> {

    /**
     * Hands the connection source and table config unchanged to the base constructor, which may
     * throw SQLException.
     */
    public LinkEventPersonPersonFunctionDao(ConnectionSource connectionSource, DatabaseTableConfig<LinkEventPersonPersonFunction> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

}
