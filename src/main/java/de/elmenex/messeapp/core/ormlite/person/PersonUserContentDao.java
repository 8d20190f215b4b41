/*
 * Data-access class for PersonUserContent rows. It adds nothing to AbstractUserContentDao beyond
 * passing it the connection source and table config.
 */
package de.elmenex.messeapp.core.ormlite.person;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import de.elmenex.module.android.data.usercontent.AbstractUserContentDao;

import java.sql.SQLException;

public class PersonUserContentDao extends AbstractUserContentDao<PersonUserContent> {
	public PersonUserContentDao(ConnectionSource connectionSource, DatabaseTableConfig<PersonUserContent> tableConfig) throws SQLException {
		super(connectionSource, tableConfig);
	}
}
