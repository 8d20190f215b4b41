/*
 * DAO for LinkExhibitorNewsEntry rows, named as daoClass on that table. It has no behaviour beyond
 * AbstractTableDao.
 */
package de.elmenex.messeapp.core.ormlite.linktable;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import de.elmenex.module.android.database.AbstractTableDao;

import java.sql.SQLException;

public class LinkExhibitorNewsEntryDao extends AbstractTableDao<LinkExhibitorNewsEntry> {

    /**
     * Forwards the connection source and table config unchanged to the base constructor, which may
     * throw SQLException.
     */
    public LinkExhibitorNewsEntryDao(ConnectionSource connectionSource, DatabaseTableConfig<LinkExhibitorNewsEntry> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

}
