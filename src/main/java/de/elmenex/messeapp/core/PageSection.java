/*
 * Lists the blocks a detail page can contain; AppSettings arranges them in its own arrays, so this
 * declaration order is not their sequence.
 */
package de.elmenex.messeapp.core;

public enum PageSection {
	NOTES,NEWS,TITLE, BOOTH_LINK, ADDRESS, OPTIONS, CATEGORY_LIST, PRODUCT_LIST,PERSON_LIST,LINK_LIST,DESCRIPTION,SOCIALMEDIA_BAR,GALLERY,SPECIAL_1,SPECIAL_2,SPECIAL_3,SPECIAL_4,SPECIAL_5,SPECIAL_6
}
