/*
 * Provides the DAO for Settings rows, declared through the daoClass attribute of Settings. Its
 * only override passes the id through CoreUtils.addAppPrefix before the lookup.
 */
package de.elmenex.messeapp.core.ormlite;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import de.elmenex.messeapp.core.tools.CoreUtils;
import de.elmenex.module.android.database.AbstractTableDao;

import java.sql.SQLException;

public class SettingsDao extends AbstractTableDao<Settings> {

  public SettingsDao(ConnectionSource connectionSource,
      DatabaseTableConfig<Settings> tableConfig) throws SQLException {
    super(connectionSource, tableConfig);
  }

  @Override
  public Settings queryForId(String id) throws SQLException {
    // Callers pass the unprefixed id, such as a SettingName string. Only queryForId applies this
    // step in this class.
    id = CoreUtils.addAppPrefix(id);
    return super.queryForId(id);
  }
}
