/*
 * Defines the app's ORMLite-backed SQLite database: it names the file and schema version, lists
 * the entity and link-table classes, and builds the schema and default settings when the database
 * is first created. On upgrade it first marks the database as just updated in the settings table.
 * It then applies version steps in ascending order: copying per-user fields out of entity tables
 * into separate user-content tables, rewriting those tables' ids, adding Exhibitor columns, and
 * rebuilding the stand tables. Table creation, drops, upgrades and DAO lookup come from the
 * DatabaseHelper base class, while the raw migrations work on the SQLiteDatabase handed to
 * onUpgrade.
 */
package de.elmenex.messeapp.core.ormlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.support.ConnectionSource;

import de.elmenex.messeapp.core.MiscResourceIds;
import de.elmenex.messeapp.core.ormlite.category.Category;
import de.elmenex.messeapp.core.ormlite.category.EventCategory;
import de.elmenex.messeapp.core.ormlite.category.MatchCategory;
import de.elmenex.messeapp.core.ormlite.category.NewsCategory;
import de.elmenex.messeapp.core.ormlite.category.SpecialFairItemCategory;
import de.elmenex.messeapp.core.ormlite.category.SubeventCategory;
import de.elmenex.messeapp.core.ormlite.detailpage.DetailPage;
import de.elmenex.messeapp.core.ormlite.detailpage.Section;
import de.elmenex.messeapp.core.ormlite.detailpage.SectionPart;
import de.elmenex.messeapp.core.ormlite.event.Event;
import de.elmenex.messeapp.core.ormlite.event.EventSplitByDay;
import de.elmenex.messeapp.core.ormlite.event.EventUserContent;
import de.elmenex.messeapp.core.ormlite.event.Location;
import de.elmenex.messeapp.core.ormlite.event.Subevent;
import de.elmenex.messeapp.core.ormlite.event.SubeventUserContent;
import de.elmenex.messeapp.core.ormlite.exhibitor.CountrySortOrder;
import de.elmenex.messeapp.core.ormlite.exhibitor.Exhibitor;
import de.elmenex.messeapp.core.ormlite.exhibitor.ExhibitorImage;
import de.elmenex.messeapp.core.ormlite.exhibitor.ExhibitorTag;
import de.elmenex.messeapp.core.ormlite.exhibitor.ExhibitorUserContent;
import de.elmenex.messeapp.core.ormlite.exhibitor.Hall;
import de.elmenex.messeapp.core.ormlite.exhibitor.Product;
import de.elmenex.messeapp.core.ormlite.exhibitor.Stand;
import de.elmenex.messeapp.core.ormlite.flexnavi.CalendarContext;
import de.elmenex.messeapp.core.ormlite.flexnavi.FlexNaviFile;
import de.elmenex.messeapp.core.ormlite.flexnavi.FlexNaviItem;
import de.elmenex.messeapp.core.ormlite.flexnavi.FlexNaviShareContext;
import de.elmenex.messeapp.core.ormlite.link.EventLink;
import de.elmenex.messeapp.core.ormlite.link.ExhibitorLink;
import de.elmenex.messeapp.core.ormlite.link.SubeventLink;
import de.elmenex.messeapp.core.ormlite.linktable.LinkEventEventCategory;
import de.elmenex.messeapp.core.ormlite.linktable.LinkEventPersonPersonFunction;
import de.elmenex.messeapp.core.ormlite.linktable.LinkEventSubevent;
import de.elmenex.messeapp.core.ormlite.linktable.LinkExhibitorCategory;
import de.elmenex.messeapp.core.ormlite.linktable.LinkExhibitorNewsEntry;
import de.elmenex.messeapp.core.ormlite.linktable.LinkExhibitorPersonPersonFunction;
import de.elmenex.messeapp.core.ormlite.linktable.LinkExhibitorProduct;
import de.elmenex.messeapp.core.ormlite.linktable.LinkExhibitorStand;
import de.elmenex.messeapp.core.ormlite.linktable.LinkFlexNaviItems;
import de.elmenex.messeapp.core.ormlite.linktable.LinkNewsEntryNewsCategory;
import de.elmenex.messeapp.core.ormlite.linktable.LinkPersonCommunicationLocale;
import de.elmenex.messeapp.core.ormlite.linktable.LinkPersonMatchCategory;
import de.elmenex.messeapp.core.ormlite.linktable.LinkSpecialFairItemSpecialFairItemCategory;
import de.elmenex.messeapp.core.ormlite.linktable.LinkSubeventPersonPersonFunction;
import de.elmenex.messeapp.core.ormlite.linktable.LinkSubeventSubeventCategory;
import de.elmenex.messeapp.core.ormlite.news.NewsEntry;
import de.elmenex.messeapp.core.ormlite.news.RssNewsEntry;
import de.elmenex.messeapp.core.ormlite.news.RssNewsEntryUserContent;
import de.elmenex.messeapp.core.ormlite.person.Person;
import de.elmenex.messeapp.core.ormlite.person.PersonFunction;
import de.elmenex.messeapp.core.ormlite.person.PersonUserContent;
import de.elmenex.messeapp.core.ormlite.sfi.SpecialFairItem;
import de.elmenex.messeapp.core.ormlite.sfi.SpecialFairItemUserContent;
import de.elmenex.messeapp.core.ormlite.sponsor.Sponsor;
import de.elmenex.messeapp.core.ormlite.sponsor.SponsorImage;
import de.elmenex.messeapp.core.ormlite.userprofile.CommunicationLocale;
import de.elmenex.messeapp.core.ormlite.userprofile.MatchUserProfile;
import de.elmenex.messeapp.core.ormlite.userprofile.VmpUserProfile;
import de.elmenex.module.android.database.DatabaseHelper;
import de.elmenex.module.android.database.UpgradeMode;

