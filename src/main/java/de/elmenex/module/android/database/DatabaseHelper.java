package de.elmenex.module.android.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTable;
import com.j256.ormlite.table.TableUtils;

import de.elmenex.module.android.data.usercontent.AbstractUserContent;

import java.sql.SQLException;

/**
 * Base open helper. Subclasses create their tables in initDb().
 */
public abstract class DatabaseHelper extends OrmLiteSqliteOpenHelper {
	private static final String BACKUP_TABLE_PREFIX = "old";

	private boolean isInitializationPhase;

	/**
	 * Ermoeglicht den Erzeugen einer SQLite-Datenbank mit Hilfe eines Objekt
	 * Relationales Mapping. Mit createTable(Class<?>) und dropTable(Class<?>)
	 * werden die Tabelle zum Class-Objekt anhand von Annotations erzeugt werden
	 * oder geloescht.
	 * 
	 * @param applicationName
	 *            Name fuer die SQLite Datenbank.
	 * @param rawResourceId
	 *            Referenz zur ormlite-conf-Datei.
	 */
	public DatabaseHelper(Context context, String applicationName, int version,
			int rawResourceId) {
		super(context, applicationName, null, version, rawResourceId);
	}

	/**
	 * Ruft die Erzeugung von Datenbank.
	 */
	@Override
	public void onCreate(SQLiteDatabase database,
			ConnectionSource connectionSource) {
		// True silences drop errors, because on a new database the tables do not exist yet.
		initDb(true);
	}

	/**
	 * Initalisiert die Datenbank ueber initDb() und merkt sich dabei, ob man
	 * sich in der Initalisierungsphase befindet.
	 * 
	 * @param isInitializationPhase
	 *            Gibt an, ob man sich in der Initalisierungsphase befindet.
	 */
	protected void initDb(boolean isInitializationPhase) {
		this.isInitializationPhase = isInitializationPhase;

		initDb();

		// Reset so that later createTable calls log drop errors again. It is not reset if initDb()
		// throws.
		this.isInitializationPhase = false;
	}

	/**
	 * Wird in der initDb(boolean) aufgerufen. 
	 */
	protected abstract void initDb();

	/**
	 * Erzeuget die Tabelle entspreched der Annotationen des Class-Object.
	 * 
	 * @param tableClass
	 *            Object dessen Annotationen beschreiben die Tablle
	 */
	protected void createTable(Class<?> tableClass) {
		if (!tableClass.isAnnotationPresent(DatabaseTable.class)) {
			Log.e(DatabaseHelper.class.getName(),
					tableClass + " beschreibt keine SQLite-Tabelle");
		} else {
			try {
				// Tabellen mit Benutzerinhalten werden nicht geloescht
				if (AbstractUserContent.class.isAssignableFrom(tableClass))
					TableUtils.createTableIfNotExists(connectionSource,
							tableClass);
				else {
					dropTable(tableClass);

					TableUtils.createTable(connectionSource, tableClass);
				}
			} catch (SQLException e) {
				Log.e(DatabaseHelper.class.getName(), String.format(
						"Konnte Tabelle für %s nicht erstellen.",
						tableClass.getSimpleName()), e);
			}
		}
	}

	/**
	 * Loescht die Tabelle entsprechend der Annotationen des Class-Objects.
	 * 
	 * @param tableClass
	 *            Object dessen Annotationen beschreiben die Tablle
	 */
	protected void dropTable(Class<?> tableClass) {
		if (!tableClass.isAnnotationPresent(DatabaseTable.class)) {
			Log.e(DatabaseHelper.class.getName(),
					tableClass + " beschreibt keine SQLite-Tabelle");
		} else {
			try {
				// The true flag tells ORMLite to ignore drop errors. The catch handles whatever
				// still throws.
				TableUtils.dropTable(connectionSource, tableClass, true);
			} catch (SQLException e) {
				if (!isInitializationPhase) {
					Log.e(DatabaseHelper.class.getName(), String.format(
							"Konnte Tabelle %s nicht löschen.",
							tableClass.getSimpleName()), e);
				}
			}
		}
	}

	/**
	 * Aktualiert die Tabelle anahnd einer Backup. Dabei werden die Daten beibehalten und Tabellen wird nach Bedarf
	 * die Spalte entweder hinzugefuegt oder geloescht.
	 * 
	 * @param database 
	 * 			Zugang zur der Datenbank.
	 * @param tableClass
	 * 			Objekt dessen Class-Annotationen beschreiben die Tabelle.
	 * @param mode
	 * 			Art des Updates.    
	 */
	protected void upgradeTable(SQLiteDatabase database, Class<?> tableClass, UpgradeMode mode) {
		// Order matters: copy to a backup, drop, recreate, copy back, then drop the backup. The
		// backup is named "old" plus the table name, so no other table may use that name.
		if (!tableClass.isAnnotationPresent(DatabaseTable.class)) {
			Log.e(DatabaseHelper.class.getName(),
					tableClass + " beschreibt keine SQLite-Tabelle");
		} else {
			String tableName = tableClass.getAnnotation(DatabaseTable.class).tableName();
			
			// erstelle ein Backup der aktuellen Tabelle
			database.execSQL(String.format("CREATE TABLE %s%s AS SELECT * FROM %s", BACKUP_TABLE_PREFIX, tableName, tableName));			
			// Needed for user content tables, because createTable only creates them if missing and
			// would otherwise keep the old schema.
			dropTable(tableClass);
			createTable(tableClass);
			
			restoreFromBackup(database, tableName, mode);
			
			// zum Schluss muss das Backup geloescht werden
			database.execSQL(String.format("DROP TABLE %s%s", BACKUP_TABLE_PREFIX, tableName));
		}
	}
	
	/**
	 * ADD and MODIFY insert into the backup's columns from SELECT * of the backup. With backup a,b
	 * and new a,b,c this gives INSERT INTO t (a,b) SELECT * FROM oldt. DELETE selects only the new
	 * table's columns from the backup.
	 */
	private void restoreFromBackup(SQLiteDatabase database, String tableName, UpgradeMode mode) {
		Cursor result = null;
		String command = null;
		
		switch (mode) {
			case MODIFY_COLUMNS:
			case ADD_COLUMNS:
				result = database.rawQuery(String.format("PRAGMA table_info(%s%s)", BACKUP_TABLE_PREFIX, tableName), null);
				command = "INSERT INTO %s (%s) SELECT * FROM %s%s";
				break;
			
			case DELETE_COLUMNS:
				result = database.rawQuery(String.format("PRAGMA table_info(%s)", tableName), null);
				command = "INSERT INTO %s SELECT %s FROM %s%s";
				break;
		}
		
		// erstelle als bestandteil der String mit den Spaltnamen
		int index;
		StringBuilder columns = new StringBuilder();
		index = result.getColumnIndex("name");
		
		while (result.moveToNext()) {
			columns.append(result.getString(index));
			columns.append(",");
		}
		
		database.execSQL(String.format(command, tableName, columns.substring(0, columns.length() - 1), BACKUP_TABLE_PREFIX, tableName));
		result.close();	
	}
}
