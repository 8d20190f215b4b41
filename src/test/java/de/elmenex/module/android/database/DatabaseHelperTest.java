/*
 * Checks DatabaseHelper.upgradeTable in ADD_COLUMNS mode with a one-entity helper. The created
 * note table is replaced by an older one without the author column, holding one row. After the
 * upgrade, the row keeps its text and the new author column reads null.
 */
package de.elmenex.module.android.database;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import de.quarilia.guide.drawer.RawRes;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the module alone, without the app's start chain
public class DatabaseHelperTest {

    /**
     * The entity handed to upgradeTable; author is the column the old table lacks.
     */
    @DatabaseTable(tableName = "note")
    public static class Note {
        @DatabaseField(id = true) String id;
        @DatabaseField String text;
        @DatabaseField String author;
    }

    /**
     * Version 1 with an empty onUpgrade, so only the explicit upgradeTable call changes the
     * schema.
     */
    static class NoteHelper extends DatabaseHelper {
        NoteHelper() {
            super(RuntimeEnvironment.getApplication(), "notes.db", 1, RawRes.ormlite_config);
        }

        @Override
        protected void initDb() {
            createTable(Note.class);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, ConnectionSource source, int from, int to) {
        }
    }

    @Test
    public void upgradeAddingAColumnKeepsTheRows() {
        NoteHelper helper = new NoteHelper();
        SQLiteDatabase db = helper.getWritableDatabase();
        // Swaps the table initDb created for the older schema, so the upgrade has a missing column
        // to add.
        db.execSQL("DROP TABLE note");
        db.execSQL("CREATE TABLE note (id VARCHAR PRIMARY KEY, text VARCHAR)");
        db.execSQL("INSERT INTO note VALUES ('1', 'stand A4')");

        helper.upgradeTable(db, Note.class, UpgradeMode.ADD_COLUMNS);

        Cursor c = db.rawQuery("SELECT id, text, author FROM note", null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("stand A4", c.getString(1));
        assertEquals(null, c.getString(2));
        c.close();
    }
}