import java.sql.SQLException;
import java.util.concurrent.Callable;

public class SqliteOpenHelper extends DatabaseHelper {

    private static final String DATABASE_NAME = "messeORMLite.db";

    /**
     * Current schema version, matching the last upgrade step in onUpgrade (17). Raising it needs a
     * matching block there that checks oldVersion against the new number.
     */
    private static final int DATABASE_VERSION = 17;

    /**
     * Entity classes that initDb creates in this order, before the link tables. Settings must stay
     * in this list because initSettings writes into its table right after the tables are created.
     */
    public static final Class<?>[] tables = { Category.class, CommunicationLocale.class, CountrySortOrder.class,
            CalendarContext.class, Location.class, DetailPage.class, Section.class, SectionPart.class, Event.class,
            EventUserContent.class, EventCategory.class, EventLink.class, EventSplitByDay.class, Exhibitor.class,
            ExhibitorUserContent.class, ExhibitorImage.class, ExhibitorLink.class, ExhibitorTag.class,
            FlexNaviFile.class, FlexNaviItem.class, FlexNaviShareContext.class, SponsorImage.class, MatchCategory.class,
            MatchUserProfile.class, NewsCategory.class, NewsEntry.class, Person.class, PersonUserContent.class,
            PersonFunction.class, Product.class, RssNewsEntry.class, RssNewsEntryUserContent.class, Settings.class,
            SpecialFairItem.class, SpecialFairItemUserContent.class, SpecialFairItemCategory.class, Sponsor.class,
            Stand.class, Hall.class, Subevent.class, SubeventUserContent.class, SubeventCategory.class,
            SubeventLink.class, VmpUserProfile.class };

    /**
     * Join-table classes, created only after every entity table in initDb. LinkExhibitorStand is
     * also created on its own in the version 17 upgrade step.
     */
    public static final Class<?>[] linkTables = { LinkFlexNaviItems.class, LinkEventEventCategory.class,
            LinkEventPersonPersonFunction.class, LinkEventSubevent.class, LinkExhibitorCategory.class,
            LinkExhibitorNewsEntry.class, LinkExhibitorPersonPersonFunction.class, LinkExhibitorProduct.class,
            LinkNewsEntryNewsCategory.class, LinkPersonMatchCategory.class, LinkPersonCommunicationLocale.class,
            LinkSpecialFairItemSpecialFairItemCategory.class, LinkSubeventPersonPersonFunction.class,
            LinkSubeventSubeventCategory.class, LinkExhibitorStand.class };

    /**
     * Passes the fixed file name, schema version and the ORMLite config resource id to the base
     * class.
     */
    public SqliteOpenHelper(Context context) {
        super(context, DATABASE_NAME, DATABASE_VERSION, MiscResourceIds.ormlite_config);
    }

    /**
     * Builds a fresh schema: entity tables, then link tables, then the default settings rows,
     * which depend on the Settings table from the first pass.
     */
    @Override
    protected void initDb() {
        createTables(tables);
        createTables(linkTables);
        initSettings();
    }

