package de.elmenex.messeapp.core.update;

/**
 * Selects the activity that hosts progress dialogs; NO runs without any.
 */
public enum InAppContext {
    DASHBOARD, MAIN, NO
}
