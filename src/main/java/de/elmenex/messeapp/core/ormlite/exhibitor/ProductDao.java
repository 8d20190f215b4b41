/*
 * DAO class that Product's daoClass attribute names; it inherits all behaviour from
 * AbstractTableDao and adds nothing.
 */
package de.elmenex.messeapp.core.ormlite.exhibitor;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import de.elmenex.module.android.database.AbstractTableDao;

import java.sql.SQLException;

public class ProductDao extends AbstractTableDao<Product> {

	/**
	 * ProductDao constructor
	 */
	public ProductDao(final ConnectionSource connectionSource, final DatabaseTableConfig<Product> tableConfig) throws SQLException {
		// Passes its arguments straight to AbstractTableDao.
		super(connectionSource, tableConfig);
	}

}
