/*
 * Extends ORMLite's DeleteBuilder so its where clause is an EnhancedWhere, exposed through
 * WhereSource. newWhere and where() each replace the inherited where field with a fresh
 * EnhancedWhere, dropping any earlier condition. getWhere casts that field, and hasWhere also
 * needs isValid to be true.
 */
package de.elmenex.module.android.database.query;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.db.DatabaseType;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.EnhancedWhere;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.TableInfo;

public class WhereDeleteBuilder<T> extends DeleteBuilder<T, String> implements WhereSource<T> {
	public WhereDeleteBuilder(DatabaseType databaseType, TableInfo<T, String> tableInfo, Dao<T, String> dao) {
		super(databaseType, tableInfo, dao);
	}

	@Override
	public EnhancedWhere<T> newWhere() {
		where = new EnhancedWhere<T>(tableInfo, this, databaseType);
		return (EnhancedWhere<T>) where;
	}

	@Override
	public EnhancedWhere<T> getWhere() {
		return (EnhancedWhere<T>) where;
	}

	@Override
	public boolean hasWhere() {
		return where != null && getWhere().isValid();
	}

    @Override
    public Where where() {
        return newWhere();
    }
}
