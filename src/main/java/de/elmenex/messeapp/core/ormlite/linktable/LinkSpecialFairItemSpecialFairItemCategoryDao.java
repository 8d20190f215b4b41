/*
 * Provides the DAO class named in LinkSpecialFairItemSpecialFairItemCategory's table annotation.
 * It forwards the connection source and table config to AbstractTableDao, which may throw
 * SQLException.
 */
package de.elmenex.messeapp.core.ormlite.linktable;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import de.elmenex.module.android.database.AbstractTableDao;

import java.sql.SQLException;

public class LinkSpecialFairItemSpecialFairItemCategoryDao extends AbstractTableDao<LinkSpecialFairItemSpecialFairItemCategory> {

	public LinkSpecialFairItemSpecialFairItemCategoryDao(final ConnectionSource connectionSource,
			final DatabaseTableConfig<LinkSpecialFairItemSpecialFairItemCategory> tableConfig) throws SQLException {
		super(connectionSource, tableConfig);
	}
}
