/*
 * Data-access class for Person rows. It passes the ORMLite connection source and table config
 * straight to AbstractTableDao, with no added behavior.
 */
package de.elmenex.messeapp.core.ormlite.person;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import de.elmenex.module.android.database.AbstractTableDao;

import java.sql.SQLException;

public class PersonDao extends AbstractTableDao<Person> {
	public PersonDao(ConnectionSource connectionSource, DatabaseTableConfig<Person> tableConfig) throws SQLException {
		super(connectionSource, tableConfig);
	}
}
