/*
 * Gives Exhibitor its own DAO type; it adds no methods and only hands the connection source and
 * table config to AbstractTableDao.
 */
package de.elmenex.messeapp.core.ormlite.exhibitor;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import de.elmenex.module.android.database.AbstractTableDao;

import java.sql.SQLException;

/**
 * (none)
 */
public class ExhibitorDao extends AbstractTableDao<Exhibitor> {

	public ExhibitorDao(ConnectionSource connectionSource, DatabaseTableConfig<Exhibitor> tableConfig) throws SQLException {
		super(connectionSource, tableConfig);
	}

}