    /**
     * Each version step is guarded only on oldVersion and never on newVersion, so a database
     * several versions behind runs every later step in ascending order. A failure while writing
     * the settings row is only logged, and the steps below still run.
     */
    @Override
    public void onUpgrade(final SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // update setting
        try {
            // Sets IS_AFTER_DB_UPDATE so that code reading it can tell an upgrade just ran.
            // createOrUpdate writes the row whether or not initSettings created it earlier.
            Dao<Settings, ?> settingsDao = getDao(Settings.class);
            settingsDao.createOrUpdate(new Settings(Settings.SettingName.IS_AFTER_DB_UPDATE, true));
        } catch (SQLException e) {
            Log.e("DbHelper", "set update db setting failed", e);
        }

        // Before version 14, per-user fields sat on the entity rows. The new user-content tables
        // have to exist before the migration below copies rows into them.
        if (oldVersion < 14) {
            createTable(EventUserContent.class);
            createTable(ExhibitorUserContent.class);
            createTable(PersonUserContent.class);
            createTable(RssNewsEntryUserContent.class);
            createTable(SubeventUserContent.class);

            // Held in a final local so the anonymous Callable can reach this helper.
            final SqliteOpenHelper dbHelper = this;

            try {
                // Runs all five copy passes in one transaction on the ORMLite connection source.
                // If any step throws, every copied row is rolled back together.
                TransactionManager.callInTransaction(connectionSource, new Callable<Void>() {

                    @Override
                    public Void call() throws Exception {
                        dbHelper.doUserContentMigration(db);
                        return null;
                    }
                });
            } catch (SQLException e) {
                // After a rollback the user-content tables hold no migrated rows, and onUpgrade
                // still goes on to the later version steps.
                Log.e("DbHelper", "failed to migrate user data", e);
            }
        }

        // Version 15
        if (oldVersion < 15) {
            // create new tables
            initDb(false);

            // update id syntax for user content tables
            updateIdSyntax(db);
        }

        // Version 16
        if (oldVersion == 15) {
            // Adds Exhibitor columns through the base-class ADD_COLUMNS mode. This step runs only
            // when the stored database was exactly at version 15.
            upgradeTable(db, Exhibitor.class, UpgradeMode.ADD_COLUMNS);
        }

        // Version 17
        if (oldVersion < 17) {
            // Hall and the exhibitor-stand link table are new in version 17.
            createTable(Hall.class);
            // Stand is dropped and recreated instead of altered, so rows stored in it before the
            // upgrade are not kept, and the new table follows the current class layout.
            dropTable(Stand.class);
            createTable(Stand.class);
            createTable(LinkExhibitorStand.class);
        }
    }

    /**
     * Rewrites ids in the five user-content tables. In onUpgrade this runs after the version 14
     * migration, so ids copied there straight from the entity tables are converted as well.
     */
    private void updateIdSyntax(SQLiteDatabase db) {
        updateIdSyntaxForTable(db, "EventUserContent");
        updateIdSyntaxForTable(db, "ExhibitorUserContent");
        updateIdSyntaxForTable(db, "PersonUserContent");
        updateIdSyntaxForTable(db, "RssNewsEntryUserContent");
        updateIdSyntaxForTable(db, "SubeventUserContent");
    }

