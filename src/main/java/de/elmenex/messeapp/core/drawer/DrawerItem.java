/*
 * Holds the data for one drawer entry: an immutable id (often one of the TAG_ constants), a
 * display title, an optional icon resource, and either a BasePage to show or a target string. The
 * constructors differ only in which of page or target they fill; the other one stays null.
 */
package de.elmenex.messeapp.core.drawer;

import de.elmenex.messeapp.core.pages.BasePage;

public class DrawerItem {

	/**
	 * Sentinel meaning "no icon"; DrawerAdapter hides the row's image view when iconResId equals
	 * it.
	 */
	public static final int NONE = -1;
	public static final String TAG_HOME = "Drawer:Home";
	public static final String TAG_EXHIBITORS = "Drawer:Exhibitors";
	public static final String TAG_HALL = "Drawer:Hall";
	public static final String TAG_CONGRESS = "Drawer:Congress";
	public static final String TAG_EVENTS = "Drawer:Events";
	public static final String TAG_INFO = "Drawer:Info";
	public static final String TAG_FAVORITES = "Drawer:Favorites";
	public static final String TAG_NEWS = "Drawer:News";
	
	public String title;
	public int iconResId = NONE;
	public BasePage page;
	public String target;

	private final String id;

	public DrawerItem(String id, String title, int resId) {
		this.id = id;
		this.title = title;
		iconResId = resId;
	}

	public DrawerItem(String id, String title, int resId, BasePage page) {
		this.id = id;
		this.title = title;
		iconResId = resId;
		this.page = page;
	}

	public DrawerItem(String id, String title, int resId, String target) {
		this.id = id;
		this.title = title;
		iconResId = resId;
		this.target = target;
	}

	/**
	 * Shorthand for page entries without an icon; it delegates with NONE as the icon.
	 */
	public DrawerItem(String id, String title, BasePage page) {
		this(id, title, NONE, page);
	}

	public String getId() {
		return id;
	}
}
