package de.elmenex.messeapp.core.ormlite.detailpage;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import de.elmenex.module.android.database.AbstractTableDao;

import java.sql.SQLException;

/**
 * SectionPartDao is the Data Access Object for detail page section parts.
 */
public class SectionPartDao extends AbstractTableDao<SectionPart> {

    /**
     * ORMLite calls this constructor through the daoClass named on SectionPart's table annotation.
     */
    public SectionPartDao(final ConnectionSource connectionSource,
            final DatabaseTableConfig<SectionPart> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

}
