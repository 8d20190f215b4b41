/*
 * Data access object for SpecialFairItemUserContent rows, named as daoClass in that entity's table
 * annotation; it passes its connection source and table config straight to AbstractUserContentDao.
 */
package de.elmenex.messeapp.core.ormlite.sfi;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import de.elmenex.module.android.data.usercontent.AbstractUserContentDao;

import java.sql.SQLException;

public class SpecialFairItemUserContentDao extends AbstractUserContentDao<SpecialFairItemUserContent> {

	public SpecialFairItemUserContentDao(ConnectionSource connectionSource, DatabaseTableConfig<SpecialFairItemUserContent> tableConfig) throws SQLException {
		super(connectionSource, tableConfig);
	}

}
