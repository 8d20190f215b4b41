package de.elmenex.module.android.database.config;

/**
 * Process-wide topic. When non-null, ReadOnlyDbHelper filters every query by it and prefixes ids with it.
 */
public final class AppConfig {
	public static String topic = null;
	
	private AppConfig() {
	}
}