    /**
     * Reads every id in the table and updates each row in place, replacing its old id with the
     * reordered form built in the loop.
     */
    private void updateIdSyntaxForTable(SQLiteDatabase db, String tableName) {
        // @formatter:off
        String sql = "SELECT id FROM " + tableName;
        // @formatter:on

        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            String oldId = cursor.getString(cursor.getColumnIndex("id"));
            int splitAt = oldId.lastIndexOf("/");
            // Moves the part after the last slash to the front, joined by "##". For example,
            // "abc/42" has its last slash at index 3 and becomes "42" + "##" + "abc" = "42##abc",
            // and "a/b/7" becomes "7##a/b". An id with no slash gives splitAt -1, and substring(0,
            // -1) then throws StringIndexOutOfBoundsException.
            String newId = oldId.substring(splitAt + 1) + "##" + oldId.substring(0, splitAt);

            // @formatter:off
            sql = "UPDATE " + tableName +
                  " SET id = ?" +
                  " WHERE id = ?";
            // @formatter:on

            db.execSQL(sql, new Object[] { newId, oldId });
        }
        cursor.close();
    }

    /**
     * Copies per-user data from each of the five entity tables into its user-content table. It is
     * called from onUpgrade inside the transaction, after the target tables were created.
     */
    final void doUserContentMigration(SQLiteDatabase db) {
        // Event
        migrateEventUserContent(db);

        // Exhibitor
        migrateExhibitorUserContent(db);

        // Person
        migratePersonUserContent(db);

        // RssNewsEntry
        migrateRssNewsUserContent(db);

        // Subevent
        migrateSubeventUserContent(db);
    }

    /**
     * Copies only favourited events, that is rows with favoriteTimestamp above 0. Each new row
     * reuses the event id both as its own id and as eventId, so every user-content row starts
     * one-to-one with its event.
     */
    private void migrateEventUserContent(SQLiteDatabase db) {
        // @formatter:off
        String sql = "SELECT id, dataSourceBitmask, topic, favoriteTimestamp, miniIconBitmask" +
                     " FROM Event" +
                     " WHERE favoriteTimestamp > 0";
        // @formatter:on

        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            ContentValues values = new ContentValues();

            String id = cursor.getString(cursor.getColumnIndex("id"));
            values.put("id", id);
            values.put("eventId", id);
            values.put("dataSourceBitmask", cursor.getString(cursor.getColumnIndex("dataSourceBitmask")));
            values.put("topic", cursor.getString(cursor.getColumnIndex("topic")));
            values.put("favoriteTimestamp", cursor.getLong(cursor.getColumnIndex("favoriteTimestamp")));
            values.put("miniIconBitmask", cursor.getInt(cursor.getColumnIndex("miniIconBitmask")));

            // SQLiteDatabase.insert returns -1 instead of throwing when a row cannot be written. A
            // failed copy therefore neither stops the loop nor rolls back the transaction.
            db.insert("EventUserContent", null, values);
        }

        cursor.close();
    }

    /**
     * Selects exhibitors that carry any user data: a favourite, non-empty notes, an appointment or
     * a linked contact. For example, a row with favoriteTimestamp 0, notes '' and appointment NULL
     * is still copied if it has a contactLookupKey.
     */
    private void migrateExhibitorUserContent(SQLiteDatabase db) {
        // @formatter:off
        String sql = "SELECT id, dataSourceBitmask, topic, favoriteTimestamp, notes, appointment," +
                     " appointmentCalendar, appointmentMail, contactLookupKey, miniIconBitmask" +
                     " FROM Exhibitor" +
                     " WHERE (favoriteTimestamp > 0) OR (notes NOT NULL AND notes <> '')" +
                     " OR (appointment NOT NULL) OR (contactLookupKey NOT NULL)";
        // @formatter:on

        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            ContentValues values = new ContentValues();

            String id = cursor.getString(cursor.getColumnIndex("id"));
            values.put("id", id);
            values.put("exhibitorId", id);
            values.put("dataSourceBitmask", cursor.getString(cursor.getColumnIndex("dataSourceBitmask")));
            values.put("topic", cursor.getString(cursor.getColumnIndex("topic")));
            values.put("favoriteTimestamp", cursor.getLong(cursor.getColumnIndex("favoriteTimestamp")));
            values.put("notes", cursor.getString(cursor.getColumnIndex("notes")));
            values.put("appointment", cursor.getString(cursor.getColumnIndex("appointment")));
            values.put("appointmentCalendar", cursor.getInt(cursor.getColumnIndex("appointmentCalendar")));
            values.put("appointmentMail", cursor.getInt(cursor.getColumnIndex("appointmentMail")));
            values.put("contactLookupKey", cursor.getString(cursor.getColumnIndex("contactLookupKey")));
            values.put("miniIconBitmask", cursor.getInt(cursor.getColumnIndex("miniIconBitmask")));

            db.insert("ExhibitorUserContent", null, values);
        }

        cursor.close();
    }

    /**
     * A person row qualifies when it is favourited, linked to a contact, or has isMailSent above
     * 0. personId takes the same id as the new row.
     */
    private void migratePersonUserContent(SQLiteDatabase db) {
        // @formatter:off
        String sql = "SELECT id, dataSourceBitmask, topic, favoriteTimestamp," +
                     " contactLookupKey, isMailSent, miniIconBitmask" +
                     " FROM Person" +
                     " WHERE (favoriteTimestamp > 0) OR (contactLookupKey NOT NULL)" +
                     " OR (isMailSent > 0)";
        // @formatter:on

        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            ContentValues values = new ContentValues();

            String id = cursor.getString(cursor.getColumnIndex("id"));
            values.put("id", id);
            values.put("personId", id);
            values.put("dataSourceBitmask", cursor.getString(cursor.getColumnIndex("dataSourceBitmask")));
            values.put("topic", cursor.getString(cursor.getColumnIndex("topic")));
            values.put("favoriteTimestamp", cursor.getLong(cursor.getColumnIndex("favoriteTimestamp")));
            values.put("contactLookupKey", cursor.getString(cursor.getColumnIndex("contactLookupKey")));
            values.put("isMailSent", cursor.getInt(cursor.getColumnIndex("isMailSent")));
            values.put("miniIconBitmask", cursor.getInt(cursor.getColumnIndex("miniIconBitmask")));

            db.insert("PersonUserContent", null, values);
        }

        cursor.close();
    }

    /**
     * Read state counts as user data alongside favourites, so an entry with favoriteTimestamp 0
     * but isRead 1 still gets a user-content row.
     */
    private void migrateRssNewsUserContent(SQLiteDatabase db) {
        // @formatter:off
        String sql = "SELECT id, dataSourceBitmask, topic, favoriteTimestamp, isRead" +
                     " FROM RssNewsEntry" +
                     " WHERE favoriteTimestamp > 0 OR isRead > 0";
        // @formatter:on

        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            ContentValues values = new ContentValues();

            String id = cursor.getString(cursor.getColumnIndex("id"));
            values.put("id", id);
            values.put("rssNewsEntryId", id);
            values.put("dataSourceBitmask", cursor.getString(cursor.getColumnIndex("dataSourceBitmask")));
            values.put("topic", cursor.getString(cursor.getColumnIndex("topic")));
            values.put("favoriteTimestamp", cursor.getLong(cursor.getColumnIndex("favoriteTimestamp")));
            values.put("isRead", cursor.getInt(cursor.getColumnIndex("isRead")));

            db.insert("RssNewsEntryUserContent", null, values);
        }

        cursor.close();
    }

    /**
     * A subevent qualifies on a favourite, non-empty notes, or isInCalendar above 0. The notes
     * test excludes both NULL and '', so a subevent with notes '' and nothing else set is not
     * copied.
     */
    private void migrateSubeventUserContent(SQLiteDatabase db) {
        // @formatter:off
        String sql = "SELECT id, dataSourceBitmask, topic, favoriteTimestamp, notes, isInCalendar, miniIconBitmask" +
                     " FROM Subevent" +
                     " WHERE (favoriteTimestamp > 0) OR (notes NOT NULL AND notes <> '')" +
                     " OR (isInCalendar > 0)";
        // @formatter:on

        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            ContentValues values = new ContentValues();

            String id = cursor.getString(cursor.getColumnIndex("id"));
            values.put("id", id);
            values.put("subeventId", id);
            values.put("dataSourceBitmask", cursor.getString(cursor.getColumnIndex("dataSourceBitmask")));
            values.put("topic", cursor.getString(cursor.getColumnIndex("topic")));
            values.put("favoriteTimestamp", cursor.getLong(cursor.getColumnIndex("favoriteTimestamp")));
            values.put("notes", cursor.getString(cursor.getColumnIndex("notes")));
            values.put("isInCalendar", cursor.getInt(cursor.getColumnIndex("isInCalendar")));
            values.put("miniIconBitmask", cursor.getInt(cursor.getColumnIndex("miniIconBitmask")));

            db.insert("SubeventUserContent", null, values);
        }

        cursor.close();
    }

    /**
     * Creates one table per class, in array order, through the base-class createTable. An empty
     * array does nothing.
     */
    private void createTables(Class<?>[] tableClazzes) {
        for (Class<?> tableClass : tableClazzes) {
            createTable(tableClass);
        }
    }

    /**
     * Seeds the settings rows a new database starts with: null values for last update time,
     * language, app version and icon bitmask, IS_AFTER_DB_UPDATE false, and
     * SHOW_PROFILE_PAGE_FIRST true. callBatchTasks runs the six creates as one batch on the
     * Settings DAO.
     */
    private void initSettings() {
        try {
            final Dao<Settings, ?> dao = getDao(Settings.class);
            dao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    dao.create(new Settings(Settings.SettingName.LAST_UPDATE_DATETIME, null));
                    dao.create(new Settings(Settings.SettingName.LAST_LANGUAGE, null));
                    dao.create(new Settings(Settings.SettingName.LAST_APP_VERSION, null));
                    dao.create(new Settings(Settings.SettingName.IS_AFTER_DB_UPDATE, false));
                    dao.create(new Settings(Settings.SettingName.ICON_BITMASK, null));
                    dao.create(new Settings(Settings.SettingName.SHOW_PROFILE_PAGE_FIRST, true));
                    return null;
                }
            });
        } catch (Exception e) {
            // Any exception from the DAO lookup or a create is logged and not rethrown, so initDb
            // still returns even when some default rows were not written.
            Log.e(SqliteOpenHelper.class.getName(), "Konnte Settings nicht initialisieren.", e);
        }
    }

}
