package de.elmenex.module.android.database;

/**
 * Chooses whose column list, the backup's or the new table's, drives the copy in
 * restoreFromBackup.
 */
public enum UpgradeMode {
	/**
	 * Spalten wurden hinzugefuegt.
	 */
	ADD_COLUMNS,
	
	/**
	 * Es Spalten wurden entfernt. 
	 */
	DELETE_COLUMNS,
	
	/**
	 * Spalten wurden veraendert. 
	 */
	MODIFY_COLUMNS;
}
