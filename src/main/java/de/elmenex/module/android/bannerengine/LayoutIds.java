/*
 * Holds the layout resource id that SponsorAdapter inflates for each gallery item.
 */
package de.elmenex.module.android.bannerengine;

public final class LayoutIds {
	public static final int item_sponsor_gallery_image;
	static {
		item_sponsor_gallery_image = 0x7f030056;
	}
}
