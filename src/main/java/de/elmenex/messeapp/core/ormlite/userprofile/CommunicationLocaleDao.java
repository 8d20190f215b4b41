/*
 * Data access object for CommunicationLocale rows, referenced as daoClass by that entity; it adds
 * nothing beyond what AbstractTableDao provides for the connection source and table config.
 */
package de.elmenex.messeapp.core.ormlite.userprofile;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import de.elmenex.module.android.database.AbstractTableDao;

import java.sql.SQLException;

public class CommunicationLocaleDao extends AbstractTableDao<CommunicationLocale> {

	public CommunicationLocaleDao(ConnectionSource connectionSource, DatabaseTableConfig<CommunicationLocale> tableConfig) throws SQLException {
		super(connectionSource, tableConfig);
	}

}
