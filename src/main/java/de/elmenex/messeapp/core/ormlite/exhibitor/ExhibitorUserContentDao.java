/*
 * Typed DAO for ExhibitorUserContent rows; it adds no queries of its own, so all of its behaviour
 * comes from AbstractUserContentDao.
 */
package de.elmenex.messeapp.core.ormlite.exhibitor;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import de.elmenex.module.android.data.usercontent.AbstractUserContentDao;

import java.sql.SQLException;

public class ExhibitorUserContentDao extends AbstractUserContentDao<ExhibitorUserContent> {
    /**
     * ExhibitorUserContentDao constructor
     */
    public ExhibitorUserContentDao(ConnectionSource connectionSource, DatabaseTableConfig<ExhibitorUserContent> tableConfig) throws SQLException {
        // Hands both arguments to the base class unchanged; any SQLException raised there
        // propagates to the caller.
        super(connectionSource, tableConfig);
    }

}
