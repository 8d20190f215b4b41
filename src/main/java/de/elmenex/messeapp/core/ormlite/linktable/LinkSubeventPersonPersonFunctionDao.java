/*
 * Provides the DAO class named in LinkSubeventPersonPersonFunction's table annotation. It forwards
 * the connection source and table config to AbstractTableDao and declares SQLException.
 */
package de.elmenex.messeapp.core.ormlite.linktable;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import de.elmenex.module.android.database.AbstractTableDao;

import java.sql.SQLException;

public class LinkSubeventPersonPersonFunctionDao extends AbstractTableDao<LinkSubeventPersonPersonFunction> {

	public LinkSubeventPersonPersonFunctionDao(final ConnectionSource connectionSource,
			final DatabaseTableConfig<LinkSubeventPersonPersonFunction> tableConfig) throws SQLException {
		super(connectionSource, tableConfig);
	}
}
