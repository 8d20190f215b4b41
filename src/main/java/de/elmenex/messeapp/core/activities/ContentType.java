package de.elmenex.messeapp.core.activities;

/**
 * Diese Klasse enthält die möglichen Arten, einen Navigationspunkt zu öffnen
 *
 */
public enum ContentType {
    /**
     * ACTIVITY hands the page id to onPageItemSelected, and FRAGMENT opens the page in the content
     * frame.
     */
    ACTIVITY, FRAGMENT
}
