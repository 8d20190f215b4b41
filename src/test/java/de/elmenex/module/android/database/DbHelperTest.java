/*
 * Tests the generic DbHelper and ReadOnlyDbHelper against a DatabaseHelper holding only four
 * entity tables. It covers saving with checksums, clearing rows per data source, topic-prefixed
 * ids and merged where clauses. setUp registers DAO table configs for those entities. tearDown
 * closes every helper built, then the database, and clears the DAO cache and the static topic, so
 * nothing carries into the next test. Each store call builds a new writable helper over the same
 * database, and column reads back single values with raw SQL to see what was actually written.
 */
package de.elmenex.module.android.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.stmt.EnhancedWhere;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import de.elmenex.messeapp.core.ormlite.flexnavi.CalendarContext;
import de.elmenex.messeapp.core.ormlite.flexnavi.FlexNaviShareContext;
import de.elmenex.messeapp.core.ormlite.sfi.SpecialFairItem;
import de.elmenex.messeapp.core.ormlite.sfi.SpecialFairItemUserContent;
import de.elmenex.module.android.database.config.AppConfig;
import de.elmenex.module.android.database.query.WhereQueryBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * DbHelper and ReadOnlyDbHelper on the app's entities, in a DatabaseHelper with just the tables used here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbHelperTest {

    /**
     * initDb and setUp both walk this array, so an entity added here gets both a table and a DAO
     * config.
     */
    private static final Class<?>[] TABLES = { CalendarContext.class, FlexNaviShareContext.class,
            SpecialFairItem.class, SpecialFairItemUserContent.class };

    static class ContentDb extends DatabaseHelper {
        ContentDb() {
            super(RuntimeEnvironment.getApplication(), "content.db", 1, OrmLiteResourceIds.ormlite_config);
        }

        @Override
        protected void initDb() {
            for (Class<?> table : TABLES) {
                createTable(table);
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, ConnectionSource source, int from, int to) {
        }
    }

    private ContentDb db;
    /**
     * Every helper built in a test is put here so tearDown can close it.
     */
    private final List<ReadOnlyDbHelper<?>> helpers = new ArrayList<ReadOnlyDbHelper<?>>();

    @Before
    public void setUp() throws Exception {
        // AppConfig.topic is static and one test sets it, so it is reset both before and after
        // each test.
        AppConfig.topic = null;
        db = new ContentDb();
        // What DbConfigUtil writes into ormlite_config for these tables: the project's DAOs are
        // only built from a DatabaseTableConfig.
        List<DatabaseTableConfig<?>> configs = new ArrayList<DatabaseTableConfig<?>>();
        for (Class<?> table : TABLES) {
            configs.add(DatabaseTableConfig.fromClass(db.getConnectionSource(), table));
        }
        DaoManager.addCachedDatabaseConfigs(configs);
    }

    @After
    public void tearDown() {
        for (ReadOnlyDbHelper<?> helper : helpers) {
            helper.close();
        }
        AppConfig.topic = null;
        db.close();
        // Drops the cached configs and DAOs so the next test's new database gets fresh ones.
        DaoManager.clearCache();
    }

    /**
     * Each call builds a new helper, so repeated saves show what is kept in the database rather
     * than in one helper instance.
     */
    private <T extends TableEntity> DbHelper<T> store(Class<T> type, DataSource source) {
        DbHelper<T> helper = DbHelperBuilder.of(type).asDataSourceBuilder()
                .withDataSource(source).withOpenHelper(db).build();
        helpers.add(helper);
        return helper;
    }

    private static FlexNaviShareContext context(String id, String title) {
        FlexNaviShareContext context = new FlexNaviShareContext(id);
        context.setTitle(title);
        return context;
    }

    private String column(String sql) {
        Cursor cursor = db.getReadableDatabase().rawQuery(sql, null);
        try {
            // Returns null when the query has no row. Otherwise it returns the first column of the
            // first row as a string; count(*) comes back as "3", for example.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    @Test
    public void saveSkipsAnUnchangedRowByChecksumAndUpdatesAChangedOne() {
        store(FlexNaviShareContext.class, DataSource.WEBSERVICE).save(context("s1", "Share"));
        // changed behind the helper's back, checksum untouched
        db.getWritableDatabase().execSQL("UPDATE FlexNaviShareContext SET text = 'kept'");

        // The same content matches the stored checksum, so this save leaves the row alone and the
        // manually written text survives.
        store(FlexNaviShareContext.class, DataSource.WEBSERVICE).save(context("s1", "Share"));
        assertEquals("kept", column("SELECT text FROM FlexNaviShareContext WHERE id = 's1'"));

        // A changed title changes the checksum, so the whole row is rewritten from the object,
        // which has no text, and text becomes null.
        store(FlexNaviShareContext.class, DataSource.WEBSERVICE).save(context("s1", "Shared"));
        assertEquals("Shared", column("SELECT title FROM FlexNaviShareContext WHERE id = 's1'"));
        assertNull(column("SELECT text FROM FlexNaviShareContext WHERE id = 's1'"));
    }

    @Test
    public void clearExceptDeletesRowsNotSavedAgainAndKeepsRowsOfOtherSources() {
        DbHelper<FlexNaviShareContext> first = store(FlexNaviShareContext.class, DataSource.WEBSERVICE);
        for (String id : new String[] { "saved", "excepted", "gone", "shared" }) {
            first.save(context(id, id));
        }
        // also delivered by the match service
        db.getWritableDatabase().execSQL("UPDATE FlexNaviShareContext SET dataSourceBitmask = "
                + (DataSource.WEBSERVICE.getBitmask() | DataSource.MATCH.getBitmask()) + " WHERE id = 'shared'");

        DbHelper<FlexNaviShareContext> update = store(FlexNaviShareContext.class, DataSource.WEBSERVICE);
        update.save(context("saved", "saved"));
        // For this helper's source, rows not saved in this run are deleted unless listed, and rows
        // also held by another source lose only this source's bit. Traced: saved stays because it
        // was saved again, excepted stays because it is listed, gone is deleted, and shared stays
        // with only the MATCH bit, leaving three rows.
        update.clearExcept(Collections.singleton("excepted"));

        assertEquals("3", column("SELECT count(*) FROM FlexNaviShareContext WHERE id <> 'gone'"));
        assertEquals("0", column("SELECT count(*) FROM FlexNaviShareContext WHERE id = 'gone'"));
        assertEquals(String.valueOf(DataSource.MATCH.getBitmask()),
                column("SELECT dataSourceBitmask FROM FlexNaviShareContext WHERE id = 'shared'"));
        assertEquals("shared", column("SELECT title FROM FlexNaviShareContext WHERE id = 'shared'"));

        // the helper goes on saving after a clear
        update.save(context("next", "next"));
        assertEquals("next", column("SELECT title FROM FlexNaviShareContext WHERE id = 'next'"));
    }

    @Test
    public void topicPrefixesIdsAndFiltersEveryQuery() throws Exception {
        // Both topics save id 1, and the topic prefix keeps the two rows apart, as fair##1 below
        // shows.
        AppConfig.topic = "other";
        store(FlexNaviShareContext.class, DataSource.WEBSERVICE).save(context("1", "Hall"));
        AppConfig.topic = "fair";
        store(FlexNaviShareContext.class, DataSource.WEBSERVICE).save(context("1", "Hall"));
        store(FlexNaviShareContext.class, DataSource.WEBSERVICE).save(context("2", "Stand"));

        // Built without asDataSourceBuilder, this is a read-only helper. It reads under the
        // current topic fair, so getById takes the bare id and getAll sees two of the three rows.
        ReadOnlyDbHelper<FlexNaviShareContext> reader = DbHelperBuilder.of(FlexNaviShareContext.class).withOpenHelper(db).build();
        helpers.add(reader);
        assertEquals("fair##1", reader.getById("1").getId());
        assertEquals(2, reader.getAll().size());

        WhereQueryBuilder<FlexNaviShareContext> query = reader.getRegistration();
        // The topic filter is applied to built queries too: two rows are titled Hall, but only the
        // fair one comes back.
        query.newWhere().eq(FlexNaviShareContext.TITLE_FIELD_NAME, "Hall");
        List<FlexNaviShareContext> halls = reader.query(query);
        assertEquals(1, halls.size());
        assertEquals("fair", halls.get(0).getTopic());
    }

    @Test
    public void searchMergedWithFilterFindsOnlyRowsMatchingBoth() throws Exception {
        DbHelper<SpecialFairItem> items = store(SpecialFairItem.class, DataSource.WEBSERVICE);
        DbHelper<SpecialFairItemUserContent> contents = store(SpecialFairItemUserContent.class, DataSource.WEBSERVICE);
        String[][] rows = { { "1", "exhibitor", "Airbus" }, { "2", "exhibitor", "Cessna" }, { "3", "hall", "Airship" } };
        for (String[] row : rows) {
            SpecialFairItem item = new SpecialFairItem();
            item.setId(row[0]);
            item.setDomainObjectKind(row[1]);
            item.setProperty1(row[2]);
            SpecialFairItemUserContent content = new SpecialFairItemUserContent(row[0]);
            item.setUserContent(content);
            // Each item's user content is stored first, only if absent, and then the item that
            // refers to it.
            contents.insertIfAbsent(content);
            items.save(item);
        }

        ReadOnlyDbHelper<SpecialFairItem> repository = DbHelperBuilder.of(SpecialFairItem.class).withOpenHelper(db).build();
        helpers.add(repository);
        WhereQueryBuilder<SpecialFairItem> query = repository.getRegistration();
        EnhancedWhere<SpecialFairItem> filter = query.newWhere();
        // A new where stays invalid until a condition is added.
        assertFalse(filter.isValid());
        filter.eq(SpecialFairItem.DOMAIN_OBJECT_KIND_FIELD_NAME, "exhibitor");
        assertTrue(filter.isValid());

        EnhancedWhere<SpecialFairItem> search = query.newWhere();
        search.like("property1", "%air%");
        // mergeAnd joins the filter into the search with AND. %air% matches Airbus and Airship,
        // since SQLite LIKE ignores ASCII case, and the filter keeps only exhibitors, so Airbus
        // (id 1) is the single result.
        search.mergeAnd(filter);
        List<SpecialFairItem> found = repository.query(query);

        assertEquals(1, found.size());
        assertEquals("Airbus", found.get(0).getProperty1());
        // The user content comes back linked to the item with the same id.
        assertEquals("1", found.get(0).getUserContent().getId());
    }
}
