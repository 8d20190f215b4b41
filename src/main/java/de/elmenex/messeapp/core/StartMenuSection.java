/*
 * Lists the start menu sections; AppSettings.startMenuSections fixes their sequence.
 */
package de.elmenex.messeapp.core;

public enum StartMenuSection {
    TITLE, FUNCTION, CONTACT, OPTIONS, INFO, FUNCTION_LISTS, INTERESTS, LANGUAGES, EXHIBITOR_LISTS
}
