/*
 * DAO class named by CalendarContext's daoClass attribute; it relies on AbstractTableDao for all
 * operations and declares none of its own.
 */
package de.elmenex.messeapp.core.ormlite.flexnavi;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import de.elmenex.module.android.database.AbstractTableDao;

import java.sql.SQLException;

public class CalendarContextDao extends AbstractTableDao<CalendarContext> {
    /**
     * CalendarContextDao constructor
     */
    public CalendarContextDao(ConnectionSource connectionSource, DatabaseTableConfig<CalendarContext> tableConfig) throws SQLException {
        // Forwards the connection source and table config to the base constructor unchanged.
        super(connectionSource, tableConfig);
    }

}
