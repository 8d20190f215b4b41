/*
 * Data-access class for RssNewsEntry rows, named in that entity's @DatabaseTable annotation. It
 * only forwards the connection source and table config.
 */
package de.elmenex.messeapp.core.ormlite.news;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import de.elmenex.module.android.database.AbstractTableDao;

import java.sql.SQLException;

public class RssNewsEntryDao extends AbstractTableDao<RssNewsEntry> {
	public RssNewsEntryDao(ConnectionSource connectionSource, DatabaseTableConfig<RssNewsEntry> tableConfig) throws SQLException {
		super(connectionSource, tableConfig);
	}
}
