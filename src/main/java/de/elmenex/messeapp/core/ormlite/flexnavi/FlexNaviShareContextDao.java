/*
 * Typed DAO for FlexNaviShareContext, the type FlexNaviItem links to through shareContextId; it
 * declares no methods of its own.
 */
package de.elmenex.messeapp.core.ormlite.flexnavi;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import de.elmenex.module.android.database.AbstractTableDao;

import java.sql.SQLException;

public class FlexNaviShareContextDao extends AbstractTableDao<FlexNaviShareContext> {

	/**
	 * FlexNaviShareContextDao constructor
	 */
	public FlexNaviShareContextDao(final ConnectionSource connectionSource, final DatabaseTableConfig<FlexNaviShareContext> tableConfig) throws SQLException {
		// Hands its arguments to AbstractTableDao unchanged; a failure there surfaces as
		// SQLException.
		super(connectionSource, tableConfig);
	}

}
