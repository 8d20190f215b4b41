/*
 * Data access object for MatchUserProfile rows; it passes its connection source and table config
 * to AbstractTableDao without adding queries.
 */
package de.elmenex.messeapp.core.ormlite.userprofile;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import de.elmenex.module.android.database.AbstractTableDao;

import java.sql.SQLException;

public class MatchUserProfileDao extends AbstractTableDao<MatchUserProfile> {

	public MatchUserProfileDao(ConnectionSource connectionSource, DatabaseTableConfig<MatchUserProfile> tableConfig) throws SQLException {
		super(connectionSource, tableConfig);
	}

}
