/*
 * Data access object for SpecialFairItem rows, built on the shared AbstractTableDao from a
 * connection source and a table config; it adds no queries of its own.
 */
package de.elmenex.messeapp.core.ormlite.sfi;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import de.elmenex.module.android.database.AbstractTableDao;

import java.sql.SQLException;

public class SpecialFairItemDao extends AbstractTableDao<SpecialFairItem> {

	public SpecialFairItemDao(ConnectionSource connectionSource, DatabaseTableConfig<SpecialFairItem> tableConfig) throws SQLException {
		super(connectionSource, tableConfig);
	}

}
