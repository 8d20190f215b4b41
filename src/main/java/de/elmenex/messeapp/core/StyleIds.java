package de.elmenex.messeapp.core;

/**
 * Wrapper for the style resource ids of the R.java file.
 */
public final class StyleIds {
	/**
	 * Values must equal the R.style ids, in name order like the other wrappers. They take type
	 * byte 0x0a, which no other wrapper uses.
	 */
	public static final int CsInfoTextPrompt = 2131361792;
	public static final int CsListItem = 2131361793;
	public static final int CsListItemSmallBold = 2131361794;
	public static final int FastScrollListView = 2131361795;
}
