/*
 * Data access object for Section rows, named as daoClass in Section's table annotation; ORMLite
 * builds it through this constructor, which only passes both arguments to AbstractTableDao.
 */
package de.elmenex.messeapp.core.ormlite.detailpage;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import de.elmenex.module.android.database.AbstractTableDao;

import java.sql.SQLException;

/**
 * SectionDao is the Data Access Object for detail page sections.
 */
public class SectionDao extends AbstractTableDao<Section> {

    public SectionDao(final ConnectionSource connectionSource,
            final DatabaseTableConfig<Section> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

}
