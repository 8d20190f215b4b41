/*
 * Moments at which the manager starts pending migration tasks.
 */
package de.elmenex.messeapp.core.datamigration;

public enum DataMigrationMode {
	ON_START,
	
	AFTER_FULL_UPDATE,
	
	AFTER_YOUTUBE_UPDATE,
	
	AFTER_RSS_NEWS_UPDATE;
}
