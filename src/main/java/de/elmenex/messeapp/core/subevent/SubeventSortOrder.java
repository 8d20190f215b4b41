package de.elmenex.messeapp.core.subevent;

/**
 * Order of data output.
 */
public enum SubeventSortOrder {
	/**
	 * CHRONOLOGICAL is the default; every other value sets the list flag.
	 */
	CHRONOLOGICAL, 
	ALPHABETICAL, 
	GROUPED
}
