/*
 * Writable table helper that syncs imported entities with the database for one data source. After
 * initDao it keeps a cache of stored id, checksum and bitmask per row, plus a set of ids already
 * seen. save and insertIfAbsent consume cache entries and then update, skip or insert, so after an
 * import the cache holds only rows that were not delivered again. clear or clearExcept then delete
 * those rows or detach them from this source. Helpers of one entity class stay consistent through
 * insert, delete and clear events on the default EventBus.
 */
package de.elmenex.module.android.database;

import android.util.Log;

import com.j256.ormlite.field.DatabaseField;

import de.elmenex.module.android.database.config.AppConfig;
import de.elmenex.module.android.database.event.RowInsertedEvent;
import de.elmenex.module.android.database.event.RowsDeletedEvent;
import de.elmenex.module.android.database.event.TableClearedEvent;
import de.elmenex.module.android.database.query.WhereDeleteBuilder;
import de.elmenex.module.android.database.query.WhereQueryBuilder;
import de.elmenex.module.android.database.query.WhereUpdateBuilder;
import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class DbHelper<T extends TableEntity> extends ReadOnlyDbHelper<T> {
    private static final String LOGTAG = "DbHelper";

    /**
     * This source is added to every saved entity and removed from shared rows in clearExcept; the
     * builder sets it before initDao runs.
     */
    DataSource dataSource;
    /**
     * Keyed by the full id, topic prefix included; an entry is removed as soon as that id is
     * saved.
     */
    private Map<String, T> entityCache;
    /**
     * Ids present in the table but absent from the cache, for which a save must update rather than
     * insert.
     */
    private Set<String> touchedIds;
    /**
     * Column names whose stored values survive an update; when null or empty, every column is
     * overwritten.
     */
    private Set<String> retainedColumns;

    DbHelper() {
        super();
    }

    @Override
    protected void initDao() {
        super.initDao();
        if (initialized) {
            try {
                // Created before loadCache because loadCache adds the ids of rows from other
                // sources to this set.
                touchedIds = Collections.synchronizedSet(new HashSet<String>());
                entityCache = Collections.synchronizedMap(loadCache());
                initialized = true;
                // Registering makes this instance receive the RowInsertedEvent, RowsDeletedEvent and TableClearedEvent
                // events posted by any helper.
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this);
                }
            } catch (SQLException e) {
                Log.e(LOGTAG, "failed to initialize DbHelper", e);
                initialized = false;
            }
        }
    }

    /**
     * Loads only the id, checksum and bitmask columns. Rows of other topics, or rows lacking this
     * data source, are left out; ids of the latter are recorded as touched so a save updates them.
     * An empty table yields an empty map.
     */
    private Map<String, T> loadCache() throws SQLException {
        Set<String> columnSet = new HashSet<String>();
        columnSet.add(TableEntity.ID_FIELD_NAME);
        columnSet.add(TableEntity.CHECKSUM_FIELD_NAME);
        columnSet.add(TableEntity.DATA_SOURCE_BITMASK_FIELD_NAME);
        List<T> entityList;
        WhereQueryBuilder<T> queryBuilder = getRegistration();
        queryBuilder.selectColumns(columnSet);
        if (AppConfig.topic != null) {
            queryBuilder.newWhere().eq(TableEntity.TOPIC_FIELD_NAME, AppConfig.topic);
        }
        entityList = queryBuilder.query();
        Map<String, T> cache = new HashMap<String, T>();
        for (T entity : entityList) {
            // Example: with dataSource NEWS, a row with bitmask 1 (WEBSERVICE only) is not cached,
            // so clear never deletes it, but its id is touched and a NEWS save updates it.
            if (!entity.getDataSources().contains(dataSource)) {
                touchedIds.add(entity.getId());
                continue;
            }
            cache.put(entity.getId(), entity);
        }
        return cache;
    }

    public WhereUpdateBuilder<T> updateBuilder() {
        return (WhereUpdateBuilder<T>) dao.updateBuilder();
    }

    public WhereDeleteBuilder<T> deleteBuilder() {
        return (WhereDeleteBuilder<T>) dao.deleteBuilder();
    }

    public DbHelper<T> retainColumns(String... columns) {
        retainedColumns = new HashSet<String>(Arrays.asList(columns));
        return this;
    }

    /**
     * Inserts unknown ids; updates a known id when its checksum differs or when its stored
     * checksum is not cached.
     */
    public void save(T tableEntity) {
        upsert(tableEntity, true);
    }

    /**
     * Inserts unknown ids only; a known id is left as stored but is still marked touched.
     */
    public void insertIfAbsent(T tableEntity) {
        upsert(tableEntity, false);
    }

    public void remove(T tableEntity) {
        removeById(tableEntity.getId());
    }

    public void removeById(String id) {
        deleteIds(Collections.singleton(prefixId(id)));
    }


    public void clear() {
        clearExcept(null);
    }

    /**
     * Ids saved in this run are no longer cached, so only ids not delivered again are processed
     * here. Removing exceptionIds from the key-set view also drops those entries from the cache
     * itself.
     */
    public void clearExcept(Set<String> exceptionIds) {
        Set<String> ids = entityCache.keySet();
        Set<String> staticDataToRemove = new HashSet<String>();
        if (exceptionIds != null) {
            ids.removeAll(exceptionIds);
        }
        for (String id : ids) {
            T entity = entityCache.get(id);
            // A row shared with other sources is reloaded in full, loses only this source and gets
            // a new checksum, so it stays for the others. A row with a single source is deleted
            // instead.
            if (entity.getDataSources().size() > 1) {
                try {
                    entity = dao.queryForId(id);
                } catch (SQLException e) {
                    Log.e(LOGTAG, "unable to load data!", e);
                    continue;
                }
                if (entity == null) {
                    continue;
                }
                entity.removeDataSource(dataSource);
                entity.updateChecksum();
                update(entity);
            } else {
                staticDataToRemove.add(id);
            }
        }
        deleteIds(staticDataToRemove);
        entityCache.clear();
        // Forces the next write to run initDao again and reload the cache from the table.
        initialized = false;
    }

    public void clearTable() {
        try {
            WhereDeleteBuilder<T> deleteBuilder = deleteBuilder();
            applyTopicFilter(deleteBuilder);
            dao.delete(deleteBuilder.prepare());
            // Every registered helper of this entity class reacts to this event by clearing its
            // cache and touched ids.
            EventBus.getDefault().post(new TableClearedEvent(entityClass));
        } catch (SQLException e) {
            Log.e(LOGTAG, "failed to clear table", e);
        }
    }

    @Override
    public void close() {
        super.close();
        // Unregistering first stops any event handler from touching the sets after they are nulled
        // below.
        EventBus.getDefault().unregister(this);
        dataSource = null;
        entityCache = null;
        touchedIds = null;
        retainedColumns = null;
    }

    /**
     * This also receives the helper's own inserts, so a later save of an id inserted once updates
     * that row instead of inserting it again.
     */
    public void onEvent(RowInsertedEvent event) {
        if (event.getType() == entityClass) {
            touchedIds.add(event.getId());
        }
    }

    /**
     * Forgetting a deleted id makes a later save of it insert a fresh row.
     */
    public void onEvent(RowsDeletedEvent event) {
        if (event.getType() == entityClass) {
            for (String id : event.getIds()) {
                touchedIds.remove(id);
                entityCache.remove(id);
            }
        }
    }

    public void onEvent(TableClearedEvent event) {
        if (event.getType() == entityClass) {
            entityCache.clear();
            touchedIds.clear();
        }
    }

    /**
     * updateChecksum forces a fresh hash of the incoming values, so a lazily cached checksum
     * cannot go stale before it is compared.
     */
    private void upsert(T tableEntity, boolean updateExisting) {
        if (!initialized) {
            initDao();
        }
        if (!initialized) {
            return;
        }

        tableEntity.addDataSource(dataSource);
        tableEntity.setTopic(AppConfig.topic);
        tableEntity.updateChecksum();
        // Removing instead of reading marks the id as seen for this run. A second save of the same
        // id finds it only in touchedIds and is written with no checksum comparison.
        T tempEntity = entityCache.remove(tableEntity.getId());

        // Example: an id cached with an equal checksum is not written but is touched. An id that
        // is neither cached nor touched is inserted, and the insert event then touches it.
        if (tempEntity != null || touchedIds.contains(tableEntity.getId())) {
            if (updateExisting) {
                try {
                    updateIfChanged(tableEntity, tempEntity);
                } catch (SQLException e) {
                    Log.e(LOGTAG, "unable to update data", e);
                }
            }
            touchedIds.add(tableEntity.getId());
        } else {
            insert(tableEntity);
        }
    }

    private void updateIfChanged(T dataObject, T cacheObject) throws SQLException {
        String checksum = dataObject.getChecksum();

        // A null cacheObject means the id was only touched, so its stored checksum is unknown and
        // the row is always written.
        if (cacheObject == null || !cacheObject.getChecksum().equals(checksum)) {
            //copy retained columns from database
            if (retainedColumns != null && retainedColumns.size() > 0) {
                // Retained values are copied onto the incoming object after its checksum was
                // computed, so the stored checksum still reflects the imported values.
                T dbObject = dao.queryForId(dataObject.getId());
                if (dbObject != null) {
                    retainFields(dbObject, dataObject);
                }
            }
            update(dataObject);
        } else if (Log.isLoggable(LOGTAG, Log.VERBOSE)) {
            Log.v(
                    LOGTAG,
                    "no update because of identical checksums in " + dataObject.getClass()
                                                                               .getSimpleName() + " objects."
            );
        }
    }

    private void retainFields(T from, T to) {
        Set<Field> fields = new HashSet<Field>();
        for (Field field : from.getAllFields()) {
            if (field.isAnnotationPresent(DatabaseField.class)) {
                // DatabaseField.columnName defaults to an empty string, so a field without an
                // explicit column name never matches a retained column.
                String columnName = field.getAnnotation(DatabaseField.class).columnName();
                if (retainedColumns.contains(columnName)) {
                    fields.add(field);
                }
            }
        }

        for (Field field : fields) {
            try {
                field.setAccessible(true);
                Object fromValue = field.get(from);
                field.set(to, fromValue);
            } catch (Exception e) {
                Log.e(
                        LOGTAG, String.format(Locale.US,
                                              "failed to retain field %s of table %s for id %s",
                                              field.getName(),
                                              from.getTableName(),
                                              from.getIdWithoutTopic()
                        ), e
                );
            }
        }
    }

    private void insert(T t) {
        // If initialization fails, initialized stays false and the write is skipped without
        // throwing; update and deleteIds follow the same pattern.
        if (!initialized) {
            initDao();
        }

        if (!initialized || t == null) {
            return;
        }

        try {
            dao.create(t);
            EventBus.getDefault().post(new RowInsertedEvent(t.getId(), entityClass));
        } catch (SQLException e) {
            Log.e(LOGTAG, "unable to insert data!", e);
        }
    }

    private void update(T t) {
        if (!initialized) {
            initDao();
        }

        if (!initialized || t == null) {
            return;
        }

        try {
            dao.update(t);
        } catch (SQLException e) {
            Log.e(LOGTAG, "unable to update data!", e);
        }
    }

    private void deleteIds(Set<String> ids) {
        if (!initialized) {
            initDao();
        }

        if (!initialized || ids == null || ids.size() == 0) {
            return;
        }

        try {
            dao.deleteIds(ids);
            EventBus.getDefault().post(new RowsDeletedEvent(ids, entityClass));
        } catch (SQLException e) {
            Log.e(LOGTAG, "unable to delete data!", e);
        }
    }
}
