/*
 * Provides the DAO class named in LinkPersonMatchCategory's table annotation. It forwards the
 * connection source and table config to AbstractTableDao unchanged and declares SQLException.
 */
package de.elmenex.messeapp.core.ormlite.linktable;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import de.elmenex.module.android.database.AbstractTableDao;

import java.sql.SQLException;

public class LinkPersonMatchCategoryDao extends AbstractTableDao<LinkPersonMatchCategory> {

	public LinkPersonMatchCategoryDao(final ConnectionSource connectionSource,
			final DatabaseTableConfig<LinkPersonMatchCategory> tableConfig) throws SQLException {
		super(connectionSource, tableConfig);
	}
}
