/*
 * Data access object for Sponsor rows, built from a connection source and a table config and
 * relying entirely on AbstractTableDao.
 */
package de.elmenex.messeapp.core.ormlite.sponsor;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import de.elmenex.module.android.database.AbstractTableDao;

import java.sql.SQLException;

public class SponsorDao extends AbstractTableDao<Sponsor> {

	public SponsorDao(ConnectionSource connectionSource, DatabaseTableConfig<Sponsor> tableConfig) throws SQLException {
		super(connectionSource, tableConfig);
	}

}
