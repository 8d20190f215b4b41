/*
 * Data-access class for PersonFunction rows, named in its @DatabaseTable annotation. It forwards
 * the connection source and table config unchanged.
 */
package de.elmenex.messeapp.core.ormlite.person;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import de.elmenex.module.android.database.AbstractTableDao;

import java.sql.SQLException;

public class PersonFunctionDao extends AbstractTableDao<PersonFunction> {
	public PersonFunctionDao(ConnectionSource connectionSource, DatabaseTableConfig<PersonFunction> tableConfig) throws SQLException {
		super(connectionSource, tableConfig);
	}
}
