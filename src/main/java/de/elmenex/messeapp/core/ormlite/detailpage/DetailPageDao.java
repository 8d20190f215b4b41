/*
 * Data access object for DetailPage rows, named as daoClass in DetailPage's table annotation;
 * ORMLite builds it through this constructor, which only passes both arguments to AbstractTableDao
 * unchanged.
 */
package de.elmenex.messeapp.core.ormlite.detailpage;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import de.elmenex.module.android.database.AbstractTableDao;

import java.sql.SQLException;

/**
 * DetailPageDao is the Data Access Object for Detail Pages.
 */
public class DetailPageDao extends AbstractTableDao<DetailPage> {

    public DetailPageDao(final ConnectionSource connectionSource,
            final DatabaseTableConfig<DetailPage> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

}
