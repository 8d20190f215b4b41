/*
 * Serves as the DAO class named in LinkExhibitorStand's table annotation. It adds no behaviour and
 * forwards the connection source and table config to AbstractTableDao, which may throw
 * SQLException.
 */
package de.elmenex.messeapp.core.ormlite.linktable;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import de.elmenex.module.android.database.AbstractTableDao;

import java.sql.SQLException;

public class LinkExhibitorStandDao extends AbstractTableDao<LinkExhibitorStand> {

    public LinkExhibitorStandDao(final ConnectionSource connectionSource,
            final DatabaseTableConfig<LinkExhibitorStand> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

}
