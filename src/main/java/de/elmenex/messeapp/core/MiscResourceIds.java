package de.elmenex.messeapp.core;

/**
 * Wrapper for other resource ids of the R.java file.
 */
public final class MiscResourceIds {
	/**
	 * Values must equal the matching R ids, in name order like the other wrappers.
	 */
	public static final int datamigration_tasks = 2131034112;
	public static final int gtm_analytics = 2131034113;
	public static final int ormlite_config = 2131034114;
}
