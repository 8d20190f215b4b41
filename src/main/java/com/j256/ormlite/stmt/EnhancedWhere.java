package com.j256.ormlite.stmt;

import com.j256.ormlite.db.DatabaseType;
import com.j256.ormlite.table.TableInfo;

import java.sql.SQLException;
import java.util.List;

/**
 * Where clause that can tell whether it is complete and can be joined to another clause with AND.
 * It lives in ORMLite's package because the constructor and appendSql of Where are
 * package-private.
 */
public class EnhancedWhere<T> extends Where<T, String> {
	private EnhancedWhere<T> andWhere;

	public EnhancedWhere(TableInfo<T, String> tableInfo, StatementBuilder<T, String> statementBuilder,
			DatabaseType databaseType) {
		super(tableInfo, statementBuilder, databaseType);
	}

	/**
	 * True when the clauses form exactly one finished condition, i.e. when it can be written as
	 * SQL. An empty where or one waiting for the right side of an and/or is not valid.
	 */
	public boolean isValid() {
		try {
			getStatement();
			return true;
		} catch (IllegalStateException e) {
			return false;
		} catch (SQLException e) {
			return false;
		}
	}

	/**
	 * Ands the other where to this one when the statement is written: "(this AND other)".
	 */
	public EnhancedWhere<T> mergeAnd(EnhancedWhere<T> other) {
		andWhere = other;
		return this;
	}

	@Override
	void appendSql(String tableName, StringBuilder sb, List<ArgumentHolder> columnArgList) throws SQLException {
		if (andWhere == null) {
			super.appendSql(tableName, sb, columnArgList);
			return;
		}
		sb.append('(');
		super.appendSql(tableName, sb, columnArgList);
		sb.append("AND ");
		andWhere.appendSql(tableName, sb, columnArgList);
		sb.append(") ");
	}
}
