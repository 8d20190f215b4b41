package de.elmenex.module.android.data.usercontent;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import de.elmenex.module.android.database.AbstractTableDao;
import de.elmenex.module.android.database.TableEntity;

import java.sql.SQLException;

/**
 * Abstract Dao for user content.
 * 
 * @param <T>
 *            sub type of {@link AbstractUserContent}
 */
public abstract class AbstractUserContentDao<T extends AbstractUserContent<? extends TableEntity>> extends
    AbstractTableDao<T> {

  /**
   * @param connectionSource
   *          instance of {@link ConnectionSource}
   * @param tableConfig
   *          instance of {@link DatabaseTableConfig}
   * @throws SQLException
   *           if the DAO could not be created
   */
  public AbstractUserContentDao(ConnectionSource connectionSource, DatabaseTableConfig<T> tableConfig)
      throws SQLException {
    // Adds nothing to the table DAO; the subclass only narrows the entity type to user content.
    // Any failure while creating the DAO surfaces here as SQLException.
    super(connectionSource, tableConfig);
  }

}
