/*
 * Provides the DAO class named in LinkFlexNaviItems' table annotation. It forwards the connection
 * source and table config unchanged to AbstractTableDao and declares SQLException.
 */
package de.elmenex.messeapp.core.ormlite.linktable;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import de.elmenex.module.android.database.AbstractTableDao;

import java.sql.SQLException;

public class LinkFlexNaviItemsDao extends AbstractTableDao<LinkFlexNaviItems> {

	public LinkFlexNaviItemsDao(final ConnectionSource connectionSource,
			final DatabaseTableConfig<LinkFlexNaviItems> tableConfig) throws SQLException {
		super(connectionSource, tableConfig);
	}
}
