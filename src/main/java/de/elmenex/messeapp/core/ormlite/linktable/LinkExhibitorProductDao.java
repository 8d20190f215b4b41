/*
 * DAO for LinkExhibitorProduct rows, named as daoClass on that table. It adds nothing to
 * AbstractTableDao.
 */
package de.elmenex.messeapp.core.ormlite.linktable;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import de.elmenex.module.android.database.AbstractTableDao;

import java.sql.SQLException;

public class LinkExhibitorProductDao extends AbstractTableDao<LinkExhibitorProduct> {

    /**
     * Forwards both arguments unchanged, so any SQLException comes from the base constructor.
     */
    public LinkExhibitorProductDao(ConnectionSource connectionSource, DatabaseTableConfig<LinkExhibitorProduct> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

}
