/*
 * Holds one int constant per drawable, for places that expect a drawable resource id;
 * SpecialFairDetailFragment, for one, passes the two checkmark constants to its calendar button.
 */
package de.elmenex.messeapp.core;

/**
 * Wrapper for the drawable resource ids of the R.java file.
 */
public final class DrawableIds {
	/**
	 * Values must equal the R.drawable ids, in name order like the other wrappers. They take type
	 * byte 0x02, which no other wrapper uses.
	 */
	public static final int alphabox_disabled = 2130837504;
	/**
	 * The values rise by exactly one from each constant to the next, so adding or removing a
	 * drawable in the name order shifts the value of every constant after it.
	 */
	public static final int btn_flat = 2130837505;
	public static final int btn_round = 2130837506;
	public static final int drawer_shadow = 2130837507;
	public static final int ic_action_favorites_selected = 2130837508;
	public static final int ic_action_favorites_unselected = 2130837509;
	public static final int ic_action_search = 2130837510;
	public static final int ic_action_x = 2130837511;
	public static final int ic_checkmark_selected = 2130837512;
	public static final int ic_checkmark_unselected = 2130837513;
	public static final int ic_indicate_contact = 2130837514;
	public static final int ic_indicate_contact_inactive = 2130837515;
	public static final int ic_indicate_favorite = 2130837516;
	public static final int ic_indicate_favorite_inactive = 2130837517;
	public static final int ic_indicate_meeting = 2130837518;
	public static final int ic_indicate_meeting_inactive = 2130837519;
	public static final int ic_indicate_news = 2130837520;
	public static final int ic_indicate_note = 2130837521;
	public static final int ic_indicate_note_inactive = 2130837522;
	public static final int ic_indicate_profil = 2130837523;
	public static final int ic_indicate_user = 2130837524;
	public static final int ic_indicate_user_inactive = 2130837525;
	public static final int ic_launcher = 2130837526;
	public static final int ic_navigation_drawer = 2130837527;
	public static final int ic_notification = 2130837528;
	public static final int ic_transparent_1x1 = 2130837529;
	/**
	 * This is the highest value; a drawable whose name sorts after this one would take the next
	 * value up.
	 */
	public static final int listitem_flat = 2130837530;
}
