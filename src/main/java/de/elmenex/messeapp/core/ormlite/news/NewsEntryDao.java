/*
 * Data-access class for NewsEntry rows, built from an ORMLite connection source and table config
 * that it hands straight to AbstractTableDao.
 */
package de.elmenex.messeapp.core.ormlite.news;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import de.elmenex.module.android.database.AbstractTableDao;

import java.sql.SQLException;

public class NewsEntryDao extends AbstractTableDao<NewsEntry> {
	public NewsEntryDao(ConnectionSource connectionSource, DatabaseTableConfig<NewsEntry> tableConfig) throws SQLException {
		super(connectionSource, tableConfig);
	}
}
