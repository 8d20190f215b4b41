/*
 * Names which of the drawer's two lists a row position refers to.
 */
package de.elmenex.messeapp.core.activities;

enum DrawerItemGroup {
    UPPER_ITEMS, LOWER_ITEMS;
}
