/*
 * Menu resource ids copied as literal int constants in ascending order, inlined into each user
 * class like LayoutIds, and valid only while each equals its R entry.
 */
package de.elmenex.messeapp.core;

/**
 * Wrapper for the menu resource ids of the R.java file.
 */
public final class MenuIds {
	public static final int favorite_activity_menu = 2131623936;
	public static final int favorite_toggle = 2131623937;
	public static final int home_activity_menu = 2131623938;
	/**
	 * Menu id, distinct from LayoutIds.image, which has the same name and a different value.
	 */
	public static final int image = 2131623939;
	public static final int image_gallery_add = 2131623940;
	public static final int image_gallery_delete = 2131623941;
	public static final int imprint = 2131623942;
	public static final int main = 2131623943;
	public static final int navi = 2131623944;
	public static final int profile = 2131623945;
	public static final int profile_delete = 2131623946;
	public static final int search = 2131623947;
	public static final int share = 2131623948;
}
