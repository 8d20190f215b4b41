/*
 * Enumerates the setting keys used by InformationStore; each constant carries the string under
 * which its value is stored in a Bundle.
 */
package de.elmenex.messeapp.core.tools;

public enum InformationKey {
	
	HALLPLAN_USE_EXHIBITOR_CATEGORY	("hallplan_use_exhibitor_category"),
	HALLPLAN_HIDE_BANNER			("hallplan_hide_banner"),
	REORDER_EXHIBITOR_DETAILS_1		("reorder_exhibitor_details_1"),
	EXHIBITOR_CATEGORY_IDS			("exhibitor_category_ids"),
	CUSTOM_DATA_KEY					("custom_data");
	
	String key;
	
	InformationKey(String key) {
	    this.key = key;
	}
}
