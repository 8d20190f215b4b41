/*
 * Opens the app's ORMLite helper through OpenHelperManager on an empty Robolectric database and
 * checks its schema version. For every entity in the helper's tables and linkTables arrays, it
 * then compares the column names the entity's annotations declare with the columns SQLite actually
 * created. The test acquires the shared helper and tearDown releases it, so the helper is not held
 * across tests.
 */
package de.elmenex.messeapp.core.ormlite;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.table.DatabaseTableConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

/**
 * The app's open helper on a fresh database: its tables come from the ormlite_config raw resource.
 */
@RunWith(RobolectricTestRunner.class)
public class SqliteOpenHelperTest {

    @After
    public void tearDown() {
        OpenHelperManager.releaseHelper();
    }

    @Test
    public void createsEveryTableWithTheColumnsItsEntityDeclares() throws Exception {
        SqliteOpenHelper helper = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), SqliteOpenHelper.class);
        SQLiteDatabase db = helper.getWritableDatabase();
        // After creation the helper must report database version 17, so any change to the schema
        // version makes this assertion fail until the number here changes with it.
        assertEquals(17, db.getVersion());

        // The array is copied into an ArrayList because Arrays.asList returns a fixed-size list,
        // and calling addAll on it would throw UnsupportedOperationException.
        List<Class<?>> tables = new ArrayList<Class<?>>(Arrays.asList(SqliteOpenHelper.tables));
        tables.addAll(Arrays.asList(SqliteOpenHelper.linkTables));
        for (Class<?> table : tables) {
            // What the entity declares now; a stale ormlite_config builds the table without it.
            DatabaseTableConfig<?> declared = DatabaseTableConfig.fromClass(helper.getConnectionSource(), table);
            // Sorted sets make the comparison independent of column order and keep the failure
            // message in a readable order.
            TreeSet<String> columns = new TreeSet<String>();
            for (FieldType field : declared.getFieldTypes(helper.getConnectionSource().getDatabaseType())) {
                // Foreign collections get no column in their own table, so they are left out of
                // the expected set.
                if (!field.isForeignCollection()) {
                    columns.add(field.getColumnName());
                }
            }
            TreeSet<String> created = new TreeSet<String>();
            Cursor cursor = db.rawQuery("PRAGMA table_info(" + declared.getTableName() + ")", null);
            while (cursor.moveToNext()) {
                created.add(cursor.getString(cursor.getColumnIndex("name")));
            }
            cursor.close();
            // The entity's simple class name is the assertion message, so a failure names the
            // table whose columns differ.
            assertEquals(table.getSimpleName(), columns, created);
        }
    }
}
