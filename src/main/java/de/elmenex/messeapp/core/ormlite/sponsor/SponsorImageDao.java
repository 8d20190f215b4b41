/*
 * Data access object for SponsorImage rows, named as daoClass on that entity; it passes its
 * connection source and table config to AbstractTableDao.
 */
package de.elmenex.messeapp.core.ormlite.sponsor;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import de.elmenex.module.android.database.AbstractTableDao;

import java.sql.SQLException;

public class SponsorImageDao extends AbstractTableDao<SponsorImage> {

	public SponsorImageDao(ConnectionSource connectionSource, DatabaseTableConfig<SponsorImage> tableConfig) throws SQLException {
		super(connectionSource, tableConfig);
	}

}
