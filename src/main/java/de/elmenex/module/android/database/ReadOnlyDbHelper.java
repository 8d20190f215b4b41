/*
 * Wraps an ORMLite DAO for one entity class to read by id, list, run raw SQL, iterate, count and
 * refresh. Each of these degrades to null, an empty result or zero plus a log entry when the DAO
 * is missing or a query fails. helper and entityClass must be set before initDao; until it
 * succeeds, the initialized flag keeps every accessor on its default. Builder-based queries pass
 * through applyTopicFilter, which reads the shared static AppConfig.topic. close drops all
 * references, after which every accessor returns its default again.
 */
package de.elmenex.module.android.database;

import android.util.Log;

import com.j256.ormlite.android.AndroidDatabaseResults;
import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.Where;

import de.elmenex.module.android.util.StringUtils;
import de.elmenex.module.android.database.config.AppConfig;
import de.elmenex.module.android.database.query.WhereQueryBuilder;
import de.elmenex.module.android.database.query.WhereSource;

import java.io.Closeable;
import java.sql.SQLException;
import java.util.Collections;
import java.util.List;

public class ReadOnlyDbHelper<T extends TableEntity> implements Closeable {
	protected static final String TAG = "DbHelper";
	protected DatabaseHelper helper;
	protected Class<T> entityClass;

	protected Dao<T, String> dao;

	protected boolean initialized = false;

	ReadOnlyDbHelper() {
	}

	/**
	 * Any exception from getDao leaves initialized false.
	 */
	protected void initDao() {
		try {
			dao = helper.getDao(entityClass);
			initialized = true;
		} catch (Exception e) {
			Log.e(TAG, "failed to initialize DbHelper", e);

			initialized = false;
		}
	}

	public WhereQueryBuilder<T> getRegistration() {
		// The DAO's query builder is cast to WhereQueryBuilder; null when not initialized.
		return initialized ? (WhereQueryBuilder) dao.queryBuilder() : null;
	}

	// returns null, if not found
	public T getById(String id, String... selection) {
		T entity = null;
		if (initialized) {
			try {
				WhereQueryBuilder<T> queryBuilder = getRegistration();

				// Null or empty selection fetches all columns.
				if ((selection != null) && (selection.length > 0)) {
					queryBuilder.selectColumns(selection);
				}

				// getById does not call applyTopicFilter; the topic only enters through prefixId,
				// so topic "news" and id "7" look up "news##7".
				queryBuilder.newWhere().eq("id", prefixId(id));

				entity = queryBuilder.queryForFirst();

			} catch (SQLException e) {
				Log.e(TAG, "failed to get object for id " + id, e);
			}
		}

		return entity;
	}

	public List<T> getAll(String... selection) {
		// This immutable empty list is returned when not initialized.
		List<T> entities = Collections.emptyList();
		if (initialized) {
			WhereQueryBuilder<T> queryBuilder = getRegistration();

			if ((selection != null) && (selection.length > 0)) {
				queryBuilder.selectColumns(selection);
			}

			entities = query(queryBuilder);
		}

		return entities;
	}

	public List<T> query(WhereQueryBuilder<T> queryBuilder) {
		List<T> entities = Collections.emptyList();
		if (initialized) {
			try {
				// The filter is added to the caller's builder itself, so reusing that builder
				// keeps the topic condition.
				applyTopicFilter(queryBuilder);

				entities = dao.query(queryBuilder.prepare());
			} catch (SQLException e) {
				Log.e(TAG, "failed to execute query", e);
			}
		}

		return entities;
	}

	public GenericRawResults<String[]> rawQuery(String query,
			String... arguments) {
		// Raw SQL is run without any topic filter; the empty results stand in when not initialized
		// or failing.
		GenericRawResults<String[]> results = new EmptyRawResults<String[]>();

		if (initialized) {
			try {

				results = dao.queryRaw(query, arguments);
			} catch (SQLException e) {
				Log.e(TAG, "failed to execute query", e);
			}
		}

		return results;
	}

	public CloseableIterator<T> iterator(WhereQueryBuilder<T> queryBuilder) {
		CloseableIterator<T> iterator = new EmptyIterator<T>();

		if (initialized) {
			try {
				applyTopicFilter(queryBuilder);

				iterator = queryBuilder.iterator();
			} catch (SQLException e) {
				Log.e(TAG, "failed to execute query", e);
			}
		}

		return iterator;
	}

	public long count(WhereQueryBuilder<T> queryBuilder) {
		long count = 0;
		if (initialized) {
			try {
				applyTopicFilter(queryBuilder);

				// Counts rows by opening an iterator and asking the Android cursor for its row
				// count. This relies on the raw results being AndroidDatabaseResults, and the
				// iterator is closed afterwards.
				CloseableIterator<T> iterator = queryBuilder.iterator();
				AndroidDatabaseResults results = (AndroidDatabaseResults) iterator
						.getRawResults();
				count = results.getRawCursor().getCount();

				iterator.closeQuietly();
			} catch (SQLException e) {
				Log.e(TAG, "failed to execute count", e);
			}
		}

		return count;
	}

	public void refresh(T entity) {
		if (initialized) {
			try {
				dao.refresh(entity);
			} catch (SQLException e) {
				Log.e(TAG, "feresh failed", e);
			}
		}
	}

	public String setPageId(String columnName) {
		String id = null;

		try {
			// A throwaway instance is built with the no-argument constructor only to read its
			// table name. Both names are wrapped with backticks and joined by a dot; on failure
			// null is returned.
			T entity = entityClass.newInstance();
			String tableName = StringUtils.surroundWith(
					entity.getTableName(), '`');
			columnName = StringUtils.surroundWith(columnName, '`');

			id = tableName + "." + columnName;
		} catch (Exception e) {
			Log.e(TAG, "failed to get table name for class "
					+ entityClass.getSimpleName(), e);
		}

		return id;
	}

	@Override
	public void close() {
		// Only references are dropped; the DatabaseHelper itself is not closed here.
		initialized = false;

		helper = null;
		entityClass = null;

		dao = null;
	}

	protected void applyTopicFilter(WhereSource<T> queryBuilder)
			throws SQLException {
		String topic = AppConfig.topic;
		// A null topic disables filtering entirely.
		if (topic != null) {
			Where<T, String> where = queryBuilder.getWhere();

			// if "where" object does not exist yet, create one
			if (!queryBuilder.hasWhere()) {
				// With no valid where yet, the topic equality becomes the whole condition.
				queryBuilder.newWhere().eq("topic", topic);
			} else {
				// if the statement does not already contain an topic filter, we
				// add one
				if (!where.getStatement().contains("topic")) {
					where.and().eq("topic", topic);
				}
			}
		}
	}

	protected String prefixId(String id) {
		String topic = AppConfig.topic;
		
		if (topic != null) {
			String prefixedTopic = topic + "##";			
			
			// An id that already carries the prefix is left as is, so prefixing twice has no
			// effect.
			if (!id.startsWith(prefixedTopic)) {
				id = prefixedTopic + id;
			}
		}

		return id;
	}

	/**
	 * The filter is applied first so the SQL matches what query would run; the builder keeps the
	 * added condition.
	 */
	public String toSql(WhereQueryBuilder<T> queryBuilder) throws SQLException {
		applyTopicFilter(queryBuilder);

		return queryBuilder.prepareStatementString();
	}
}
