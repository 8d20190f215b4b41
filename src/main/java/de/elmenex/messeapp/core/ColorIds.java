package de.elmenex.messeapp.core;

/**
 * Wrapper for the color resource ids of the R.java file.
 */
public final class ColorIds {
	/**
	 * Values must equal the R.color ids, the same as in de.quarilia.guide.drawer.ColorIds.
	 */
	public static final int ci_color = 2131492910;
	public static final int listitem_totl_bg = 2131492948;
	public static final int navigationDrawerText = 2131492962;
	public static final int notification_bg = 2131492965;
}
