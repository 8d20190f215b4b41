/*
 * DAO for SubeventUserContent, named in that entity's daoClass; its constructor forwards the
 * connection source and table config to AbstractUserContentDao and adds nothing else.
 */
package de.elmenex.messeapp.core.ormlite.event;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import de.elmenex.module.android.data.usercontent.AbstractUserContentDao;

import java.sql.SQLException;

public class SubeventUserContentDao extends AbstractUserContentDao<SubeventUserContent> {

    public SubeventUserContentDao(ConnectionSource connectionSource, DatabaseTableConfig<SubeventUserContent> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

}
