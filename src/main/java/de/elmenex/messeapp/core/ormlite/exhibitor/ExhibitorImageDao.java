/*
 * Gives ExhibitorImage its own DAO type; it adds no methods and only hands the connection source
 * and table config to AbstractTableDao.
 */
package de.elmenex.messeapp.core.ormlite.exhibitor;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import de.elmenex.module.android.database.AbstractTableDao;

import java.sql.SQLException;

public class ExhibitorImageDao extends AbstractTableDao<ExhibitorImage> {

	public ExhibitorImageDao(ConnectionSource connectionSource, DatabaseTableConfig<ExhibitorImage> tableConfig) throws SQLException {
		super(connectionSource, tableConfig);
	}

}
